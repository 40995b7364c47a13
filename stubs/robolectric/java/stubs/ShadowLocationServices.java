// Stand-in for the device's fused location provider and location settings (Google Play services), which Robolectric
// lacks: a Robolectric shadow of LocationServices whose clients take the location settings as on and give the
// platform LocationManager's last known fix (tests set it with ShadowLocationManager) to getLastLocation and to the
// callbacks of requestLocationUpdates, on the looper the caller names.
package stubs;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.Tasks;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Proxy;
import java.util.Collections;

@Implements(LocationServices.class)
public class ShadowLocationServices {
    @Implementation
    protected static SettingsClient getSettingsClient(Context context) {
        return client(SettingsClient.class, context);
    }

    @Implementation
    protected static SettingsClient getSettingsClient(Activity activity) {
        return client(SettingsClient.class, activity);
    }

    @Implementation
    protected static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return client(FusedLocationProviderClient.class, context);
    }

    @Implementation
    protected static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return client(FusedLocationProviderClient.class, activity);
    }

    /** The platform's newest known fix among its providers, or null. */
    static Location lastKnown(Context context) {
        LocationManager manager = context.getSystemService(LocationManager.class);
        Location best = null;
        for (String provider : manager.getAllProviders()) {
            Location l = manager.getLastKnownLocation(provider);
            if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
        }
        return best;
    }

    /** The calls the app makes; any other call is not served here. */
    @SuppressWarnings("unchecked")
    private static <T> T client(Class<T> type, Context context) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            String name = method.getName();
            int n = args == null ? 0 : args.length;
            switch (name) {
                case "checkLocationSettings":
                    // The request is never read, so any asked priority passes, whereas the real
                    // client fails with a resolvable error while location is off.
                    return Tasks.forResult(new LocationSettingsResponse(new LocationSettingsResult(Status.RESULT_SUCCESS, null)));
                case "getLastLocation":
                    return Tasks.forResult(lastKnown(context));
                case "requestLocationUpdates":
                    // Only the form with a callback and a looper is served, and its interval is
                    // ignored: the callback gets one result from the last known fix, or none when
                    // there is no fix, whereas the real client keeps sending updates until
                    // removeLocationUpdates.
                    if (n == 3 && args[1] instanceof LocationCallback && args[2] instanceof Looper) {
                        LocationCallback callback = (LocationCallback) args[1];
                        Location fix = lastKnown(context);
                        if (fix != null) new Handler((Looper) args[2]).post(() ->
                                callback.onLocationResult(LocationResult.create(Collections.singletonList(fix))));
                        return Tasks.forResult(null);
                    }
                    break;
                case "removeLocationUpdates":
                    return Tasks.forResult(null);
                case "hashCode":
                    return System.identityHashCode(proxy);
                case "equals":
                    return proxy == args[0];
                case "toString":
                    return type.getSimpleName() + " stand-in";
                default:
                    break;
            }
            throw new UnsupportedOperationException(type.getSimpleName() + "." + name + " is not served by the stand-in");
        });
    }
}
