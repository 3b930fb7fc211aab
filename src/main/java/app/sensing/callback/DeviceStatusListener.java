/*
 * Reports a device status object or an error message from a service to a listener, possibly in
 * another process. DeviceStatusListenerStub receives: its onTransact checks the token, rebuilds a
 * DeviceStatus through its CREATOR when the presence flag is set and calls onDeviceStatus, or
 * reads a string for onError. DeviceStatusListenerProxy sends: it writes the token, a presence
 * flag and the object's fields, then makes a blocking transact call. A process-wide default
 * implementation, kept in the proxy's static field, stands in when the receiver does not handle a
 * code.
 */
package app.sensing.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.draratro.dtv.sensingfusionservice.DeviceStatus;

/**
 * Sensing Fusion Service APIs response callback
 */
public interface DeviceStatusListener extends IInterface {
    /**
     * Device status response
     *
     * @param deviceStatus
     */
    void onDeviceStatus(DeviceStatus deviceStatus) throws RemoteException;

    /**
     * Error message
     *
     * @param errorMessage
     */
    void onError(String errorMessage) throws RemoteException;

    /**
     * Subclasses supply the two callbacks; this class only unpacks parcels and dispatches to them.
     */
    abstract class DeviceStatusListenerStub extends Binder implements DeviceStatusListener {
        public static final String DESCRIPTOR = "com.draratro.dtv.IDeviceStatusListener";
        public static final int TRANSACTION_onDeviceStatus = Binder.FIRST_CALL_TRANSACTION + 0;
        public static final int TRANSACTION_onError = Binder.FIRST_CALL_TRANSACTION + 1;

        public DeviceStatusListenerStub() {
            // Makes queryLocalInterface return this object for DESCRIPTOR, which is how
            // asInterface skips the proxy in-process.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static DeviceStatusListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iInterface = obj.queryLocalInterface(DESCRIPTOR);
                // Wraps any binder whose local interface is missing or of another type in a new
                // proxy; a same-process DeviceStatusListener is returned directly.
                return (iInterface == null || !(iInterface instanceof DeviceStatusListener)) ?
                        new DeviceStatusListenerProxy(obj) : ((DeviceStatusListener) iInterface);
            }
        }

        public static DeviceStatusListener getDefaultImpl() {
            return DeviceStatusListenerProxy.defaultImpl;
        }

        public static boolean setDefaultImpl(DeviceStatusListener impl) {
            // Throws on any call after a default has been stored, including with null; before
            // that, null is refused with false.
            if (DeviceStatusListenerProxy.defaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (impl != null) {
                DeviceStatusListenerProxy.defaultImpl = impl;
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
                case TRANSACTION_onDeviceStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    DeviceStatus _arg0;
                    // 1 precedes a present DeviceStatus and 0 stands for null, mirroring the
                    // proxy. CREATOR then reads the fields in the order writeToParcel wrote them.
                    if ((0 != data.readInt())) {
                        _arg0 = DeviceStatus.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    this.onDeviceStatus(_arg0);
                    // Only reached when onDeviceStatus returns normally.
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

        public static class DeviceStatusListenerProxy implements DeviceStatusListener {
            public IBinder remote;

            public DeviceStatusListenerProxy(IBinder remote) {
                this.remote = remote;
            }

            /**
             * Static and therefore shared by every DeviceStatusListenerProxy in the process.
             */
            public static DeviceStatusListener defaultImpl;

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onDeviceStatus(DeviceStatus deviceStatus) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((deviceStatus != null)) {
                        _data.writeInt(1);
                        // Flags 0 marks this as an ordinary argument write, not a return value.
                        deviceStatus.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Two-way: waits for the receiver to finish before the reply is checked.
                    boolean _status = remote.transact(TRANSACTION_onDeviceStatus, _data, _reply, 0);
                    // An unhandled code hands the same object to the default implementation, if
                    // set, and returns without reading the reply.
                    if (!_status && DeviceStatusListenerStub.getDefaultImpl() != null) {
                        DeviceStatusListenerStub.getDefaultImpl().onDeviceStatus(deviceStatus);
                        return;
                    }
                    // Rethrows any exception the receiver put in the reply.
                    _reply.readException();
                } finally {
                    // Both pooled parcels go back on every path, including when transact or the
                    // default implementation throws.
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
                    if (!_status && DeviceStatusListenerStub.getDefaultImpl() != null) {
                        DeviceStatusListenerStub.getDefaultImpl().onError(errorMessage);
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
