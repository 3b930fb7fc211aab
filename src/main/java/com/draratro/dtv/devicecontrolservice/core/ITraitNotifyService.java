/*
 * Defines a Binder interface through which one process tells another that a trait's parameter,
 * attribute or state has changed, passing only string identifiers. A caller wraps an IBinder with
 * Stub.asInterface. That returns the local Stub when it lives in this process, or else a Proxy
 * that writes the interface token and arguments into a Parcel and sends a one-way transaction. On
 * the receiving side, onTransact checks the token, reads the strings in the same order and calls
 * the concrete implementation. A process-wide default implementation, installed at most once,
 * receives calls whose transaction the remote binder reports as unhandled.
 */
package com.draratro.dtv.devicecontrolservice.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ITraitNotifyService extends IInterface {
    void notifyParameterChange(String traitId, String parameterId, String parameterValue) throws RemoteException;

    void notifyAttributeValueChange(String traitId, String attributeId) throws RemoteException;

    void notifyStateValueChange(String traitId, String stateId) throws RemoteException;

    public abstract static class Stub extends Binder implements ITraitNotifyService {
        private static final String DESCRIPTOR = "com.draratro.dtv.devicecontrolservice.core.ITraitNotifyService";
        /**
         * Transaction codes shared by Proxy and onTransact. Both ends must use the same number for
         * each method, or calls are dispatched to the wrong method or fall through to the default
         * case.
         */
        static final int TRANSACTION_notifyParameterChange = 1;
        static final int TRANSACTION_notifyAttributeValueChange = 2;
        static final int TRANSACTION_notifyStateValueChange = 3;

        public Stub() {
            this.attachInterface(this, "com.draratro.dtv.devicecontrolservice.core.ITraitNotifyService");
        }

        /**
         * A null binder gives null. queryLocalInterface finds the Stub itself when it is in this
         * process, so calls skip marshalling; otherwise every call is marshalled through a new
         * Proxy.
         */
        public static ITraitNotifyService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface("com.draratro.dtv.devicecontrolservice.core.ITraitNotifyService");
                return (ITraitNotifyService) (iin != null && iin instanceof ITraitNotifyService ? (ITraitNotifyService) iin : new Proxy(obj));
            }
        }

        /**
         * Each case verifies the token the Proxy wrote before reading arguments, then reads them
         * in the Proxy's write order. Nothing is written to reply because the Proxy sends these
         * calls one-way. Codes not listed go to Binder's own handling.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_notifyParameterChange:
                    data.enforceInterface("com.draratro.dtv.devicecontrolservice.core.ITraitNotifyService");
                    this.notifyParameterChange(data.readString(), data.readString(), data.readString());
                    return true;
                case TRANSACTION_notifyAttributeValueChange:
                    data.enforceInterface("com.draratro.dtv.devicecontrolservice.core.ITraitNotifyService");
                    this.notifyAttributeValueChange(data.readString(), data.readString());
                    return true;
                case TRANSACTION_notifyStateValueChange:
                    data.enforceInterface("com.draratro.dtv.devicecontrolservice.core.ITraitNotifyService");
                    this.notifyStateValueChange(data.readString(), data.readString());
                    return true;
                // Answers a descriptor query with the interface name.
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString("com.draratro.dtv.devicecontrolservice.core.ITraitNotifyService");
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Once a default exists, any further call throws, even with null. Before that, null
         * returns false and stores nothing.
         */
        public static boolean setDefaultImpl(ITraitNotifyService impl) {
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            } else {
                return false;
            }
        }

        public static ITraitNotifyService getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements ITraitNotifyService {
            /**
             * Shared by every Proxy and written only by setDefaultImpl.
             */
            public static ITraitNotifyService sDefaultImpl;
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.draratro.dtv.devicecontrolservice.core.ITraitNotifyService";
            }

            public void notifyParameterChange(String traitId, String parameterId, String parameterValue) throws RemoteException {
                Parcel _data = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.draratro.dtv.devicecontrolservice.core.ITraitNotifyService");
                    _data.writeString(traitId);
                    _data.writeString(parameterId);
                    _data.writeString(parameterValue);
                    // With FLAG_ONEWAY, transact does not wait for the receiver, so the reply
                    // Parcel is null. A false status means the remote did not handle the code, and
                    // only then does the default implementation, if set, get the same arguments.
                    boolean _status = this.mRemote.transact(TRANSACTION_notifyParameterChange, _data, (Parcel) null, IBinder.FLAG_ONEWAY);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().notifyParameterChange(traitId, parameterId, parameterValue);
                    }
                } finally {
                    // Recycling in finally returns the Parcel to the pool even when transact
                    // throws.
                    _data.recycle();
                }

            }

            public void notifyAttributeValueChange(String traitId, String attributeId) throws RemoteException {
                Parcel _data = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.draratro.dtv.devicecontrolservice.core.ITraitNotifyService");
                    _data.writeString(traitId);
                    _data.writeString(attributeId);
                    // Same one-way send and fallback to the default implementation as
                    // notifyParameterChange, with two strings instead of three.
                    boolean _status = this.mRemote.transact(TRANSACTION_notifyAttributeValueChange, _data, (Parcel) null, IBinder.FLAG_ONEWAY);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().notifyAttributeValueChange(traitId, attributeId);
                    }
                } finally {
                    _data.recycle();
                }

            }

            public void notifyStateValueChange(String traitId, String stateId) throws RemoteException {
                Parcel _data = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.draratro.dtv.devicecontrolservice.core.ITraitNotifyService");
                    _data.writeString(traitId);
                    _data.writeString(stateId);
                    // Same pattern again. The receiver reads traitId then stateId, matching this
                    // write order.
                    boolean _status = this.mRemote.transact(TRANSACTION_notifyStateValueChange, _data, (Parcel) null, IBinder.FLAG_ONEWAY);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().notifyStateValueChange(traitId, stateId);
                    }
                } finally {
                    _data.recycle();
                }

            }
        }
    }

    /**
     * Implementation whose methods do nothing and whose asBinder returns null, so it has no Binder
     * identity. It can be installed with setDefaultImpl to absorb unhandled calls.
     */
    class Default implements ITraitNotifyService {
        public void notifyParameterChange(String traitId, String parameterId, String parameterValue) throws RemoteException {
        }

        public void notifyAttributeValueChange(String traitId, String attributeId) throws RemoteException {
        }

        public void notifyStateValueChange(String traitId, String stateId) throws RemoteException {
        }

        public IBinder asBinder() {
            return null;
        }
    }
}
