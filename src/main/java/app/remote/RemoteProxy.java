/*
 * Shared client-side base for Binder proxies that holds the remote binder and its interface
 * descriptor. Subclasses call beginRequest, write their arguments and then call transact, which
 * sends the Parcel and recycles it.
 */
package app.remote;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public class RemoteProxy implements IInterface {
    public final IBinder binder;
    public final String descriptor;

    public RemoteProxy(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    public final Parcel beginRequest() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(this.descriptor);
        return parcel;
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this.binder;
    }

    public final void transact(int code, Parcel parcel) {
        try {
            try {
                // Flag 1 makes the call one-way, and with a null reply it returns without waiting
                // for the remote side.
                this.binder.transact(code, parcel, null, 1);
            } finally {
                // Recycling in finally returns the Parcel to the pool even when transact throws,
                // so callers must not touch the Parcel afterwards.
                parcel.recycle();
            }
        } catch (Throwable thrown) {
            // Any failure, including RemoteException, is rethrown unchecked, so interface methods
            // need not declare it.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
