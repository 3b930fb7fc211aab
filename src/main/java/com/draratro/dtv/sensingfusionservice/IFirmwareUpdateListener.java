/*
 * Defines a Binder interface that carries firmware update events (progress percent, completion,
 * error) between processes. A caller holding an IBinder gets a typed object from Stub.asInterface:
 * either the Stub itself when it is in the same process, or a Proxy that packs each call into a
 * one-way transaction. The receiving Stub's onTransact unpacks the transaction by its code and
 * calls the matching method on its subclass. A single process-wide fallback, set once through
 * Stub.setDefaultImpl, receives calls that the remote side did not handle.
 */
package com.draratro.dtv.sensingfusionservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IFirmwareUpdateListener extends IInterface {

    void onError() throws RemoteException;

    void onCompleted() throws RemoteException;

    void onProgress(int percent) throws RemoteException;

    /**
     * This is the receiving side, and a subclass supplies the three callbacks. The constructor
     * registers this object under DESCRIPTOR so that queryLocalInterface finds it within its own
     * process.
     */
    abstract class Stub extends Binder implements IFirmwareUpdateListener {

        public static final String DESCRIPTOR = "com.draratro.dtv.sensingfusionservice.IFirmwareUpdateListener";
        /**
         * Both sides must use the same codes: the proxy sends them and onTransact dispatches on
         * them, so renumbering breaks any peer that still uses the old numbers.
         */
        public static final int TRANSACTION_onCompleted = (IBinder.FIRST_CALL_TRANSACTION + 0);
        public static final int TRANSACTION_onProgress = (IBinder.FIRST_CALL_TRANSACTION + 1);
        public static final int TRANSACTION_onError = (IBinder.FIRST_CALL_TRANSACTION + 2);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder and the local object itself when the binder lives in this
         * process, so no parceling happens. Otherwise it returns a new Proxy on each call.
         */
        public static IFirmwareUpdateListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iInterface = obj.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null && iInterface instanceof IFirmwareUpdateListener) {
                return (IFirmwareUpdateListener)iInterface;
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
            // Each method case first checks the interface token written by the proxy. None of them
            // writes a reply, because the proxy sends every call one-way.
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(Stub.DESCRIPTOR);
                    return true;
                case TRANSACTION_onCompleted:
                    data.enforceInterface(Stub.DESCRIPTOR);
                    this.onCompleted();
                    return true;
                case TRANSACTION_onProgress:
                    data.enforceInterface(Stub.DESCRIPTOR);
                    // Fields are read in the order the proxy wrote them: the token first, then the
                    // percent as an int.
                    int progress = data.readInt();
                    this.onProgress(progress);
                    return true;
                case TRANSACTION_onError:
                    data.enforceInterface(Stub.DESCRIPTOR);
                    this.onError();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * This is the caller side. Each method writes the token and its arguments into a pooled
         * Parcel and sends it with FLAG_ONEWAY, so the call returns without waiting for the remote
         * method to run.
         */
        public static class Proxy implements IFirmwareUpdateListener {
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
            public void onCompleted() throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(TRANSACTION_onCompleted, data, null,
                            IBinder.FLAG_ONEWAY);
                    // transact returns false when the remote side did not handle the code. The
                    // call then goes to the default implementation if one is set, and is dropped
                    // silently otherwise.
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onCompleted();
                        return;
                    }
                } finally {
                    // Parcels come from a pool, so each one is recycled on every path, including
                    // the early return and thrown exceptions.
                    data.recycle();
                }

            }

            @Override
            public void onProgress(int progress) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(progress);
                    boolean _status = mRemote.transact(TRANSACTION_onProgress, data, null,
                            IBinder.FLAG_ONEWAY);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onProgress(progress);
                        return;
                    }
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void onError() throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(TRANSACTION_onError, data, null,
                            IBinder.FLAG_ONEWAY);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onError();
                        return;
                    }
                } finally {
                    data.recycle();
                }
            }

            public static IFirmwareUpdateListener sDefaultImpl;
        }

        /**
         * A null argument returns false and leaves the slot empty. Once a non-null value is
         * stored, every later call throws, including a call that passes null.
         */
        public static boolean setDefaultImpl(IFirmwareUpdateListener impl) {
            if (Stub.Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static IFirmwareUpdateListener getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }

    }

    /**
     * A no-op implementation whose binder is null, usable as the fallback passed to
     * setDefaultImpl.
     */
    public class Default implements IFirmwareUpdateListener {

        public IBinder asBinder() {
            return null;
        }

        public void onError() {

        }

        public void onCompleted() {

        }

        public void onProgress(int percent) {

        }

    }

}
