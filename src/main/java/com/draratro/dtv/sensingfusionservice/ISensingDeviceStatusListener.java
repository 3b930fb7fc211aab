/*
 * Defines a two-way Binder callback that delivers a DeviceStatus object, possibly null, to another
 * process. Stub.asInterface yields the in-process Stub or a Proxy. The Proxy writes a presence
 * marker and then the parcelled status, and waits for the reply. The Stub's onTransact rebuilds
 * the status through DeviceStatus.CREATOR, calls onChanged, and writes an empty-exception reply. A
 * one-time fallback handles codes the remote side did not recognise.
 */
package com.draratro.dtv.sensingfusionservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ISensingDeviceStatusListener extends IInterface {
    void onChanged(DeviceStatus status) throws RemoteException;

    /**
     * This is the receiving side. The constructor registers this object under DESCRIPTOR so that
     * in-process callers get it directly, without parceling.
     */
    abstract class Stub extends Binder implements ISensingDeviceStatusListener {

        public static final String DESCRIPTOR = "com.draratro.dtv.sensingfusionservice.ISensingDeviceStatusListener";
        public static final int TRANSACTION_onChanged = (IBinder.FIRST_CALL_TRANSACTION + 0);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static ISensingDeviceStatusListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iInterface = obj.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null && iInterface instanceof ISensingDeviceStatusListener) {
                return (ISensingDeviceStatusListener)iInterface;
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
                    DeviceStatus status;
                    // A leading int marks presence: 0 means null, and any other value means the
                    // DeviceStatus fields follow and are read by CREATOR.
                    if (data.readInt() != 0) {
                        status = DeviceStatus.CREATOR.createFromParcel(data);
                    } else {
                        status = null;
                    }
                    this.onChanged(status);
                    // This call is not one-way, so the proxy waits for this reply and reads the
                    // exception header from it.
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
                }
            }

        /**
         * Unlike the one-way interfaces, the proxy passes flag 0 and a reply parcel, so onChanged
         * blocks until the remote method returns.
         */
        public static class Proxy implements ISensingDeviceStatusListener {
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
            public void onChanged(DeviceStatus status) throws RemoteException{
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The marker written here must match what onTransact reads. A non-null status
                    // is written as 1 followed by its own parcel data.
                    if (status != null) {
                        data.writeInt(1);
                        status.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                     }
                    boolean _status = mRemote.transact(TRANSACTION_onChanged, data, reply, 0);
                    // If the remote side did not handle the code, the default implementation gets
                    // the call and the reply is not read.
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onChanged(status);
                        return;
                    }
                    // Rethrows an exception that the remote side recorded in the reply.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public static ISensingDeviceStatusListener sDefaultImpl;
        }

        /**
         * Only the first non-null value is kept. Null returns false, and later calls throw once a
         * value is stored.
         */
        public static boolean setDefaultImpl(ISensingDeviceStatusListener impl) {
            if (Stub.Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static ISensingDeviceStatusListener getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }

    }

    public class Default implements ISensingDeviceStatusListener {

        public IBinder asBinder() {
            return null;
        }
        public void onChanged(DeviceStatus status) {

        }
    }

}
