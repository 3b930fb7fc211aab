/*
 * Sends a single string result or an error message to a listener across a Binder connection. On
 * the receiving side, CountDownLatchListenerStub.onTransact validates the interface token and
 * reads one string for either code before calling onCompleted or onError. On the sending side,
 * CountDownLatchListenerProxy writes the token and the string, then calls transact and reads back
 * any exception. Because both callbacks carry one string, only the transaction code tells them
 * apart.
 */
package app.sensing.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Sensing Fusion Service string response callback
 */
public interface CountDownLatchListener extends IInterface {
    /**
     * Completed response
     *
     * @param result
     */
    void onCompleted(String result) throws RemoteException;

    /**
     * Error message
     *
     * @param errorMessage
     */
    void onError(String errorMessage) throws RemoteException;

    abstract class CountDownLatchListenerStub extends Binder implements CountDownLatchListener {
        /**
         * Must be identical on both ends: the proxy writes it as the parcel's first field, and
         * enforceInterface refuses a parcel whose token differs.
         */
        public static final String DESCRIPTOR = "com.draratro.dtv.ICountDownLatchListener";
        /**
         * onCompleted is FIRST_CALL_TRANSACTION and onError the next code; these values must match
         * on sender and receiver.
         */
        public static final int TRANSACTION_onCompleted = Binder.FIRST_CALL_TRANSACTION + 0;
        public static final int TRANSACTION_onError = Binder.FIRST_CALL_TRANSACTION + 1;

        public CountDownLatchListenerStub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static CountDownLatchListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iInterface = obj.queryLocalInterface(DESCRIPTOR);
                // Returns the local stub when one is registered under DESCRIPTOR in this process,
                // otherwise a new proxy around the binder; null input gives null.
                return (iInterface == null || !(iInterface instanceof CountDownLatchListener)) ?
                        new CountDownLatchListenerProxy(obj) : ((CountDownLatchListener) iInterface);
            }
        }

        public static CountDownLatchListener getDefaultImpl() {
            return CountDownLatchListenerProxy.defaultImpl;
        }

        /**
         * Holds at most one default: setting again throws, even with null, and null while none is
         * set returns false.
         */
        public static boolean setDefaultImpl(CountDownLatchListener impl) {
            if (CountDownLatchListenerProxy.defaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (impl != null) {
                CountDownLatchListenerProxy.defaultImpl = impl;
                return true;
            }
            return false;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                case TRANSACTION_onCompleted: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    // This is null on this side when the sender wrote a null result.
                    _arg0 = data.readString();
                    this.onCompleted(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onError: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    this.onError(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    // Replies with the token, letting a client ask which interface this binder
                    // implements.
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        public static class CountDownLatchListenerProxy implements CountDownLatchListener {
            public IBinder remote;

            public CountDownLatchListenerProxy(IBinder remote) {
                this.remote = remote;
            }

            /**
             * This default is process-wide and shared by every proxy instance; it is read and set
             * through the stub's getDefaultImpl and setDefaultImpl.
             */
            public static CountDownLatchListener defaultImpl;

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onCompleted(String result) throws RemoteException {
                // Taken from Parcel's pool and recycled in finally, so an exception from transact
                // does not leak them.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(result);
                    // Blocks until the receiver's onTransact returns, since flags 0 requests a
                    // reply.
                    boolean _status = remote.transact(TRANSACTION_onCompleted, _data, _reply, 0);
                    // When the receiver reports the code unhandled, the result goes to the default
                    // implementation instead, if one is set, skipping readException.
                    if (!_status && CountDownLatchListenerStub.getDefaultImpl() != null) {
                        CountDownLatchListenerStub.getDefaultImpl().onCompleted(result);
                        return;
                    }
                    // Throws here whatever the receiver wrote into the reply, or nothing after
                    // writeNoException.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onError(String errorMessage) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(errorMessage);
                    boolean _status = remote.transact(TRANSACTION_onError, _data, _reply, 0);
                    if (!_status && CountDownLatchListenerStub.getDefaultImpl() != null) {
                        CountDownLatchListenerStub.getDefaultImpl().onError(errorMessage);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
