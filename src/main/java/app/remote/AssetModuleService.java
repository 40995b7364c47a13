/*
 * Declares the asset-pack operations a client can ask a remote service to perform over Binder.
 * Each method takes a pack name, one or two argument objects and a callback that is sent as a
 * binder, and the service reports results back through that callback. No method returns a value.
 */
package app.remote;

import android.os.Bundle;
import android.os.IInterface;

import java.util.ArrayList;

public interface AssetModuleService extends IInterface {
    void cancelDownload(String packName, Bundle extraParameters, com.google.android.play.core.assetpacks.j_2 cancelDownloadCallback);

    void getChunkFileDescriptor(String packName, Bundle extraParameters, Bundle extraParameters2, com.google.android.play.core.assetpacks.k_2 iGetChunkFileDescriptorCallback);

    void getPackStates(String packName, Bundle extraParameters, Bundle extraParameters2, com.google.android.play.core.assetpacks.g_2 iGetSessionStateCallback);

    /**
     * Unlike the other methods, this one takes a list instead of a first Bundle, and the proxy
     * writes that list as a typed list.
     */
    void getPackStatesForIds(String packName, ArrayList extraParameters, Bundle extraParameters2, com.google.android.play.core.assetpacks.g_2 iGetSessionStateCallback);

    void notifyChunkTransferred(String packName, Bundle extraParameters, Bundle extraParameters2, com.google.android.play.core.assetpacks.i_2 iChunkTransferCallback);

    void removePack(String packName, Bundle extraParameters, com.google.android.play.core.assetpacks.j_2 cancelDownloadCallback);

    void startDownload(String packName, Bundle extraParameters, Bundle extraParameters2, com.google.android.play.core.assetpacks.g_2 iGetSessionStateCallback);
}
