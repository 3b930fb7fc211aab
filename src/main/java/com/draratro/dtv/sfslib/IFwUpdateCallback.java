/*
 * Delivers two notifications from one process to another over Binder: one with no data, and one
 * carrying a string message. Both are one-way calls. The Proxy writes the descriptor token, plus
 * the message for onError, and sends with FLAG_ONEWAY and no reply parcel, so the caller does not
 * wait and never sees the receiver's exceptions. Stub.onTransact maps code 1 to onComplete and
 * code 2 to onError after checking the token, and writes nothing back. A static fallback, settable
 * once, receives calls that the remote side reports as unhandled.
 */
package com.draratro.dtv.sfslib;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IFwUpdateCallback extends IInterface {
    void onComplete() throws RemoteException;

    void onError(String message) throws RemoteException;

    public static abstract class Stub extends Binder implements IFwUpdateCallback {
        public static final String DESCRIPTOR = "com.draratro.dtv.sfslib.IFwUpdateCallback";
        public static final int TRANSACTION_onComplete = 1;
        /**
         * The two codes must match between Proxy and Stub; onTransact passes any other code to
         * Binder's own handling.
         */
        public static final int TRANSACTION_onError = 2;

        public static class Proxy implements IFwUpdateCallback {
            public IBinder mRemote;
            public static IFwUpdateCallback sDefaultImpl;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.draratro.dtv.sfslib.IFwUpdateCallback";
            }

            public void onComplete() throws RemoteException {
                Parcel data = Parcel.obtain();
                // Only a request parcel is obtained, because a one-way transaction carries no
                // reply.
                try {
                    data.writeInterfaceToken("com.draratro.dtv.sfslib.IFwUpdateCallback");
                    // The empty branch is taken when the remote side handled the code or no
                    // fallback exists. A false result from transact with a fallback set delivers
                    // the call locally.
                    if (this.mRemote.transact(TRANSACTION_onComplete, data, null, IBinder.FLAG_ONEWAY) || Stub.getDefaultImpl() == null) {
                    } else {
                        Stub.getDefaultImpl().onComplete();
                    }
                } finally {
                    data.recycle();
                }
            }

            public void onError(String message) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.draratro.dtv.sfslib.IFwUpdateCallback");
                    data.writeString(message);
                    if (this.mRemote.transact(TRANSACTION_onError, data, null, IBinder.FLAG_ONEWAY) || Stub.getDefaultImpl() == null) {
                    } else {
                        Stub.getDefaultImpl().onError(message);
                    }
                } finally {
                    data.recycle();
                }
            }
        }

        public Stub() {
            attachInterface(this, "com.draratro.dtv.sfslib.IFwUpdateCallback");
        }

        public static IFwUpdateCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface("com.draratro.dtv.sfslib.IFwUpdateCallback");
            if (localInterface == null || !(localInterface instanceof IFwUpdateCallback)) {
                return new Proxy(binder);
            }
            return (IFwUpdateCallback) localInterface;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != IBinder.INTERFACE_TRANSACTION) {
                // The local copy of the descriptor is the token that both branches below check
                // against.
                String descriptor = DESCRIPTOR;
                if (code != TRANSACTION_onComplete) {
                    if (code != TRANSACTION_onError) {
                        return super.onTransact(code, data, reply, flags);
                    }
                    data.enforceInterface(descriptor);
                    onError(data.readString());
                    // No reply is written for one-way codes, since the Proxy passed no reply
                    // parcel.
                    return true;
                }
                data.enforceInterface(descriptor);
                onComplete();
                return true;
            }
            reply.writeString(DESCRIPTOR);
            return true;
        }

        /**
         * Stores the shared fallback once; any call after a successful one throws, even with null.
         */
        public static boolean setDefaultImpl(IFwUpdateCallback impl) {
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (impl == null) {
                return false;
            } else {
                Proxy.sDefaultImpl = impl;
                return true;
            }
        }

        public static IFwUpdateCallback getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }

    public static class Default implements IFwUpdateCallback {
        public IBinder asBinder() {
            return null;
        }

        public void onComplete() {
        }

        public void onError(String message) {
        }
    }
}
