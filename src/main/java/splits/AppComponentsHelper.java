/*
 * Reads the app's own providers, receivers and services from PackageManager, and applies one
 * enabled state to each component in a given list. The list that getOwnComponents returns has the
 * element type setComponentsEnabledState expects. A failed package lookup is logged and yields an
 * empty list, and an empty list makes setComponentsEnabledState change nothing.
 */
package splits;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ServiceInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AppComponentsHelper {

    public static final eb.b_2 logger = new eb.b_2("MissingSplitsAppComponentsHelper");

    public final Context context;

    public final PackageManager packageManager;

    public AppComponentsHelper(Context context, PackageManager packageManager) {
        this.context = context;
        this.packageManager = packageManager;
    }

    /**
     * The raw list is cast to ComponentInfo elements, and i is passed unchanged as the new state
     * for each one. Each component is addressed by its package name and class name.
     */
    public final void setComponentsEnabledState(int i, List list) {
        for (ComponentInfo componentInfo : (List<ComponentInfo>) list) {
            this.packageManager.setComponentEnabledSetting(new ComponentName(componentInfo.packageName, componentInfo.name), i, 1);
        }
    }

    public final List<ComponentInfo> getOwnComponents() {
        List list;
        try {
            // Activities are not collected. Each array may be null, and a null array is simply
            // skipped.
            ArrayList arrayList = new ArrayList();
            PackageInfo packageInfo = this.packageManager.getPackageInfo(this.context.getPackageName(), 526);
            ProviderInfo[] providerInfoArr = packageInfo.providers;
            if (providerInfoArr != null) {
                Collections.addAll(arrayList, providerInfoArr);
            }
            ActivityInfo[] activityInfoArr = packageInfo.receivers;
            if (activityInfoArr != null) {
                Collections.addAll(arrayList, activityInfoArr);
            }
            ServiceInfo[] serviceInfoArr = packageInfo.services;
            if (serviceInfoArr != null) {
                Collections.addAll(arrayList, serviceInfoArr);
            }
            return arrayList;
        } catch (PackageManager.NameNotFoundException e) {
            Object[] objArr = {e};
            logger.b(5, "Failed to resolve own package : %s", objArr);
            // The empty list is immutable, so callers must not add to it.
            list = Collections.emptyList();
        }
        return list;
    }
}
