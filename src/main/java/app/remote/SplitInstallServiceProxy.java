/*
 * Sends startInstall to the remote split-install service as one-way transaction code 2. It writes
 * the package name, the list as a typed list, a Bundle flagged as present and the listener binder,
 * in the order the service expects to read them.
 */
package app.remote;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import java.util.ArrayList;

import splitinstall.SplitInstallListener;

public final class SplitInstallServiceProxy extends RemoteProxy implements SplitInstallService {
    public SplitInstallServiceProxy(IBinder binder) {
        super(binder, "com.google.android.play.core.splitinstall.protocol.ISplitInstallService");
    }

    @Override // app.remote.SplitInstallService
    public final void startInstall(String packageName, ArrayList arrayList, Bundle bundle, SplitInstallListener splitInstallListener) {
        Parcel beginRequest = beginRequest();
        beginRequest.writeString(packageName);
        beginRequest.writeTypedList(arrayList);
        int init = ParcelUtils.INIT;
        beginRequest.writeInt(1);
        bundle.writeToParcel(beginRequest, 0);
        beginRequest.writeStrongBinder(splitInstallListener);
        transact(2, beginRequest);
    }
}
