/*
 * Defines a one-way Binder callback that reports whether the lens shutter is closed.
 * Stub.asInterface gives either the in-process Stub or a Proxy. The Proxy encodes the flag as an
 * int in a transaction, and the Stub's onTransact decodes it and calls onChanged on its subclass.
 * Calls the remote side did not handle go to a fallback, which can be set only once.
 */
package com.draratro.dtv.sensingfusionservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ILensShutterListener extends IInterface {

    void onChanged(boolean close) throws RemoteException;

    abstract class Stub extends Binder implements ILensShutterListener {

        public static final String DESCRIPTOR = "com.draratro.dtv.sensingfusionservice.ILensShutterListener";
        public static final int TRANSACTION_onChanged = (IBinder.FIRST_CALL_TRANSACTION + 0);

        /**
         * Registering under DESCRIPTOR lets queryLocalInterface return this object directly to
         * callers in the same process.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static ILensShutterListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iInterface = obj.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null && iInterface instanceof ILensShutterListener) {
                return (ILensShutterListener)iInterface;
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
                    // The boolean travels as an int: the proxy writes 1 for true and 0 for false,
                    // and any nonzero value reads as true.
                    boolean close = data.readInt() != 0;
                    this.onChanged(close);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
                }
            }

        /**
         * The proxy sends with FLAG_ONEWAY and no reply parcel, so onChanged returns before the
         * listener runs, and remote exceptions are not reported back.
         */
        public static class Proxy implements ILensShutterListener {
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
            public void onChanged(boolean close) throws RemoteException{
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(close ? 1 : 0);
                    boolean _status = mRemote.transact(TRANSACTION_onChanged, data, null,
                            IBinder.FLAG_ONEWAY);
                    // transact returning false means the code was not handled, so the call is
                    // redirected to the default implementation when one exists.
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onChanged(close);
                        return;
                    }
                } finally {
                    data.recycle();
                }
            }

            public static ILensShutterListener sDefaultImpl;
        }
        /**
         * Returns false for null without storing it. After a non-null value is stored, any further
         * call throws IllegalStateException.
         */
        public static boolean setDefaultImpl(ILensShutterListener impl) {
            if (Stub.Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static ILensShutterListener getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }

    }

    public class Default implements ILensShutterListener {

        public IBinder asBinder() {
            return null;
        }

        public void onChanged(boolean close) {

        }

    }
}
