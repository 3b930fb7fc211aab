/*
 * Defines the sensing device's binder calls together with both ends of the transport.
 * Stub.asInterface returns the Stub itself inside the service's process and a Proxy elsewhere. The
 * Proxy writes the DESCRIPTOR token, the arguments and the method's transaction code into a
 * Parcel; Stub.onTransact checks the token, reads the arguments back in the same order and calls
 * the service's implementation. Listener and callback objects travel as binders and are turned
 * back into interfaces by their own asInterface. Each reply holds the exception header and one
 * int, which carries the boolean or progress result and is 0 for the other calls.
 */
package com.draratro.dtv.sensingfusionservice;

import app.sensing.callback.CameraVersionListener;
import app.sensing.callback.CountDownLatchListener;
import app.sensing.callback.DeviceStatusListener;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

/**
 * Binder interface to the sensing device (camera) side of the sensing fusion service, bound with
 * the action "ISensingDevice". Results of the slow calls come through a callback; lens cover, LED
 * enable and firmware update progress are returned directly. Every call waits for the service.
 */
public interface ISensingDevice extends IInterface {
    void getDeviceStatus(DeviceStatusListener listener) throws RemoteException;

    void getCameraVersion(CameraVersionListener listener) throws RemoteException;

    /**
     * Returned through the reply's int: nonzero means covered.
     */
    boolean isLensCovered() throws RemoteException;

    /**
     * The add and remove calls each send one listener binder and return nothing.
     */
    void addLensCoverListener(ILensShutterListener listener) throws RemoteException;

    void removeLensCoverListener(ILensShutterListener listener) throws RemoteException;

    void addDeviceStatusListener(ISensingDeviceStatusListener listener) throws RemoteException;

    void removeDevicestatusListener(ISensingDeviceStatusListener listener) throws RemoteException;

    void setSensingLedEnabled(boolean enabled) throws RemoteException;

    /**
     * Read from the reply's int, where any nonzero value is true.
     */
    boolean getSensingLedEnabled() throws RemoteException;

    void addSensingLedEnabledListener(ISensingLedEnabledListener listener) throws RemoteException;

    /**
     * Packed as six ints, with the booleans as 1 or 0, followed by the callback binder; Stub reads
     * them back in that order.
     */
    void setSensingLed(int onDuty, int offDuty, int windowDuty, boolean repeat, int times, boolean ignoreLedEnabled, CountDownLatchListener callback) throws RemoteException;

    /**
     * Sent as a single string; Stub passes it on without parsing.
     */
    void sendDebugCommand(String json) throws RemoteException;

    /**
     * The result string is the ordinal of the sensing status.
     */
    void getSensingStatus(CountDownLatchListener callback) throws RemoteException;

    /**
     * pfd may be null: it is then sent as a 0 flag with no descriptor and arrives at the service
     * as null.
     */
    void startFirmwareUpdate(ParcelFileDescriptor pfd, long length, long offset, CountDownLatchListener callback) throws RemoteException;

    /**
     * fd is a descriptor number valid only in the caller's process; it crosses as a binder file
     * descriptor, so the service receives a different number for the same file.
     */
    void startFirmwareUpdateTemp(int fd, CountDownLatchListener callback) throws RemoteException;

    /**
     * The service's int is returned unchanged through the reply.
     */
    int getFirmwareUpdateProgress() throws RemoteException;

    void addFirmwareUpdateListener(IFirmwareUpdateListener listener) throws RemoteException;

    void removeFirmwareUpdateListener(IFirmwareUpdateListener listener) throws RemoteException;

    void factoryReset(CountDownLatchListener callback) throws RemoteException;

    /**
     * Code 20 is the highest; onTransact treats every code above it as unknown.
     */
    void cancelTasks() throws RemoteException;

    /**
     * Server side: the service subclasses this, and onTransact unpacks each parcel and calls the
     * method with the same code.
     */
    public static abstract class Stub extends Binder implements ISensingDevice {
        /**
         * Interface token that every Proxy call writes first and enforceInterface checks; both
         * sides must use the same string.
         */
        public static final String DESCRIPTOR = "com.draratro.dtv.sensingfusionservice.ISensingDevice";
        /**
         * Codes run 1 to 20 in declaration order. onTransact relies on them being contiguous: it
         * range-checks against the first and last and sends the top code to its default branch.
         */
        public static final int TRANSACTION_getDeviceStatus = 1;
        public static final int TRANSACTION_getCameraVersion = 2;
        public static final int TRANSACTION_isLensCovered = 3;
        public static final int TRANSACTION_addLensCoverListener = 4;
        public static final int TRANSACTION_removeLensCoverListener = 5;
        public static final int TRANSACTION_addDeviceStatusListener = 6;
        public static final int TRANSACTION_removeDevicestatusListener = 7;
        public static final int TRANSACTION_setSensingLedEnabled = 8;
        public static final int TRANSACTION_getSensingLedEnabled = 9;
        public static final int TRANSACTION_addSensingLedEnabledListener = 10;
        public static final int TRANSACTION_setSensingLed = 11;
        public static final int TRANSACTION_sendDebugCommand = 12;
        public static final int TRANSACTION_getSensingStatus = 13;
        public static final int TRANSACTION_startFirmwareUpdate = 14;
        public static final int TRANSACTION_startFirmwareUpdateTemp = 15;
        public static final int TRANSACTION_getFirmwareUpdateProgress = 16;
        public static final int TRANSACTION_addFirmwareUpdateListener = 17;
        public static final int TRANSACTION_removeFirmwareUpdateListener = 18;
        public static final int TRANSACTION_factoryReset = 19;
        public static final int TRANSACTION_cancelTasks = 20;

        /**
         * Registers this object under DESCRIPTOR so that queryLocalInterface in the same process
         * finds it.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * In the service's own process this returns the Stub itself; any other binder is wrapped
         * in a Proxy.
         */
        public static ISensingDevice asInterface(IBinder obj) {
            // A null binder yields null, so callers must check the result.
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // A local object of another type falls through to a Proxy.
            if (iin instanceof ISensingDevice) {
                return (ISensingDevice) iin;
            }
            // Proxy does not check the descriptor, so a wrong binder fails only on the first call,
            // when the service's enforceInterface rejects the token.
            return new Proxy(obj);
        }

        public IBinder asBinder() {
            // The Stub is its own binder, so passing it to another process sends this object.
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // INTERFACE_TRANSACTION is the framework's descriptor query; it carries no token to
            // enforce.
            if (code == IBinder.INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Codes outside 1 to 20 go to Binder's own handling, which returns false for codes it
            // does not know.
            if (code < TRANSACTION_getDeviceStatus || code > TRANSACTION_cancelTasks) {
                return super.onTransact(code, data, reply, flags);
            }
            // Throws SecurityException if the caller wrote a different token, before any argument
            // is read.
            data.enforceInterface(DESCRIPTOR);
            // Stays 0 for the calls that return nothing, so their reply int is 0.
            int _result = 0;
            switch (code) {
                case TRANSACTION_getDeviceStatus:
                    getDeviceStatus(DeviceStatusListener.DeviceStatusListenerStub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_getCameraVersion:
                    getCameraVersion(CameraVersionListener.CameraVersionListenerStub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_isLensCovered:
                    // Booleans go back as 1 or 0 in the reply int.
                    _result = isLensCovered() ? 1 : 0;
                    break;
                case TRANSACTION_addLensCoverListener:
                    addLensCoverListener(ILensShutterListener.Stub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_removeLensCoverListener:
                    removeLensCoverListener(ILensShutterListener.Stub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_addDeviceStatusListener:
                    addDeviceStatusListener(ISensingDeviceStatusListener.Stub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_removeDevicestatusListener:
                    removeDevicestatusListener(ISensingDeviceStatusListener.Stub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_setSensingLedEnabled:
                    // Any nonzero int reads as true.
                    setSensingLedEnabled(data.readInt() != 0);
                    break;
                case TRANSACTION_getSensingLedEnabled:
                    _result = getSensingLedEnabled() ? 1 : 0;
                    break;
                case TRANSACTION_addSensingLedEnabledListener:
                    addSensingLedEnabledListener(ISensingLedEnabledListener.Stub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_setSensingLed:
                    // Arguments are read in the order Proxy.setSensingLed writes them.
                    int _onDuty = data.readInt();
                    int _offDuty = data.readInt();
                    int _windowDuty = data.readInt();
                    boolean _repeat = data.readInt() != 0;
                    int _times = data.readInt();
                    boolean _ignore = data.readInt() != 0;
                    setSensingLed(_onDuty, _offDuty, _windowDuty, _repeat, _times, _ignore,
                            CountDownLatchListener.CountDownLatchListenerStub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_sendDebugCommand:
                    sendDebugCommand(data.readString());
                    break;
                case TRANSACTION_getSensingStatus:
                    getSensingStatus(CountDownLatchListener.CountDownLatchListenerStub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_startFirmwareUpdate:
                    // Reads the presence flag that Proxy.startFirmwareUpdate writes; 0 means the
                    // descriptor was null and nothing else was written for it.
                    ParcelFileDescriptor _pfd = data.readInt() != 0 ? ParcelFileDescriptor.CREATOR.createFromParcel(data) : null;
                    long _length = data.readLong();
                    long _offset = data.readLong();
                    startFirmwareUpdate(_pfd, _length, _offset,
                            CountDownLatchListener.CountDownLatchListenerStub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_startFirmwareUpdateTemp:
                    // The binder hands over a descriptor of this process; the service owns it.
                    int _fd = data.readFileDescriptor().detachFd();
                    startFirmwareUpdateTemp(_fd, CountDownLatchListener.CountDownLatchListenerStub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_getFirmwareUpdateProgress:
                    // The progress value goes back unchanged as the reply int.
                    _result = getFirmwareUpdateProgress();
                    break;
                case TRANSACTION_addFirmwareUpdateListener:
                    addFirmwareUpdateListener(IFirmwareUpdateListener.Stub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_removeFirmwareUpdateListener:
                    removeFirmwareUpdateListener(IFirmwareUpdateListener.Stub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_factoryReset:
                    factoryReset(CountDownLatchListener.CountDownLatchListenerStub.asInterface(data.readStrongBinder()));
                    break;
                // Only code 20 reaches here, because of the range check above.
                default:
                    cancelTasks();
                    break;
            }
            // Written only after the method returns; an exception from the implementation leaves
            // onTransact before this line.
            reply.writeNoException();
            // Every reply carries one int after the exception header; only the calls that return
            // a value read it.
            reply.writeInt(_result);
            return true;
        }

        /**
         * Client side of a remote ISensingDevice. Each call writes the token and its arguments and
         * waits for the reply, which rethrows any exception the service wrote.
         */
        public static class Proxy implements ISensingDevice {
            /**
             * Remote end of the service; every transact goes through it.
             */
            public IBinder mRemote;

            public Proxy(IBinder remote) {
                mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * Not part of ISensingDevice; reports the token this proxy writes.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            /**
             * Starts each request Parcel with the interface token that Stub.onTransact enforces;
             * the returned Parcel must reach call, which recycles it.
             */
            private static Parcel token() {
                Parcel _data = Parcel.obtain();
                _data.writeInterfaceToken(DESCRIPTOR);
                return _data;
            }

            private static IBinder binder(IInterface listener) {
                // A null listener is sent as a null binder rather than failing here.
                return listener != null ? listener.asBinder() : null;
            }

            // Sends the call, recycles both parcels and returns the int the reply carries.
            private int call(int code, Parcel _data) throws RemoteException {
                // transact with flags 0 blocks until the service replies, and readException
                // rethrows a failure the service wrote before the int is read.
                Parcel _reply = Parcel.obtain();
                try {
                    mRemote.transact(code, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Shared by every call whose only argument is one listener or callback binder.
             */
            private int call(int code, IInterface listener) throws RemoteException {
                Parcel _data = token();
                _data.writeStrongBinder(binder(listener));
                return call(code, _data);
            }

            public void getDeviceStatus(DeviceStatusListener listener) throws RemoteException {
                call(TRANSACTION_getDeviceStatus, listener);
            }

            public void getCameraVersion(CameraVersionListener listener) throws RemoteException {
                call(TRANSACTION_getCameraVersion, listener);
            }

            public boolean isLensCovered() throws RemoteException {
                // Calls without arguments send only the token.
                return call(TRANSACTION_isLensCovered, token()) != 0;
            }

            public void addLensCoverListener(ILensShutterListener listener) throws RemoteException {
                call(TRANSACTION_addLensCoverListener, listener);
            }

            public void removeLensCoverListener(ILensShutterListener listener) throws RemoteException {
                call(TRANSACTION_removeLensCoverListener, listener);
            }

            public void addDeviceStatusListener(ISensingDeviceStatusListener listener) throws RemoteException {
                call(TRANSACTION_addDeviceStatusListener, listener);
            }

            public void removeDevicestatusListener(ISensingDeviceStatusListener listener) throws RemoteException {
                call(TRANSACTION_removeDevicestatusListener, listener);
            }

            public void setSensingLedEnabled(boolean enabled) throws RemoteException {
                // Encoded as 1 or 0, matching the readInt() != 0 in onTransact.
                Parcel _data = token();
                _data.writeInt(enabled ? 1 : 0);
                call(TRANSACTION_setSensingLedEnabled, _data);
            }

            public boolean getSensingLedEnabled() throws RemoteException {
                return call(TRANSACTION_getSensingLedEnabled, token()) != 0;
            }

            public void addSensingLedEnabledListener(ISensingLedEnabledListener listener) throws RemoteException {
                call(TRANSACTION_addSensingLedEnabledListener, listener);
            }

            /**
             * If the order or count of writes here changes without onTransact changing too, every
             * later value shifts; for example, times would then be read as the ignore flag.
             */
            public void setSensingLed(int onDuty, int offDuty, int windowDuty, boolean repeat, int times, boolean ignoreLedEnabled, CountDownLatchListener callback) throws RemoteException {
                Parcel _data = token();
                _data.writeInt(onDuty);
                _data.writeInt(offDuty);
                _data.writeInt(windowDuty);
                _data.writeInt(repeat ? 1 : 0);
                _data.writeInt(times);
                _data.writeInt(ignoreLedEnabled ? 1 : 0);
                _data.writeStrongBinder(binder(callback));
                call(TRANSACTION_setSensingLed, _data);
            }

            public void sendDebugCommand(String json) throws RemoteException {
                Parcel _data = token();
                // A null json is written as a null string and read back as null.
                _data.writeString(json);
                call(TRANSACTION_sendDebugCommand, _data);
            }

            public void getSensingStatus(CountDownLatchListener callback) throws RemoteException {
                call(TRANSACTION_getSensingStatus, callback);
            }

            public void startFirmwareUpdate(ParcelFileDescriptor pfd, long length, long offset, CountDownLatchListener callback) throws RemoteException {
                Parcel _data = token();
                // Presence flag, then the descriptor, as for the other nullable parcelables.
                if (pfd != null) {
                    _data.writeInt(1);
                    pfd.writeToParcel(_data, 0);
                } else {
                    _data.writeInt(0);
                }
                // length and offset are passed through unchanged, as two longs after the
                // descriptor.
                _data.writeLong(length);
                _data.writeLong(offset);
                _data.writeStrongBinder(binder(callback));
                call(TRANSACTION_startFirmwareUpdate, _data);
            }

            public void startFirmwareUpdateTemp(int fd, CountDownLatchListener callback) throws RemoteException {
                Parcel _data = token();
                // Only a descriptor written as one crosses to the service's process. The wrapper
                // is detached again, so the caller's descriptor stays open and its own.
                ParcelFileDescriptor pfd = ParcelFileDescriptor.adoptFd(fd);
                try {
                    _data.writeFileDescriptor(pfd.getFileDescriptor());
                    _data.writeStrongBinder(binder(callback));
                    call(TRANSACTION_startFirmwareUpdateTemp, _data);
                } finally {
                    // Runs after the reply or after an exception, so fd is left open in every case
                    // and closing it stays with the caller.
                    pfd.detachFd();
                }
            }

            public int getFirmwareUpdateProgress() throws RemoteException {
                // The reply int is the progress itself.
                return call(TRANSACTION_getFirmwareUpdateProgress, token());
            }

            public void addFirmwareUpdateListener(IFirmwareUpdateListener listener) throws RemoteException {
                call(TRANSACTION_addFirmwareUpdateListener, listener);
            }

            public void removeFirmwareUpdateListener(IFirmwareUpdateListener listener) throws RemoteException {
                call(TRANSACTION_removeFirmwareUpdateListener, listener);
            }

            public void factoryReset(CountDownLatchListener callback) throws RemoteException {
                call(TRANSACTION_factoryReset, callback);
            }

            public void cancelTasks() throws RemoteException {
                // Sent with code 20, which onTransact serves from its default branch.
                call(TRANSACTION_cancelTasks, token());
            }
        }
    }
}
