/*
 * Receives the split-install service's callback transactions and decodes each code into an action.
 * Code 2 reads an id and a Bundle and passes them to onStartInstall. Codes 3 to 13 read their
 * payload, release the connection held by the SplitInstallCallbackImpl that this object must be,
 * and log the event. Code 6 also fails the pending task with a SplitInstallException built from
 * the reported error code. Unknown codes return false.
 */
package app.remote;

import android.os.Bundle;
import android.os.Parcel;

import com.google.android.play.core.splitinstall.SplitInstallException;

import splitinstall.SplitInstallCallbackImpl;
import splitinstall.SplitInstallLog;

public abstract class SplitInstallServiceCallbackStub extends RemoteStub implements SplitInstallServiceCallback {
    public SplitInstallServiceCallbackStub() {
        // The service must write this same descriptor as its token, because onTransact enforces it
        // for ordinary codes.
        super("com.google.android.play.core.splitinstall.protocol.ISplitInstallServiceCallback");
    }

    @Override // app.remote.RemoteStub
    public final boolean dispatchTransaction(int code, Parcel data) {
        switch (code) {
            case 2:
                // Payload for code 2 is an int id followed by a flagged Bundle, read in that
                // order.
                onStartInstall(data.readInt(), ParcelUtils.readTypedObject(data, Bundle.CREATOR));
                return true;
            case 3: {
                int id = data.readInt();
                // The Bundle is read to consume the payload but is not used; only the id reaches
                // the log.
                Bundle bundle = ParcelUtils.readTypedObject(data, Bundle.CREATOR);
                ((SplitInstallCallbackImpl) this).service.connection.release();
                SplitInstallLog.logger.log(4, "onCompleteInstall(%d)", new Object[]{id});
                return true;
            }
            case 4: {
                int id = data.readInt();
                Bundle bundle = ParcelUtils.readTypedObject(data, Bundle.CREATOR);
                ((SplitInstallCallbackImpl) this).service.connection.release();
                SplitInstallLog.logger.log(4, "onCancelInstall(%d)", new Object[]{id});
                return true;
            }
            case 5: {
                int id = data.readInt();
                Bundle bundle = ParcelUtils.readTypedObject(data, Bundle.CREATOR);
                ((SplitInstallCallbackImpl) this).service.connection.release();
                SplitInstallLog.logger.log(4, "onGetSession(%d)", new Object[]{id});
                return true;
            }
            case 6: {
                Bundle bundle = ParcelUtils.readTypedObject(data, Bundle.CREATOR);
                // The cast throws ClassCastException if any other subclass receives codes 3 to 13.
                SplitInstallCallbackImpl callback = (SplitInstallCallbackImpl) this;
                callback.service.connection.release();
                // Bundle.getInt returns 0 when error_code is absent. For example, a reply carrying
                // error_code 7 logs onError(7) and fails the task with SplitInstallException(7).
                int errorCode = bundle.getInt("error_code");
                SplitInstallLog.logger.log(6, "onError(%d)", new Object[]{errorCode});
                SplitInstallException splitInstallException = new SplitInstallException(errorCode);
                // Only this code completes the task; every other code releases the connection and
                // logs while leaving the task untouched.
                callback.task.setException(splitInstallException);
                return true;
            }
            case 7: {
                // Code 7 carries a list of Bundles instead of an id and a Bundle; the list is read
                // and discarded.
                data.createTypedArrayList(Bundle.CREATOR);
                ((SplitInstallCallbackImpl) this).service.connection.release();
                SplitInstallLog.logger.log(4, "onGetSessionStates", new Object[0]);
                return true;
            }
            case 8: {
                Bundle bundle = ParcelUtils.readTypedObject(data, Bundle.CREATOR);
                ((SplitInstallCallbackImpl) this).service.connection.release();
                SplitInstallLog.logger.log(4, "onDeferredUninstall", new Object[0]);
                return true;
            }
            case 9: {
                Bundle bundle = ParcelUtils.readTypedObject(data, Bundle.CREATOR);
                ((SplitInstallCallbackImpl) this).service.connection.release();
                SplitInstallLog.logger.log(4, "onDeferredInstall", new Object[0]);
                return true;
            }
            case 10: {
                Bundle bundle = ParcelUtils.readTypedObject(data, Bundle.CREATOR);
                ((SplitInstallCallbackImpl) this).service.connection.release();
                SplitInstallLog.logger.log(4, "onGetSplitsForAppUpdate", new Object[0]);
                return true;
            }
            case 11: {
                Bundle bundle = ParcelUtils.readTypedObject(data, Bundle.CREATOR);
                ((SplitInstallCallbackImpl) this).service.connection.release();
                SplitInstallLog.logger.log(4, "onCompleteInstallForAppUpdate", new Object[0]);
                return true;
            }
            case 12: {
                Bundle bundle = ParcelUtils.readTypedObject(data, Bundle.CREATOR);
                ((SplitInstallCallbackImpl) this).service.connection.release();
                SplitInstallLog.logger.log(4, "onDeferredLanguageInstall", new Object[0]);
                return true;
            }
            case 13: {
                Bundle bundle = ParcelUtils.readTypedObject(data, Bundle.CREATOR);
                ((SplitInstallCallbackImpl) this).service.connection.release();
                SplitInstallLog.logger.log(4, "onDeferredLanguageUninstall", new Object[0]);
                return true;
            }
            default:
                // Returning false reports an unhandled code back to Binder's onTransact caller.
                return false;
        }
    }
}
