/*
 * Server-side base for Binder objects that receive calls. onTransact checks the interface token on
 * ordinary codes and hands each transaction to dispatchTransaction, which subclasses override to
 * decode it.
 */
package app.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteStub extends Binder implements IInterface {
    public RemoteStub(String descriptor) {
        attachInterface(this, descriptor);
    }

    public boolean dispatchTransaction(int code, Parcel data) {
        throw null;
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this;
    }

    @Override // android.os.Binder
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes above 16777215 go first to Binder's own handling. If that handling declines, the
        // code still reaches dispatchTransaction, without the token check.
        if (code > 16777215) {
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            data.enforceInterface(getInterfaceDescriptor());
        }
        // The reply Parcel is never written, which fits callers that send one-way calls.
        return dispatchTransaction(code, data);
    }
}
