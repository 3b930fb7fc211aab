/*
 * Carries a camera version or an error message from one process to another over Binder. A receiver
 * subclasses CameraVersionListenerStub, whose onTransact checks the interface token, unpacks the
 * argument and calls onCameraVersion or onError. A sender usually holds a
 * CameraVersionListenerProxy obtained from asInterface, which writes the token and the argument
 * into a parcel and calls transact with the matching code. Both ends must agree on DESCRIPTOR, the
 * two codes and the order of the fields.
 */
package app.sensing.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.draratro.dtv.sensingfusionservice.CameraVersion;

/**
 * Sensing Fusion Service Camera Version APIs response callback
 */
public interface CameraVersionListener extends IInterface {
    /**
     * Camera version response
     *
     * @param cameraVersion
     */
    void onCameraVersion(CameraVersion cameraVersion) throws RemoteException;

    /**
     * Error message
     *
     * @param errorMessage
     */
    void onError(String errorMessage) throws RemoteException;

    abstract class CameraVersionListenerStub extends Binder implements CameraVersionListener {
        public static final String DESCRIPTOR = "com.draratro.dtv.ICameraVersionListener";
        /**
         * onTransact and the proxy choose the branch by these offsets from FIRST_CALL_TRANSACTION,
         * so both ends must number the callbacks alike.
         */
        public static final int TRANSACTION_onCameraVersion = Binder.FIRST_CALL_TRANSACTION + 0;
        public static final int TRANSACTION_onError = Binder.FIRST_CALL_TRANSACTION + 1;

        public CameraVersionListenerStub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static CameraVersionListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iInterface = obj.queryLocalInterface(DESCRIPTOR);
                // A local match is used as it is, so its methods run directly with no parceling. A
                // null match, or an object of another type, is wrapped in a proxy that goes
                // through transact.
                return (iInterface == null || !(iInterface instanceof CameraVersionListener)) ?
                        new CameraVersionListenerProxy(obj) : ((CameraVersionListener) iInterface);
            }
        }

        public static CameraVersionListener getDefaultImpl() {
            return CameraVersionListenerProxy.defaultImpl;
        }

        /**
         * Once a default is stored, any further call throws, even with null. Before that, null
         * returns false and leaves the field unset.
         */
        public static boolean setDefaultImpl(CameraVersionListener impl) {
            if (CameraVersionListenerProxy.defaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (impl != null) {
                CameraVersionListenerProxy.defaultImpl = impl;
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
                case TRANSACTION_onCameraVersion: {
                    data.enforceInterface(DESCRIPTOR);
                    CameraVersion _arg0;
                    // The sender writes 1 before a present CameraVersion and 0 for null, so this
                    // flag is read before any of its fields to keep the read position aligned.
                    if ((0 != data.readInt())) {
                        _arg0 = CameraVersion.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    this.onCameraVersion(_arg0);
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

        public static class CameraVersionListenerProxy implements CameraVersionListener {
            public IBinder remote;

            public CameraVersionListenerProxy(IBinder remote) {
                this.remote = remote;
            }

            /**
             * This field is static, so one default is shared by every proxy of this interface in
             * the process; it is set through setDefaultImpl.
             */
            public static CameraVersionListener defaultImpl;

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onCameraVersion(CameraVersion cameraVersion) throws RemoteException {
                // Both parcels are taken from a pool and handed back in the finally block, whether
                // transact returns or throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((cameraVersion != null)) {
                        _data.writeInt(1);
                        cameraVersion.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Flags 0 makes this a two-way call: the thread waits until the receiver's
                    // onTransact has filled _reply.
                    boolean _status = remote.transact(TRANSACTION_onCameraVersion, _data, _reply, 0);
                    // False means the receiver did not handle the code. The call is then replayed
                    // on the default implementation if one is set, and the reply is never read.
                    if (!_status && CameraVersionListenerStub.getDefaultImpl() != null) {
                        CameraVersionListenerStub.getDefaultImpl().onCameraVersion(cameraVersion);
                        return;
                    }
                    // Rethrows here any exception the receiver recorded in the reply; after
                    // writeNoException it returns quietly.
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
                    if (!_status && CameraVersionListenerStub.getDefaultImpl() != null) {
                        CameraVersionListenerStub.getDefaultImpl().onError(errorMessage);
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
