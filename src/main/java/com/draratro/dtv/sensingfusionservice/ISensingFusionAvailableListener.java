/*
 * Defines a two-way Binder callback that tells another process whether sensing fusion is
 * available. Stub.asInterface returns the in-process Stub or a Proxy. The Proxy sends the flag as
 * an int and waits for a reply. The Stub's onTransact decodes the flag, calls onChanged on its
 * subclass, and writes an empty-exception reply. A fallback implementation, set once, takes calls
 * the remote side did not handle.
 */
package com.draratro.dtv.sensingfusionservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ISensingFusionAvailableListener extends IInterface {
    void onChanged(boolean available) throws RemoteException;

    abstract class Stub extends Binder implements ISensingFusionAvailableListener {

        public static final String DESCRIPTOR = "com.draratro.dtv.sensingfusionservice.ISensingFusionAvailableListener";
        public static final int TRANSACTION_onChanged = (IBinder.FIRST_CALL_TRANSACTION + 0);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for null. A binder in the same process yields the local object, and any
         * other binder is wrapped in a new Proxy.
         */
        public static ISensingFusionAvailableListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iInterface = obj.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null && iInterface instanceof ISensingFusionAvailableListener) {
                return (ISensingFusionAvailableListener)iInterface;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(Stub.DESCRIPTOR);
                    return true;
                case TRANSACTION_onChanged:
                    data.enforceInterface(Stub.DESCRIPTOR);
                    // The flag arrives as an int written by the proxy: 1 for true, 0 for false,
                    // and any nonzero value counts as true.
                    boolean available = data.readInt() != 0;
                    this.onChanged(available);
                    // Needed because the proxy waits for a reply and reads an exception header
                    // from it.
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
                }
            }

        /**
         * Sends with flag 0 and a reply parcel, so each call blocks until the remote listener has
         * finished.
         */
        public static class Proxy implements ISensingFusionAvailableListener {
            public IBinder mRemote;

            public Proxy(IBinder remote) {
                mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onChanged(boolean available) throws RemoteException{
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(available ? 1 : 0);
                    boolean _status = mRemote.transact(TRANSACTION_onChanged, data, reply, 0);
                    // When the code was not handled remotely, the call is redirected to the
                    // default implementation if one is set, and readException is skipped.
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onChanged(available);
                        return;
                    }
                    reply.readException();
                } finally {
                    // Both pooled parcels are recycled on every exit path, including exceptions
                    // thrown by readException.
                    reply.recycle();
                    data.recycle();
                }
            }

            public static ISensingFusionAvailableListener sDefaultImpl;
        }

        /**
         * Null returns false and stores nothing. Any call after a non-null value has been stored
         * throws IllegalStateException.
         */
        public static boolean setDefaultImpl(ISensingFusionAvailableListener impl) {
            if (Stub.Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static ISensingFusionAvailableListener getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }

    }

    public class Default implements ISensingFusionAvailableListener {

        public IBinder asBinder() {
            return null;
        }
        public void onChanged(boolean available) {

        }
    }
}
