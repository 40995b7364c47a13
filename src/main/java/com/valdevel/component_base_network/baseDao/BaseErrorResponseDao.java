/*
 * Gson target for an error's JSON. throwable is null when the JSON has no throwable key, so
 * callers must check it before reading its message.
 */
package com.valdevel.component_base_network.baseDao;

import androidx.annotation.Keep;

/**
 * An HttpError read back from its JSON: {"throwable":{"detailMessage":…}}.
 */
@Keep
public class BaseErrorResponseDao {
    private BaseThrowableErrorDao throwable;

    public BaseThrowableErrorDao getThrowable() { return throwable; }
    public void setThrowable(BaseThrowableErrorDao throwable) { this.throwable = throwable; }
}
