/*
 * Carries trait-provider calls over Binder between processes. A caller gets an instance from
 * Stub.asInterface: in the same process that is the Stub itself, otherwise a Proxy that packs each
 * call's arguments into a Parcel, sends it with a transaction code and unpacks the reply. On the
 * provider side onTransact reads the arguments back in the same order, calls the concrete Stub
 * subclass, and writes either the result or an exception. Nullable Bundle and Result values travel
 * as an int flag, 1 or 0, ahead of their body.
 */
package com.draratro.dtv.devicecontrolservice.server;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.draratro.dtv.devicecontrolservice.base.Result;
import com.draratro.dtv.devicecontrolservice.core.trait.AttributeImpl;
import com.draratro.dtv.devicecontrolservice.core.trait.CommandImpl;
import com.draratro.dtv.devicecontrolservice.core.trait.ParameterImpl;
import com.draratro.dtv.devicecontrolservice.core.trait.StateImpl;
import com.draratro.dtv.devicecontrolservice.core.trait.TraitImpl;

/**
 * Binder interface of a trait provider, called by the device-control host. Array arguments are
 * 'in' only.
 */
public interface ITraitProviderService extends IInterface {
    int getVersionCode() throws RemoteException;

    /**
     * Across processes the provider gets a fresh array built by createTypedArray and nothing is
     * written back, so changes it makes reach the caller only when the call is local.
     */
    void getTraitsAll(TraitImpl[] traitList) throws RemoteException;

    void getTraits(TraitImpl[] traitList) throws RemoteException;

    void getAttributes(String traitId, AttributeImpl[] attributeList) throws RemoteException;

    void getCommands(String traitId, CommandImpl[] commandList) throws RemoteException;

    void getParameters(String traitId, String commandId, ParameterImpl[] paramList) throws RemoteException;

    void getStates(String traitId, StateImpl[] stateList) throws RemoteException;

    /**
     * May return null; the reply then carries only a 0 flag and the Proxy returns null.
     */
    Bundle queryAttribute(String traitId, String[] attributeIds) throws RemoteException;

    /**
     * params may be null; it is sent as a 0 flag and the provider receives null.
     */
    Result executeCommand(String traitId, String commandId, Bundle params) throws RemoteException;

    Bundle queryState(String traitId, String[] stateIds) throws RemoteException;

    /**
     * Sent as the int 1 or 0 and read back as nonzero.
     */
    boolean isTraitAvailable(String traitId) throws RemoteException;

    /**
     * Receiving side. Incoming transactions are unpacked here and dispatched to the methods above.
     */
    public abstract static class Stub extends Binder implements ITraitProviderService {
        /**
         * Interface token: every Proxy call writes it first, every onTransact case checks it with
         * enforceInterface, and asInterface uses it to find a local object.
         */
        private static final String DESCRIPTOR = "com.draratro.dtv.devicecontrolservice.server.ITraitProviderService";
        /**
         * These codes are the wire contract: Proxy sends them and onTransact switches on them, so
         * any peer process must use the same number for the same method.
         */
        static final int TRANSACTION_getVersionCode = 1;
        static final int TRANSACTION_getTraitsAll = 2;
        static final int TRANSACTION_getTraits = 3;
        static final int TRANSACTION_getAttributes = 4;
        static final int TRANSACTION_getCommands = 5;
        static final int TRANSACTION_getParameters = 6;
        static final int TRANSACTION_getStates = 7;
        static final int TRANSACTION_queryAttribute = 8;
        static final int TRANSACTION_executeCommand = 9;
        static final int TRANSACTION_queryState = 10;
        static final int TRANSACTION_isTraitAvailable = 11;

        public Stub() {
            // Registers this object under DESCRIPTOR, which lets queryLocalInterface in
            // asInterface return it without a Proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static ITraitProviderService asInterface(IBinder obj) {
            // A null binder yields null rather than a Proxy around nothing.
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // A caller in the same process gets the local object back directly. Otherwise its
            // calls go through a Proxy wrapping the binder.
            return iin instanceof ITraitProviderService ? (ITraitProviderService) iin : new Proxy(obj);
        }

        /**
         * The Stub is itself the Binder handed to other processes.
         */
        public IBinder asBinder() {
            return this;
        }

        /**
         * Arguments are read in the order the Proxy writes them. An exception thrown by a method
         * (for example SecurityException from the client check) is passed back by the binder.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_getVersionCode: {
                    // Throws SecurityException if the parcel's token is not DESCRIPTOR, so a
                    // parcel meant for another interface is rejected before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getVersionCode();
                    // The reply starts with the no-exception marker that Proxy's readException
                    // consumes before it reads the int result.
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getTraitsAll:
                    data.enforceInterface(DESCRIPTOR);
                    // createTypedArray rebuilds the array with TraitImpl.CREATOR; an array sent as
                    // null (length -1) arrives as null.
                    this.getTraitsAll(data.createTypedArray(TraitImpl.CREATOR));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getTraits:
                    data.enforceInterface(DESCRIPTOR);
                    this.getTraits(data.createTypedArray(TraitImpl.CREATOR));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getAttributes:
                    data.enforceInterface(DESCRIPTOR);
                    // traitId is read before the array because Proxy.getAttributes writes them in
                    // that order.
                    this.getAttributes(data.readString(), data.createTypedArray(AttributeImpl.CREATOR));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getCommands:
                    data.enforceInterface(DESCRIPTOR);
                    this.getCommands(data.readString(), data.createTypedArray(CommandImpl.CREATOR));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getParameters:
                    data.enforceInterface(DESCRIPTOR);
                    // Two strings are read in a row, so a change in their order on either side
                    // would swap trait and command ids without any error.
                    this.getParameters(data.readString(), data.readString(), data.createTypedArray(ParameterImpl.CREATOR));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getStates:
                    data.enforceInterface(DESCRIPTOR);
                    this.getStates(data.readString(), data.createTypedArray(StateImpl.CREATOR));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_queryAttribute: {
                    data.enforceInterface(DESCRIPTOR);
                    Bundle _result = this.queryAttribute(data.readString(), data.createStringArray());
                    reply.writeNoException();
                    writeResult(reply, _result);
                    return true;
                }
                case TRANSACTION_executeCommand: {
                    data.enforceInterface(DESCRIPTOR);
                    String traitId = data.readString();
                    String commandId = data.readString();
                    // Mirrors the flag Proxy.executeCommand writes: 1 followed by the bundle, or 0
                    // for null params.
                    Bundle params = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                    Result _result = this.executeCommand(traitId, commandId, params);
                    reply.writeNoException();
                    writeResult(reply, _result);
                    return true;
                }
                case TRANSACTION_queryState: {
                    data.enforceInterface(DESCRIPTOR);
                    Bundle _result = this.queryState(data.readString(), data.createStringArray());
                    reply.writeNoException();
                    writeResult(reply, _result);
                    return true;
                }
                case TRANSACTION_isTraitAvailable: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isTraitAvailable(data.readString());
                    reply.writeNoException();
                    // Encodes the boolean as 1 or 0 because the Proxy reads an int and tests it
                    // for nonzero.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                // Answers the binder interface-descriptor query by writing the descriptor into the
                // reply.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    // Codes not handled here go to Binder.onTransact, which returns false for
                    // codes it does not know.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /** A nullable parcelable is written as an int flag followed by its body. */
        private static void writeResult(Parcel reply, Parcelable result) {
            if (result != null) {
                reply.writeInt(1);
                // PARCELABLE_WRITE_RETURN_VALUE marks the value as a method result, which lets the
                // parcelable release resources it holds as it is written.
                result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            } else {
                reply.writeInt(0);
            }
        }

        /**
         * Client side for a remote binder; each method blocks in transact until the provider's
         * onTransact has returned.
         */
        private static class Proxy implements ITraitProviderService {
            /**
             * The remote binder every call is sent through; asBinder hands it out so the proxy's
             * target can be passed on.
             */
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public int getVersionCode() throws RemoteException {
                // Both parcels come from a shared pool; the finally block recycles them even when
                // transact or readException throws, and neither may be used afterwards.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flag 0 makes a two-way call: the thread waits for the reply, and a dead
                    // provider process surfaces as a RemoteException.
                    this.mRemote.transact(TRANSACTION_getVersionCode, _data, _reply, 0);
                    // Rethrows an exception the provider wrote, such as SecurityException; it must
                    // come before any result is read because the marker precedes the result.
                    _reply.readException();
                    // Reads the version int written right after the no-exception marker.
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void getTraitsAll(TraitImpl[] traitList) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flag 0 marks the elements as arguments rather than return values; a null
                    // array is written as length -1.
                    _data.writeTypedArray(traitList, 0);
                    this.mRemote.transact(TRANSACTION_getTraitsAll, _data, _reply, 0);
                    // Only the exception marker is read; the caller's array is not refreshed from
                    // the reply.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void getTraits(TraitImpl[] traitList) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeTypedArray(traitList, 0);
                    this.mRemote.transact(TRANSACTION_getTraits, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void getAttributes(String traitId, AttributeImpl[] attributeList) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // traitId then the array, the order onTransact reads for this code.
                    _data.writeString(traitId);
                    _data.writeTypedArray(attributeList, 0);
                    this.mRemote.transact(TRANSACTION_getAttributes, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void getCommands(String traitId, CommandImpl[] commandList) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(traitId);
                    _data.writeTypedArray(commandList, 0);
                    this.mRemote.transact(TRANSACTION_getCommands, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void getParameters(String traitId, String commandId, ParameterImpl[] paramList) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(traitId);
                    // commandId follows traitId, matching the order onTransact reads them.
                    _data.writeString(commandId);
                    _data.writeTypedArray(paramList, 0);
                    this.mRemote.transact(TRANSACTION_getParameters, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void getStates(String traitId, StateImpl[] stateList) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(traitId);
                    _data.writeTypedArray(stateList, 0);
                    this.mRemote.transact(TRANSACTION_getStates, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public Bundle queryAttribute(String traitId, String[] attributeIds) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(traitId);
                    // A null id array is written as length -1 and reaches the provider as null.
                    _data.writeStringArray(attributeIds);
                    this.mRemote.transact(TRANSACTION_queryAttribute, _data, _reply, 0);
                    _reply.readException();
                    // Reads the flag written by writeResult: 0 means the provider returned null,
                    // otherwise the bundle follows.
                    return _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public Result executeCommand(String traitId, String commandId, Bundle params) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(traitId);
                    _data.writeString(commandId);
                    // Same flag scheme as writeResult, so onTransact can tell null params from an
                    // empty bundle.
                    if (params != null) {
                        _data.writeInt(1);
                        params.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    this.mRemote.transact(TRANSACTION_executeCommand, _data, _reply, 0);
                    _reply.readException();
                    // A nonzero flag means a Result body follows, rebuilt with Result.CREATOR.
                    return _reply.readInt() != 0 ? Result.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public Bundle queryState(String traitId, String[] stateIds) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(traitId);
                    _data.writeStringArray(stateIds);
                    this.mRemote.transact(TRANSACTION_queryState, _data, _reply, 0);
                    _reply.readException();
                    // Same flag decoding as queryAttribute.
                    return _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public boolean isTraitAvailable(String traitId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(traitId);
                    this.mRemote.transact(TRANSACTION_isTraitAvailable, _data, _reply, 0);
                    _reply.readException();
                    // Any nonzero int counts as true.
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
