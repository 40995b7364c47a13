/*
 * Holds a context, a runtime, an AppComponentsHelper and a Boolean reference given by the caller.
 * The method shown returns this app's tasks from ActivityManager.
 */
package splits;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public final class SplitsManagerImpl {

    public static final eb.b_2 logger = new eb.b_2("MissingSplitsManagerImpl");

    public final Context context;

    public final Runtime runtime;

    public final AppComponentsHelper componentsHelper;

    /**
     * It is passed in rather than created here, so several instances can share one reference.
     */
    public final AtomicReference<Boolean> cachedFlag;

    public SplitsManagerImpl(Context context, Runtime runtime, AppComponentsHelper appComponentsHelper, AtomicReference<Boolean> atomicReference) {
        this.context = context;
        this.runtime = runtime;
        this.componentsHelper = appComponentsHelper;
        this.cachedFlag = atomicReference;
    }

    @TargetApi(21)
    public final List<ActivityManager.AppTask> getAppTasks() {
        // The service is looked up by name and cast. A null task list becomes an immutable empty
        // list, so callers can iterate without a null check.
        List<ActivityManager.AppTask> appTasks = ((ActivityManager) this.context.getSystemService("activity")).getAppTasks();
        return appTasks == null ? Collections.emptyList() : appTasks;
    }
}
