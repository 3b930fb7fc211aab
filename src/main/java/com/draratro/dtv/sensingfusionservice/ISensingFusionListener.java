/*
 * Carries a list of strings from one process to a listener in another over Binder, as a single
 * call that waits for the receiver to finish. A caller converts an IBinder with Stub.asInterface,
 * and a remote binder is wrapped in Proxy, which writes the descriptor token and the list into a
 * parcel and sends transaction code 1. On the receiving side, Stub.onTransact checks the token,
 * rebuilds the list and calls onNotified on the concrete subclass, then marks the reply as
 * exception-free.
 */
package com.draratro.dtv.sensingfusionservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public interface ISensingFusionListener extends IInterface {
    void onNotified(List<String> list) throws RemoteException;

    public static abstract class Stub extends Binder implements ISensingFusionListener {
        public static final String DESCRIPTOR = "com.draratro.dtv.sensingfusionservice.ISensingFusionListener";
        public static final int TRANSACTION_onNotified = 1;

        public static class Proxy implements ISensingFusionListener {
            public IBinder mRemote;
            /**
             * Static, so one fallback is shared by every Proxy of this interface in the process;
             * it is written only through Stub.setDefaultImpl.
             */
            public static ISensingFusionListener sDefaultImpl;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.draratro.dtv.sensingfusionservice.ISensingFusionListener";
            }

            public void onNotified(List<String> list) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.draratro.dtv.sensingfusionservice.ISensingFusionListener");
                    data.writeStringList(list);
                    // transact returns false when the receiver does not handle the code. Only
                    // then, and only if a fallback was set, is the call delivered locally;
                    // otherwise readException rethrows any exception recorded by the remote side.
                    if (this.mRemote.transact(TRANSACTION_onNotified, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().onNotified(list);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        public Stub() {
            attachInterface(this, "com.draratro.dtv.sensingfusionservice.ISensingFusionListener");
        }

        /**
         * A binder from this process returns the Stub object itself, so calls skip parceling. Any
         * other binder is wrapped in a new Proxy, and null yields null.
         */
        public static ISensingFusionListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface("com.draratro.dtv.sensingfusionservice.ISensingFusionListener");
            if (localInterface == null || !(localInterface instanceof ISensingFusionListener)) {
                return new Proxy(binder);
            }
            return (ISensingFusionListener) localInterface;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != IBinder.INTERFACE_TRANSACTION) {
                if (code != TRANSACTION_onNotified) {
                    return super.onTransact(code, data, reply, flags);
                }
                data.enforceInterface("com.draratro.dtv.sensingfusionservice.ISensingFusionListener");
                onNotified(data.createStringArrayList());
                reply.writeNoException();
                return true;
            }
            reply.writeString("com.draratro.dtv.sensingfusionservice.ISensingFusionListener");
            return true;
        }

        /**
         * Succeeds at most once per process: once a fallback is stored, every further call throws,
         * even with null.
         */
        public static boolean setDefaultImpl(ISensingFusionListener impl) {
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (impl == null) {
                return false;
            } else {
                Proxy.sDefaultImpl = impl;
                return true;
            }
        }

        public static ISensingFusionListener getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }

    public static class Default implements ISensingFusionListener {
        public IBinder asBinder() {
            return null;
        }

        public void onNotified(List<String> list) {
        }
    }
}
