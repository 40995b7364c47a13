/*
 * Abstract base for an in-process asset-module service, plus a factory that returns either a local
 * implementation or a proxy that forwards calls over Binder.
 */
package app.remote;

import android.os.IBinder;
import android.os.IInterface;

public abstract class AssetModuleServiceStub extends RemoteStub implements AssetModuleService {
    protected AssetModuleServiceStub() {
        super(null);
    }

    public static AssetModuleService asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        // queryLocalInterface gives a non-null object only when the binder was attached locally
        // under this descriptor; any other binder is wrapped in a new proxy.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.play.core.assetpacks.protocol.IAssetModuleService");
        return queryLocalInterface instanceof AssetModuleService ? (AssetModuleService) queryLocalInterface : new AssetModuleServiceProxy(iBinder);
    }
}
