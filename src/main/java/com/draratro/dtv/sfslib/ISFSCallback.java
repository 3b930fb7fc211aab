/*
 * Sends one string notification from one process to a callback in another over Binder as a one-way
 * call. The Proxy writes the descriptor token and the string under code 1 with FLAG_ONEWAY and no
 * reply parcel, so the sender does not wait and receives no exceptions from the receiver.
 * Stub.onTransact checks the token, reads the string and calls onSensingNotify on the concrete
 * subclass. A static fallback, settable once, takes calls that the remote side reports as
 * unhandled.
 */
package com.draratro.dtv.sfslib;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ISFSCallback extends IInterface {
    void onSensingNotify(String notification) throws RemoteException;

    public static abstract class Stub extends Binder implements ISFSCallback {
        public static final String DESCRIPTOR = "com.draratro.dtv.sfslib.ISFSCallback";
        public static final int TRANSACTION_onSensingNotify = 1;

        public static class Proxy implements ISFSCallback {
            public IBinder mRemote;
            /**
             * Shared by every Proxy of this interface in the process and written only through
             * Stub.setDefaultImpl.
             */
            public static ISFSCallback sDefaultImpl;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.draratro.dtv.sfslib.ISFSCallback";
            }

            public void onSensingNotify(String notification) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.draratro.dtv.sfslib.ISFSCallback");
                    data.writeString(notification);
                    // A false result from transact means the remote side did not handle code 1.
                    // Only then, with a fallback set, is the notification delivered locally.
                    if (this.mRemote.transact(TRANSACTION_onSensingNotify, data, null, IBinder.FLAG_ONEWAY) || Stub.getDefaultImpl() == null) {
                    } else {
                        Stub.getDefaultImpl().onSensingNotify(notification);
                    }
                } finally {
                    // Recycled in finally so the parcel returns to the pool even if transact
                    // throws.
                    data.recycle();
                }
            }
        }

        public Stub() {
            attachInterface(this, "com.draratro.dtv.sfslib.ISFSCallback");
        }

        public static ISFSCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface("com.draratro.dtv.sfslib.ISFSCallback");
            // Only an in-process ISFSCallback is returned directly; other binders get a new Proxy.
            if (localInterface == null || !(localInterface instanceof ISFSCallback)) {
                return new Proxy(binder);
            }
            return (ISFSCallback) localInterface;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != IBinder.INTERFACE_TRANSACTION) {
                String descriptor = DESCRIPTOR;
                if (code != TRANSACTION_onSensingNotify) {
                    return super.onTransact(code, data, reply, flags);
                }
                data.enforceInterface(descriptor);
                onSensingNotify(data.readString());
                // Nothing is written to the reply, since one-way senders pass none.
                return true;
            }
            reply.writeString(DESCRIPTOR);
            return true;
        }

        public static boolean setDefaultImpl(ISFSCallback impl) {
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (impl == null) {
                return false;
            } else {
                Proxy.sDefaultImpl = impl;
                return true;
            }
        }

        public static ISFSCallback getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }

    public static class Default implements ISFSCallback {
        public IBinder asBinder() {
            return null;
        }

        public void onSensingNotify(String notification) {
        }
    }
}
