/*
 * Defines a Binder IPC callback that reports a put request's result as an int code plus a string
 * message, possibly across processes. Stub is the receiving side: it unpacks transaction 1 and
 * calls its own onResult. Proxy is the sending side: it writes the interface token, then the int,
 * then the string, in the same order Stub reads them. If the remote binder does not handle the
 * call and a default implementation has been installed with setDefaultImpl, the proxy calls that
 * default locally instead. Default is an implementation whose methods do nothing.
 */
package com.draratro.dtv.sfslib;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ISFSPutRequestCallback extends IInterface {
    void onResult(int code, String str) throws RemoteException;

    abstract class Stub extends Binder implements ISFSPutRequestCallback {
        public static final String DESCRIPTOR = "com.draratro.dtv.sfslib.ISFSPutRequestCallback";
        public static final int TRANSACTION_onResult = 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * When the binder lives in this process, queryLocalInterface returns the object itself and
         * no Proxy is needed; otherwise calls are marshalled through a new Proxy.
         */
        public static ISFSPutRequestCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin == null || !(iin instanceof ISFSPutRequestCallback)) {
                return new Proxy(obj);
            }
            return (ISFSPutRequestCallback) iin;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_onResult) {
                // This rejects parcels whose interface token is not DESCRIPTOR; the int is read
                // before the string to match the write order in Proxy.onResult.
                data.enforceInterface(DESCRIPTOR);
                onResult(data.readInt(), data.readString());
                reply.writeNoException();
                return true;
            } else if (code != IBinder.INTERFACE_TRANSACTION) {
                return super.onTransact(code, data, reply, flags);
            } else {
                // INTERFACE_TRANSACTION is the framework's descriptor query, answered with
                // DESCRIPTOR.
                reply.writeString(DESCRIPTOR);
                return true;
            }
        }

        public static class Proxy implements ISFSPutRequestCallback {
            public static ISFSPutRequestCallback sDefaultImpl;
            public IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            public void onResult(int resultCode, String msg) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(resultCode);
                    _data.writeString(msg);
                    // transact returns false when the remote did not handle the code; only then,
                    // and only with a default set, is the local fallback used, otherwise
                    // readException rethrows any exception the remote wrote.
                    if (this.mRemote.transact(TRANSACTION_onResult, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().onResult(resultCode, msg);
                    }
                } finally {
                    // Both parcels are recycled in finally so they go back to the pool even when
                    // transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        public static ISFSPutRequestCallback getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * The default can be set only once: a second call throws even if impl is null, while a
         * first call with null returns false and leaves it unset.
         */
        public static boolean setDefaultImpl(ISFSPutRequestCallback impl) {
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (impl == null) {
                return false;
            } else {
                Proxy.sDefaultImpl = impl;
                return true;
            }
        }
    }

    class Default implements ISFSPutRequestCallback {
        @Override
        public void onResult(int resultCode, String msg) {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
