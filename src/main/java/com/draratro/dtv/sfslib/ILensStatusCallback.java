/*
 * Passes a single int status from one process to a callback in another over Binder as a one-way
 * call. Stub.asInterface yields the local Stub for an in-process binder, or a Proxy otherwise. The
 * Proxy writes the descriptor token and the int under code 1 with FLAG_ONEWAY, so the caller
 * returns without waiting and gets no exceptions from the receiver. Stub.onTransact checks the
 * token, reads the int and calls onLensShutterStatusUpdated, writing no reply.
 */
package com.draratro.dtv.sfslib;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ILensStatusCallback extends IInterface {
    void onLensShutterStatusUpdated(int status) throws RemoteException;

    public static abstract class Stub extends Binder implements ILensStatusCallback {
        public static final String DESCRIPTOR = "com.draratro.dtv.sfslib.ILensStatusCallback";
        public static final int TRANSACTION_onLensShutterStatusUpdated = 1;

        public static class Proxy implements ILensStatusCallback {
            public IBinder mRemote;
            /**
             * Static fallback shared by every Proxy of this interface in the process, assigned
             * only via Stub.setDefaultImpl.
             */
            public static ILensStatusCallback sDefaultImpl;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.draratro.dtv.sfslib.ILensStatusCallback";
            }

            public void onLensShutterStatusUpdated(int status) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.draratro.dtv.sfslib.ILensStatusCallback");
                    // The value is written unchanged, and the receiver reads it back as the same
                    // int; for example, 2 arrives as 2.
                    data.writeInt(status);
                    // The null reply parcel matches the one-way flag. The fallback is used only
                    // when transact reports the code as unhandled and a fallback exists.
                    if (this.mRemote.transact(TRANSACTION_onLensShutterStatusUpdated, data, null, IBinder.FLAG_ONEWAY) || Stub.getDefaultImpl() == null) {
                    } else {
                        Stub.getDefaultImpl().onLensShutterStatusUpdated(status);
                    }
                } finally {
                    data.recycle();
                }
            }
        }

        public Stub() {
            attachInterface(this, "com.draratro.dtv.sfslib.ILensStatusCallback");
        }

        public static ILensStatusCallback asInterface(IBinder binder) {
            // A null binder yields null rather than a Proxy around nothing.
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface("com.draratro.dtv.sfslib.ILensStatusCallback");
            if (localInterface == null || !(localInterface instanceof ILensStatusCallback)) {
                return new Proxy(binder);
            }
            return (ILensStatusCallback) localInterface;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != IBinder.INTERFACE_TRANSACTION) {
                String descriptor = DESCRIPTOR;
                if (code != TRANSACTION_onLensShutterStatusUpdated) {
                    return super.onTransact(code, data, reply, flags);
                }
                data.enforceInterface(descriptor);
                onLensShutterStatusUpdated(data.readInt());
                return true;
            }
            // Answers the descriptor query that Binder sends as INTERFACE_TRANSACTION.
            reply.writeString(DESCRIPTOR);
            return true;
        }

        public static boolean setDefaultImpl(ILensStatusCallback impl) {
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (impl == null) {
                return false;
            } else {
                Proxy.sDefaultImpl = impl;
                return true;
            }
        }

        public static ILensStatusCallback getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }

    /**
     * Does nothing and has no binder, so it can serve as a fallback that drops status updates.
     */
    public static class Default implements ILensStatusCallback {
        public IBinder asBinder() {
            return null;
        }

        public void onLensShutterStatusUpdated(int status) {
        }
    }
}
