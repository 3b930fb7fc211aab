/*
 * Sends a single boolean from one process to a listener in another over Binder, waiting until the
 * receiver's onChanged returns. Stub.asInterface gives callers either the local Stub or a Proxy.
 * The Proxy writes the descriptor token and the flag as an int under transaction code 1, and
 * Stub.onTransact verifies the token, turns the int back into a boolean and calls onChanged. A
 * static fallback, settable once, handles calls that the remote side reports as unhandled.
 */
package com.draratro.dtv.sensingfusionservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ISensingLedEnabledListener extends IInterface {
    void onChanged(boolean enabled) throws RemoteException;

    public static abstract class Stub extends Binder implements ISensingLedEnabledListener {
        public static final String DESCRIPTOR = "com.draratro.dtv.sensingfusionservice.ISensingLedEnabledListener";
        public static final int TRANSACTION_onChanged = 1;

        public static class Proxy implements ISensingLedEnabledListener {
            public IBinder mRemote;
            public static ISensingLedEnabledListener sDefaultImpl;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.draratro.dtv.sensingfusionservice.ISensingLedEnabledListener";
            }

            public void onChanged(boolean enabled) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.draratro.dtv.sensingfusionservice.ISensingLedEnabledListener");
                    // Parcels carry the flag as an int: true goes out as 1, false as 0.
                    data.writeInt(enabled ? 1 : 0);
                    // A false return from transact means the code went unhandled remotely. That is
                    // the only case routed to the fallback, and only when one was set.
                    if (this.mRemote.transact(TRANSACTION_onChanged, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().onChanged(enabled);
                    }
                } finally {
                    // Recycling in finally returns both parcels to the pool even if transact or
                    // readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        public Stub() {
            attachInterface(this, "com.draratro.dtv.sensingfusionservice.ISensingLedEnabledListener");
        }

        public static ISensingLedEnabledListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface("com.draratro.dtv.sensingfusionservice.ISensingLedEnabledListener");
            if (localInterface == null || !(localInterface instanceof ISensingLedEnabledListener)) {
                return new Proxy(binder);
            }
            return (ISensingLedEnabledListener) localInterface;
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Any code other than the descriptor query or code 1 goes to Binder's own handling, and
         * its return value is what the Proxy's fallback check sees.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != IBinder.INTERFACE_TRANSACTION) {
                if (code != TRANSACTION_onChanged) {
                    return super.onTransact(code, data, reply, flags);
                }
                data.enforceInterface("com.draratro.dtv.sensingfusionservice.ISensingLedEnabledListener");
                // Any non-zero int reads as true, so 1 gives true and 0 gives false.
                onChanged(data.readInt() != 0);
                // The Proxy's readException consumes this header before returning normally.
                reply.writeNoException();
                return true;
            }
            reply.writeString("com.draratro.dtv.sensingfusionservice.ISensingLedEnabledListener");
            return true;
        }

        public static boolean setDefaultImpl(ISensingLedEnabledListener impl) {
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (impl == null) {
                return false;
            } else {
                Proxy.sDefaultImpl = impl;
                return true;
            }
        }

        public static ISensingLedEnabledListener getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }

    public static class Default implements ISensingLedEnabledListener {
        public IBinder asBinder() {
            return null;
        }

        public void onChanged(boolean enabled) {
        }
    }
}
