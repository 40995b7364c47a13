/*
 * A single static AtomicReference holding a Boolean that starts as null and is shared by every
 * user in the process.
 */
package splits;

import java.util.concurrent.atomic.AtomicReference;

@Deprecated
public final class CachedFlagHolder {
    public static final AtomicReference<Boolean> flag = new AtomicReference<>(null);
}
