/*
 * Defines a one-way Binder call that passes an int sensing status to another process.
 * Stub.asInterface returns either the in-process Stub or a Proxy. The Proxy writes the token and
 * the status into a transaction, and the Stub's onTransact checks the token, reads the status and
 * calls setSensingStatus on its subclass. A fallback implementation, set once, receives calls that
 * were not handled.
 */
package com.draratro.dtv.sensingfusionservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ISensingApp extends IInterface {

    void setSensingStatus(int status) throws RemoteException;

    abstract class Stub extends Binder implements ISensingApp {

        public static final String DESCRIPTOR = "com.draratro.dtv.sensingfusionservice.ISensingApp";
        public static final int TRANSACTION_setSensingStatus = (IBinder.FIRST_CALL_TRANSACTION + 0);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A binder in the same process yields the Stub itself, and any
         * other binder is wrapped in a new Proxy.
         */
        public static ISensingApp asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iInterface = obj.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null && iInterface instanceof ISensingApp) {
                return (ISensingApp)iInterface;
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
                case TRANSACTION_setSensingStatus:
                    // enforceInterface rejects parcels whose token is not this DESCRIPTOR before
                    // the status int is read.
                    data.enforceInterface(Stub.DESCRIPTOR);
                    int status = data.readInt();
                    this.setSensingStatus(status);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Calls are sent one-way without a reply parcel, so the caller does not learn whether the
         * status was applied or failed.
         */
        public static class Proxy implements ISensingApp {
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
            public void setSensingStatus(int status) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(status);
                    boolean _status = mRemote.transact(TRANSACTION_setSensingStatus, data, null,
                            IBinder.FLAG_ONEWAY);
                    // When transact reports that the code was not handled, the status goes to the
                    // default implementation if one is set, and is discarded otherwise.
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().setSensingStatus(status);
                        return;
                    }
                } finally {
                    data.recycle();
                }
            }

            public static ISensingApp sDefaultImpl;
        }

        /**
         * Can store a non-null value only once. Null returns false, and any call after a value is
         * stored throws.
         */
        public static boolean setDefaultImpl(ISensingApp impl) {
            if (Stub.Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static ISensingApp getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }

    }

    public class Default implements ISensingApp {

        public IBinder asBinder() {
            return null;
        }

        public void setSensingStatus(int status) {

        }

    }

}
