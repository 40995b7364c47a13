/*
 * Client side of the asset-module interface, which turns each call into a one-way Binder
 * transaction on a remote IBinder. Every method gets a Parcel from beginRequest, which already
 * carries the interface token. It then writes the arguments in the fixed order the receiving side
 * reads them and passes the Parcel to transact with a code specific to that method. Because
 * transact sends without waiting for a reply and recycles the Parcel, any result can come back
 * only through the callback binder written last.
 */
package app.remote;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import java.util.ArrayList;

public final class AssetModuleServiceProxy extends RemoteProxy implements AssetModuleService {
    public AssetModuleServiceProxy(IBinder binder) {
        // Each request starts with this descriptor as its interface token; a receiving RemoteStub
        // checks it with enforceInterface before dispatching.
        super(binder, "com.google.android.play.core.assetpacks.protocol.IAssetModuleService");
    }

    @Override // app.remote.AssetModuleService
    public final void startDownload(String packName, Bundle extraParameters, Bundle extraParameters2, com.google.android.play.core.assetpacks.g_2 iGetSessionStateCallback) {
        Parcel beginRequest = beginRequest();
        beginRequest.writeString(packName);
        int init = ParcelUtils.INIT;
        // The 1 marks a present Bundle ahead of its contents, the usual AIDL layout for a typed
        // object. A null Bundle is never marked with 0; it throws at writeToParcel instead.
        beginRequest.writeInt(1);
        extraParameters.writeToParcel(beginRequest, 0);
        beginRequest.writeInt(1);
        extraParameters2.writeToParcel(beginRequest, 0);
        // The callback goes last so the service can read every argument before it gets the binder
        // it will call back on.
        beginRequest.writeStrongBinder(iGetSessionStateCallback);
        // The code selects the remote method: 9 start, 5 cancel, 11 chunk notify, 7 chunk
        // descriptor, 6 pack states, 10 remove and 14 states for ids. Changing a code or the
        // argument order breaks the call on the other side.
        transact(9, beginRequest);
    }

    @Override // app.remote.AssetModuleService
    public final void cancelDownload(String packName, Bundle extraParameters, com.google.android.play.core.assetpacks.j_2 cancelDownloadCallback) {
        Parcel beginRequest = beginRequest();
        beginRequest.writeString(packName);
        int init = ParcelUtils.INIT;
        beginRequest.writeInt(1);
        extraParameters.writeToParcel(beginRequest, 0);
        beginRequest.writeStrongBinder(cancelDownloadCallback);
        // Cancel and remove write only one flagged Bundle before the callback.
        transact(5, beginRequest);
    }

    @Override // app.remote.AssetModuleService
    public final void notifyChunkTransferred(String packName, Bundle extraParameters, Bundle extraParameters2, com.google.android.play.core.assetpacks.i_2 iChunkTransferCallback) {
        Parcel beginRequest = beginRequest();
        beginRequest.writeString(packName);
        int init = ParcelUtils.INIT;
        beginRequest.writeInt(1);
        extraParameters.writeToParcel(beginRequest, 0);
        beginRequest.writeInt(1);
        extraParameters2.writeToParcel(beginRequest, 0);
        beginRequest.writeStrongBinder(iChunkTransferCallback);
        transact(11, beginRequest);
    }

    @Override // app.remote.AssetModuleService
    public final void getChunkFileDescriptor(String packName, Bundle extraParameters, Bundle extraParameters2, com.google.android.play.core.assetpacks.k_2 iGetChunkFileDescriptorCallback) {
        Parcel beginRequest = beginRequest();
        beginRequest.writeString(packName);
        int init = ParcelUtils.INIT;
        beginRequest.writeInt(1);
        extraParameters.writeToParcel(beginRequest, 0);
        beginRequest.writeInt(1);
        extraParameters2.writeToParcel(beginRequest, 0);
        beginRequest.writeStrongBinder(iGetChunkFileDescriptorCallback);
        transact(7, beginRequest);
    }

    @Override // app.remote.AssetModuleService
    public final void getPackStates(String packName, Bundle extraParameters, Bundle extraParameters2, com.google.android.play.core.assetpacks.g_2 iGetSessionStateCallback) {
        Parcel beginRequest = beginRequest();
        beginRequest.writeString(packName);
        int init = ParcelUtils.INIT;
        beginRequest.writeInt(1);
        extraParameters.writeToParcel(beginRequest, 0);
        beginRequest.writeInt(1);
        extraParameters2.writeToParcel(beginRequest, 0);
        beginRequest.writeStrongBinder(iGetSessionStateCallback);
        transact(6, beginRequest);
    }

    @Override // app.remote.AssetModuleService
    public final void removePack(String packName, Bundle extraParameters, com.google.android.play.core.assetpacks.j_2 cancelDownloadCallback) {
        Parcel beginRequest = beginRequest();
        beginRequest.writeString(packName);
        int init = ParcelUtils.INIT;
        beginRequest.writeInt(1);
        extraParameters.writeToParcel(beginRequest, 0);
        beginRequest.writeStrongBinder(cancelDownloadCallback);
        transact(10, beginRequest);
    }

    @Override // app.remote.AssetModuleService
    public final void getPackStatesForIds(String packName, ArrayList extraParameters, Bundle extraParameters2, com.google.android.play.core.assetpacks.g_2 iGetSessionStateCallback) {
        Parcel beginRequest = beginRequest();
        beginRequest.writeString(packName);
        // writeTypedList writes the element count and then each element, or -1 for a null list, so
        // the elements must be Parcelable.
        beginRequest.writeTypedList(extraParameters);
        int init = ParcelUtils.INIT;
        beginRequest.writeInt(1);
        extraParameters2.writeToParcel(beginRequest, 0);
        beginRequest.writeStrongBinder(iGetSessionStateCallback);
        transact(14, beginRequest);
    }
}
