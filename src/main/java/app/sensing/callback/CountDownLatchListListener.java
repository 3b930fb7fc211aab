/*
 * Delivers either a list of strings or an error message to a listener that may live in another
 * process. CountDownLatchListListenerStub is the receiving end: its onTransact checks the token,
 * then either rebuilds the list with createStringArrayList and calls onCompleted, or reads a
 * string for onError. CountDownLatchListListenerProxy is the sending end: it flattens the
 * arguments into a parcel and waits on transact. When the receiver leaves a code unhandled, it
 * falls back to a process-wide default implementation.
 */
package app.sensing.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Sensing Fusion Service string list response callback
 */
public interface CountDownLatchListListener extends IInterface {
    /**
     * Completed response
     *
     * @param remove
     */
    void onCompleted(List<String> remove) throws RemoteException;

    /**
     * Error message
     *
     * @param errorMessage
     */
    void onError(String errorMessage) throws RemoteException;

    abstract class CountDownLatchListListenerStub extends Binder implements CountDownLatchListListener {
        /**
         * The proxy writes this token first and enforceInterface checks it on every incoming call;
         * it is also returned for INTERFACE_TRANSACTION.
         */
        public static final String DESCRIPTOR = "com.draratro.dtv.ICountDownLatchListListener";
        public static final int TRANSACTION_onCompleted = Binder.FIRST_CALL_TRANSACTION + 0;
        public static final int TRANSACTION_onError = Binder.FIRST_CALL_TRANSACTION + 1;

        public CountDownLatchListListenerStub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static CountDownLatchListListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iInterface = obj.queryLocalInterface(DESCRIPTOR);
                // Same-process callers get the stub itself and skip parceling. Remote binders, or
                // local ones of another type, are wrapped in a new proxy on each call.
                return (iInterface == null || !(iInterface instanceof CountDownLatchListListener)) ?
                        new CountDownLatchListListenerProxy(obj) : ((CountDownLatchListListener) iInterface);
            }
        }

        public static CountDownLatchListListener getDefaultImpl() {
            return CountDownLatchListListenerProxy.defaultImpl;
        }

        /**
         * A default can be stored only once: later calls throw even when impl is null, and null
         * before that returns false.
         */
        public static boolean setDefaultImpl(CountDownLatchListListener impl) {
            if (CountDownLatchListListenerProxy.defaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (impl != null) {
                CountDownLatchListListenerProxy.defaultImpl = impl;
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
                    List<String> _arg0;
                    // Yields a fresh list on this side, or null when the sender passed a null
                    // list, since writeStringList records a null list with a negative count.
                    _arg0 = data.createStringArrayList();
                    this.onCompleted(_arg0);
                    // Written only after onCompleted returns, telling the caller's readException
                    // that the call succeeded.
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
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        public static class CountDownLatchListListenerProxy implements CountDownLatchListListener {
            public IBinder remote;

            public CountDownLatchListListenerProxy(IBinder remote) {
                this.remote = remote;
            }

            /**
             * One default serves all proxies of this interface in the process.
             */
            public static CountDownLatchListListener defaultImpl;

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onCompleted(List<String> remove) throws RemoteException {
                Parcel _data = Parcel.obtain();
                // These parcels are pooled, and the finally block returns both even if transact
                // throws.
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStringList(remove);
                    // A two-way call: this thread blocks until the receiver has run onCompleted
                    // and written the reply.
                    boolean _status = remote.transact(TRANSACTION_onCompleted, _data, _reply, 0);
                    // A false result means the code went unhandled. The same list is then passed
                    // to the default implementation, if set, and no reply is read.
                    if (!_status && CountDownLatchListListenerStub.getDefaultImpl() != null) {
                        CountDownLatchListListenerStub.getDefaultImpl().onCompleted(remove);
                        return;
                    }
                    // Surfaces here any exception the receiver wrote into the reply.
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
                    if (!_status && CountDownLatchListListenerStub.getDefaultImpl() != null) {
                        CountDownLatchListListenerStub.getDefaultImpl().onError(errorMessage);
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
