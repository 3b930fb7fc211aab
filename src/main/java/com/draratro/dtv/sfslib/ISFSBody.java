/*
 * Delivers an array of Bundle objects from one process to a receiver in another over Binder, as a
 * call that waits for the receiver to finish. The Proxy writes the descriptor token and the array
 * under code 1. Stub.onTransact checks the token, rebuilds the array through Bundle.CREATOR and
 * calls onUpdateBody, then writes the no-exception header that the Proxy's readException reads.
 * Callers obtain either the local Stub or a Proxy from Stub.asInterface.
 */
package com.draratro.dtv.sfslib;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ISFSBody extends IInterface {
    void onUpdateBody(Bundle[] bundles) throws RemoteException;

    public static abstract class Stub extends Binder implements ISFSBody {
        public static final String DESCRIPTOR = "com.draratro.dtv.sfslib.ISFSBody";
        public static final int TRANSACTION_onUpdateBody = 1;

        public static class Proxy implements ISFSBody {
            public IBinder mRemote;
            public static ISFSBody sDefaultImpl;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.draratro.dtv.sfslib.ISFSBody";
            }

            public void onUpdateBody(Bundle[] bundles) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.draratro.dtv.sfslib.ISFSBody");
                    // Each Bundle is written in array order with flags 0, and the receiver
                    // rebuilds them in the same order.
                    data.writeTypedArray(bundles, 0);
                    // Routing to the fallback happens only when transact returns false, meaning
                    // the code was not handled remotely, and a fallback was set. Otherwise
                    // readException rethrows any exception the receiver recorded.
                    if (this.mRemote.transact(TRANSACTION_onUpdateBody, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().onUpdateBody(bundles);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        public Stub() {
            attachInterface(this, "com.draratro.dtv.sfslib.ISFSBody");
        }

        public static ISFSBody asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface("com.draratro.dtv.sfslib.ISFSBody");
            // A local interface that is not an ISFSBody is treated like a remote binder and
            // wrapped in a Proxy.
            if (localInterface == null || !(localInterface instanceof ISFSBody)) {
                return new Proxy(binder);
            }
            return (ISFSBody) localInterface;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != IBinder.INTERFACE_TRANSACTION) {
                if (code != TRANSACTION_onUpdateBody) {
                    return super.onTransact(code, data, reply, flags);
                }
                data.enforceInterface("com.draratro.dtv.sfslib.ISFSBody");
                onUpdateBody(data.createTypedArray(Bundle.CREATOR));
                reply.writeNoException();
                return true;
            }
            reply.writeString("com.draratro.dtv.sfslib.ISFSBody");
            return true;
        }

        /**
         * The fallback can be stored once per process. Any later call throws, and null before that
         * returns false without storing anything.
         */
        public static boolean setDefaultImpl(ISFSBody impl) {
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (impl == null) {
                return false;
            } else {
                Proxy.sDefaultImpl = impl;
                return true;
            }
        }

        public static ISFSBody getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }

    public static class Default implements ISFSBody {
        public IBinder asBinder() {
            return null;
        }

        public void onUpdateBody(Bundle[] bundles) {
        }
    }
}
