/*
 * Defines a Binder IPC contract for a sensing service together with both ends of its transport.
 * Callers turn a binder into an ISensingFusion with Stub.asInterface, which returns the local
 * object in the same process or a Proxy that writes each call's arguments into a Parcel and sends
 * it under a numeric transaction code. On the service side, Stub.onTransact checks the descriptor,
 * reads the fields in the same order and dispatches to the implementation. Most calls return void
 * and pass callback binders, and five are one-way. A default implementation, which can be set only
 * once, serves Proxy calls that the remote side leaves unhandled.
 */
package com.draratro.dtv.sensingfusionservice;

import app.sensing.callback.CountDownLatchListListener;
import app.sensing.callback.CountDownLatchListener;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Every method except currentSystemTime returns void, so a result can reach the caller only
 * through the callback or listener binder passed in. The Proxy below sends those binders across
 * and returns without waiting for them to be invoked.
 */
public interface ISensingFusion extends IInterface {
    /**
     * Declared without RemoteException, unlike most methods here. The Proxy version still makes a
     * remote call and passes any failure on unchecked through rethrow.
     */
    void addAvailableListener(ISensingFusionAvailableListener listener);

    /**
     * Takes no arguments and, like addAvailableListener, declares no checked exception. The Proxy
     * waits for the service to finish the call before returning.
     */
    void cancelTasks();

    /**
     * The only method whose value comes back in the reply Parcel rather than through a callback.
     * The Default implementation yields 0.
     */
    long currentSystemTime() throws RemoteException;

    /**
     * The config list is written with writeStringList, so a null list arrives on the service side
     * as null and an empty list arrives as an empty list.
     */
    void disableConfigurations(List<String> configs, String mode, CountDownLatchListener callback) throws RemoteException;

    /**
     * Shares its wire layout with disableConfigurations: string list, then mode, then callback
     * binder. Only the transaction code differs.
     */
    void enableConfigurations(List<String> configs, String mode, CountDownLatchListener callback) throws RemoteException;

    /**
     * List-valued queries such as this one take a CountDownLatchListListener and single-value ones
     * take a CountDownLatchListener. onTransact rebuilds the two through different stub classes.
     */
    void getEnabledConfigurations(String mode, CountDownLatchListListener listCallback) throws RemoteException;

    void getLedEnableOnSensing(String mode, CountDownLatchListener callback) throws RemoteException;

    void getMode(CountDownLatchListener callback) throws RemoteException;

    void getParameter(String key, CountDownLatchListener callback) throws RemoteException;

    void getParameters(String config, CountDownLatchListener callback) throws RemoteException;

    void getSensingCoreVersion(CountDownLatchListener callback) throws RemoteException;

    void getSfsVersion(CountDownLatchListener callback) throws RemoteException;

    void getSupportedConfigurations(CountDownLatchListListener listCallback) throws RemoteException;

    void getSupportedModes(CountDownLatchListListener listCallback) throws RemoteException;

    void getSupportedParameters(CountDownLatchListListener listCallback) throws RemoteException;

    void getSupportedSampleTypes(CountDownLatchListListener listCallback) throws RemoteException;

    void isAvailable(CountDownLatchListener callback) throws RemoteException;

    /**
     * The options object is optional on the wire. A leading int flag tells the receiver whether a
     * ReadSamplesOpt body follows, so passing null is carried through as null.
     */
    void readSamples(ReadSamplesOpt opt, CountDownLatchListListener listCallback) throws RemoteException;

    void removeAvailableListener(ISensingFusionAvailableListener listener);

    /**
     * Sent one-way with no callback, so the caller gets no confirmation that the setting was
     * applied and no exception from the service's handling of it.
     */
    void setLedEnableOnSensing(String mode, boolean enable) throws RemoteException;

    /**
     * One-way: returns as soon as the transaction is queued, so any outcome can come back only
     * through the callback.
     */
    void setMode(String mode, String param, CountDownLatchListener callback) throws RemoteException;

    void setParameters(String config, CountDownLatchListener callback) throws RemoteException;

    /**
     * Seven values cross the wire in exactly this order. opt is prefixed by a presence flag and
     * hardwareTimestamp is sent as an int 1 or 0. The call is one-way, so the caller learns
     * whether the subscription was accepted only through the callback or the listener.
     */
    void subscribeSamples(String sampleType, long samplingRateUs, ReadSamplesOpt opt, long updateIntervalMs, boolean hardwareTimestamp, ISensingFusionListener listener, CountDownLatchListener callback) throws RemoteException;

    /**
     * One-way counterpart to subscribeSamples, keyed only by the sample type string.
     */
    void unsubscribeSamples(String sampleType, CountDownLatchListener callback) throws RemoteException;

    /**
     * Base class for the service side: a concrete service extends it and implements the interface
     * methods, and onTransact routes each incoming transaction code to one of them.
     */
    public static abstract class Stub extends Binder implements ISensingFusion {
        /**
         * Written as the first item of every request by the Proxy and checked by enforceInterface
         * for each handled code. It is also the key for attachInterface and queryLocalInterface,
         * so both ends must use the same string.
         */
        public static final String DESCRIPTOR = "com.draratro.dtv.sensingfusionservice.ISensingFusion";
        /**
         * Codes run from 1 to 24 with one per method, and Proxy and onTransact must agree on each.
         * If a client and a service use different numbering, calls are dispatched to the wrong
         * method or fall through to super.onTransact.
         */
        public static final int TRANSACTION_addAvailableListener = 2;
        public static final int TRANSACTION_cancelTasks = 24;
        public static final int TRANSACTION_currentSystemTime = 11;
        public static final int TRANSACTION_disableConfigurations = 22;
        public static final int TRANSACTION_enableConfigurations = 21;
        public static final int TRANSACTION_getEnabledConfigurations = 23;
        public static final int TRANSACTION_getLedEnableOnSensing = 19;
        public static final int TRANSACTION_getMode = 5;
        public static final int TRANSACTION_getParameter = 9;
        public static final int TRANSACTION_getParameters = 8;
        public static final int TRANSACTION_getSensingCoreVersion = 16;
        public static final int TRANSACTION_getSfsVersion = 17;
        public static final int TRANSACTION_getSupportedConfigurations = 20;
        public static final int TRANSACTION_getSupportedModes = 6;
        public static final int TRANSACTION_getSupportedParameters = 10;
        public static final int TRANSACTION_getSupportedSampleTypes = 15;
        /**
         * Code 1 equals IBinder.FIRST_CALL_TRANSACTION, the lowest code open to user-defined
         * calls, so the numbering stays clear of framework codes such as INTERFACE_TRANSACTION.
         */
        public static final int TRANSACTION_isAvailable = 1;
        public static final int TRANSACTION_readSamples = 12;
        public static final int TRANSACTION_removeAvailableListener = 3;
        public static final int TRANSACTION_setLedEnableOnSensing = 18;
        public static final int TRANSACTION_setMode = 4;
        public static final int TRANSACTION_setParameters = 7;
        public static final int TRANSACTION_subscribeSamples = 13;
        public static final int TRANSACTION_unsubscribeSamples = 14;

        public static class Proxy extends Object implements ISensingFusion {
            /**
             * Shared by all Proxy instances in the process. It stays null unless setDefaultImpl
             * stores an implementation, and a Proxy method calls it only when transact returns
             * false.
             */
            public static ISensingFusion sDefaultImpl;
            /**
             * The remote binder that every call is sent through, and the object asBinder returns
             * unchanged.
             */
            public IBinder mRemote;

            public Proxy(IBinder binder) {
                this.mRemote = binder;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            /**
             * Returns the same descriptor the service checks, so a holder of the proxy can
             * identify the interface without a remote call.
             */
            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            /**
             * Two-way call whose only argument is the callback binder. It blocks until the
             * service's onTransact has run isAvailable and written its reply status.
             */
            public void isAvailable(CountDownLatchListener callback) throws RemoteException {
                Parcel _parcel = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // Must be written first, because the Stub's enforceInterface reads it back
                    // before any argument and rejects the call if it does not match DESCRIPTOR.
                    _parcel.writeInterfaceToken(Stub.DESCRIPTOR);
                    IBinder iBinder;
                    // A null callback does not cause an error here; it is sent as a null binder.
                    if (callback != null) {
                        iBinder = callback.asBinder();
                    } else {
                        iBinder = null;
                    }
                    _parcel.writeStrongBinder(iBinder);
                    // transact returns false when the remote side did not handle the code. Only
                    // then, and only if a default implementation is registered, is the call served
                    // locally instead. In every other case, including false with no default, the
                    // reply is read.
                    if (this.mRemote.transact(Stub.TRANSACTION_isAvailable, _parcel, _reply, 0) || Stub.getDefaultImpl() == null) {
                        // Rethrows an exception that the service side recorded in the reply. On
                        // success it consumes the no-exception marker written by writeNoException.
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().isAvailable(callback);
                    }
                } finally {
                    // Both parcels go back to the pool on every path, including exceptions, and
                    // neither may be touched after this point.
                    _reply.recycle();
                    _parcel.recycle();
                }
            }

            /**
             * The interface declares no RemoteException here, so the whole exchange sits inside a
             * catch of Throwable. The rethrow helper then passes the same exception on without a
             * throws clause.
             */
            public void addAvailableListener(ISensingFusionAvailableListener listener) {
                try {
                    Parcel _parcel = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        _parcel.writeInterfaceToken(Stub.DESCRIPTOR);
                        IBinder iBinder;
                        if (listener != null) {
                            iBinder = listener.asBinder();
                        } else {
                            iBinder = null;
                        }
                        // The listener's binder, not the listener object, crosses the process
                        // boundary. The service side rebuilds a listener through
                        // ISensingFusionAvailableListener.Stub.asInterface.
                        _parcel.writeStrongBinder(iBinder);
                        if (this.mRemote.transact(Stub.TRANSACTION_addAvailableListener, _parcel, _reply, 0) || Stub.getDefaultImpl() == null) {
                            _reply.readException();
                        } else {
                            Stub.getDefaultImpl().addAvailableListener(listener);
                        }
                    } finally {
                        _reply.recycle();
                        _parcel.recycle();
                    }
                } catch (Throwable undeclared) {
                    // The RuntimeException return type exists only so this can be a throw
                    // statement. rethrow itself always throws, so no new exception is constructed.
                    throw rethrow(undeclared);
                }
            }

            /**
             * Same structure and wire layout as addAvailableListener. The service tells the two
             * apart only by code 3 versus code 2.
             */
            public void removeAvailableListener(ISensingFusionAvailableListener listener) {
                try {
                    Parcel _parcel = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        _parcel.writeInterfaceToken(Stub.DESCRIPTOR);
                        IBinder iBinder;
                        if (listener != null) {
                            iBinder = listener.asBinder();
                        } else {
                            iBinder = null;
                        }
                        _parcel.writeStrongBinder(iBinder);
                        if (this.mRemote.transact(Stub.TRANSACTION_removeAvailableListener, _parcel, _reply, 0) || Stub.getDefaultImpl() == null) {
                            _reply.readException();
                        } else {
                            Stub.getDefaultImpl().removeAvailableListener(listener);
                        }
                    } finally {
                        _reply.recycle();
                        _parcel.recycle();
                    }
                } catch (Throwable undeclared) {
                    throw rethrow(undeclared);
                }
            }

            /**
             * One-way call: only a request Parcel is obtained, because FLAG_ONEWAY transactions
             * have no reply to read.
             */
            public void setMode(String mode, String param, CountDownLatchListener callback) throws RemoteException {
                Parcel _parcel = Parcel.obtain();
                try {
                    _parcel.writeInterfaceToken(Stub.DESCRIPTOR);
                    // mode and param are written in this order and read back in the same order by
                    // onTransact. Swapping them on either side would silently exchange the two
                    // strings.
                    _parcel.writeString(mode);
                    _parcel.writeString(param);
                    IBinder iBinder;
                    if (callback != null) {
                        iBinder = callback.asBinder();
                    } else {
                        iBinder = null;
                    }
                    _parcel.writeStrongBinder(iBinder);
                    // With FLAG_ONEWAY, transact queues the request and returns without waiting
                    // for the service, so exceptions thrown while the service handles it are not
                    // reported here.
                    if (this.mRemote.transact(Stub.TRANSACTION_setMode, _parcel, null, IBinder.FLAG_ONEWAY) || Stub.getDefaultImpl() == null) {
                        // A handled one-way call has nothing more to do. The default
                        // implementation is consulted only when transact reports the code as
                        // unhandled.
                        return;
                    }
                    Stub.getDefaultImpl().setMode(mode, param, callback);
                } finally {
                    _parcel.recycle();
                }
            }

            /**
             * Blocks until the service side has returned from getMode and written the reply
             * status. The reply Parcel carries no mode value, only that status.
             */
            public void getMode(CountDownLatchListener callback) throws RemoteException {
                Parcel _parcel = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _parcel.writeInterfaceToken(Stub.DESCRIPTOR);
                    IBinder iBinder;
                    if (callback != null) {
                        iBinder = callback.asBinder();
                    } else {
                        iBinder = null;
                    }
                    _parcel.writeStrongBinder(iBinder);
                    if (this.mRemote.transact(Stub.TRANSACTION_getMode, _parcel, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().getMode(callback);
                    }
                } finally {
                    _reply.recycle();
                    _parcel.recycle();
                }
            }

            /**
             * Like the other parameterless queries, the request holds only the token and the
             * list-callback binder.
             */
            public void getSupportedModes(CountDownLatchListListener listCallback) throws RemoteException {
                Parcel _parcel = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _parcel.writeInterfaceToken(Stub.DESCRIPTOR);
                    IBinder iBinder;
                    if (listCallback != null) {
                        iBinder = listCallback.asBinder();
                    } else {
                        iBinder = null;
                    }
                    _parcel.writeStrongBinder(iBinder);
                    if (this.mRemote.transact(Stub.TRANSACTION_getSupportedModes, _parcel, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().getSupportedModes(listCallback);
                    }
                } finally {
                    _reply.recycle();
                    _parcel.recycle();
                }
            }

            /**
             * Sends the config string one-way. Unlike getParameters, which has the same arguments,
             * it allocates no reply Parcel and no exception can come back.
             */
            public void setParameters(String config, CountDownLatchListener callback) throws RemoteException {
                Parcel _parcel = Parcel.obtain();
                try {
                    _parcel.writeInterfaceToken(Stub.DESCRIPTOR);
                    _parcel.writeString(config);
                    IBinder iBinder;
                    if (callback != null) {
                        iBinder = callback.asBinder();
                    } else {
                        iBinder = null;
                    }
                    _parcel.writeStrongBinder(iBinder);
                    if (this.mRemote.transact(Stub.TRANSACTION_setParameters, _parcel, null, IBinder.FLAG_ONEWAY) || Stub.getDefaultImpl() == null) {
                        return;
                    }
                    Stub.getDefaultImpl().setParameters(config, callback);
                } finally {
                    _parcel.recycle();
                }
            }

            /**
             * Synchronous counterpart to setParameters with an identical request layout: token,
             * config string, callback binder.
             */
            public void getParameters(String config, CountDownLatchListener callback) throws RemoteException {
                Parcel _parcel = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _parcel.writeInterfaceToken(Stub.DESCRIPTOR);
                    _parcel.writeString(config);
                    IBinder iBinder;
                    if (callback != null) {
                        iBinder = callback.asBinder();
                    } else {
                        iBinder = null;
                    }
                    _parcel.writeStrongBinder(iBinder);
                    if (this.mRemote.transact(Stub.TRANSACTION_getParameters, _parcel, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().getParameters(config, callback);
                    }
                } finally {
                    _reply.recycle();
                    _parcel.recycle();
                }
            }

            /**
             * Writes a single key string rather than a config. The service reads it with
             * readString before the callback binder.
             */
            public void getParameter(String key, CountDownLatchListener callback) throws RemoteException {
                Parcel _parcel = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _parcel.writeInterfaceToken(Stub.DESCRIPTOR);
                    _parcel.writeString(key);
                    IBinder iBinder;
                    if (callback != null) {
                        iBinder = callback.asBinder();
                    } else {
                        iBinder = null;
                    }
                    _parcel.writeStrongBinder(iBinder);
                    if (this.mRemote.transact(Stub.TRANSACTION_getParameter, _parcel, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().getParameter(key, callback);
                    }
                } finally {
                    _reply.recycle();
                    _parcel.recycle();
                }
            }

            /**
             * Same layout as getSupportedModes and getSupportedSampleTypes, so only the code tells
             * the service which list is asked for.
             */
            public void getSupportedParameters(CountDownLatchListListener listCallback) throws RemoteException {
                Parcel _parcel = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _parcel.writeInterfaceToken(Stub.DESCRIPTOR);
                    IBinder iBinder;
                    if (listCallback != null) {
                        iBinder = listCallback.asBinder();
                    } else {
                        iBinder = null;
                    }
                    _parcel.writeStrongBinder(iBinder);
                    if (this.mRemote.transact(Stub.TRANSACTION_getSupportedParameters, _parcel, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().getSupportedParameters(listCallback);
                    }
                } finally {
                    _reply.recycle();
                    _parcel.recycle();
                }
            }

            /**
             * The only call that returns data in the reply. After readException succeeds, the next
             * eight bytes are the long that onTransact writes for code 11.
             */
            public long currentSystemTime() throws RemoteException {
                Parcel _parcel = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _parcel.writeInterfaceToken(Stub.DESCRIPTOR);
                    long _result;
                    if (this.mRemote.transact(Stub.TRANSACTION_currentSystemTime, _parcel, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        // Must follow readException, matching the service's order of
                        // writeNoException then writeLong. Reading the long first would misread
                        // the status marker.
                        _result = _reply.readLong();
                        return _result;
                    }
                    // Fallback path, taken when the code was unhandled and a default is
                    // registered. If that default is the Default class below, the result is 0.
                    _result = Stub.getDefaultImpl().currentSystemTime();
                    return _result;
                } finally {
                    _reply.recycle();
                    _parcel.recycle();
                }
            }

            /**
             * Synchronous call whose request carries an optional ReadSamplesOpt followed by the
             * list-callback binder.
             */
            public void readSamples(ReadSamplesOpt opt, CountDownLatchListListener listCallback) throws RemoteException {
                Parcel _parcel = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    IBinder iBinder;
                    _parcel.writeInterfaceToken(Stub.DESCRIPTOR);
                    // The int 1 or 0 presence flag lets the service tell a null options object
                    // from an empty one. onTransact reads this flag before deciding whether to
                    // call CREATOR.createFromParcel.
                    if (opt != null) {
                        _parcel.writeInt(1);
                        // A flags value of 0 asks for plain serialization, not the
                        // PARCELABLE_WRITE_RETURN_VALUE variant meant for return values.
                        opt.writeToParcel(_parcel, 0);
                    } else {
                        _parcel.writeInt(0);
                    }
                    if (listCallback != null) {
                        iBinder = listCallback.asBinder();
                    } else {
                        iBinder = null;
                    }
                    _parcel.writeStrongBinder(iBinder);
                    if (this.mRemote.transact(Stub.TRANSACTION_readSamples, _parcel, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().readSamples(opt, listCallback);
                    }
                } finally {
                    _reply.recycle();
                    _parcel.recycle();
                }
            }

            /**
             * One-way subscription request. For example, a call with opt null and
             * hardwareTimestamp true writes the type string, the rate long, int 0, the interval
             * long, int 1, the listener binder and the callback binder.
             */
            public void subscribeSamples(String sampleType, long samplingRateUs, ReadSamplesOpt opt, long updateIntervalMs, boolean hardwareTimestamp, ISensingFusionListener listener, CountDownLatchListener callback) throws RemoteException {
                // This one local holds the listener binder and then the callback binder. Each is
                // written before it is overwritten, so the order of the two writeStrongBinder
                // calls is what keeps them apart.
                IBinder iBinder;
                Parcel _parcel = Parcel.obtain();
                try {
                    _parcel.writeInterfaceToken(Stub.DESCRIPTOR);
                    _parcel.writeString(sampleType);
                    _parcel.writeLong(samplingRateUs);
                    if (opt != null) {
                        _parcel.writeInt(1);
                        opt.writeToParcel(_parcel, 0);
                    } else {
                        _parcel.writeInt(0);
                    }
                    _parcel.writeLong(updateIntervalMs);
                    // Booleans travel as ints, and the service treats any nonzero value as true.
                    _parcel.writeInt(hardwareTimestamp ? 1 : 0);
                    if (listener != null) {
                        iBinder = listener.asBinder();
                    } else {
                        iBinder = null;
                    }
                    _parcel.writeStrongBinder(iBinder);
                    if (callback != null) {
                        iBinder = callback.asBinder();
                    } else {
                        iBinder = null;
                    }
                    // The callback binder is the last field, and onTransact reads it last.
                    _parcel.writeStrongBinder(iBinder);
                    if (this.mRemote.transact(Stub.TRANSACTION_subscribeSamples, _parcel, null, IBinder.FLAG_ONEWAY) || Stub.getDefaultImpl() == null) {
                        return;
                    }
                    Stub.getDefaultImpl().subscribeSamples(sampleType, samplingRateUs, opt, updateIntervalMs, hardwareTimestamp, listener, callback);
                } finally {
                    _parcel.recycle();
                }
            }

            /**
             * Handled one-way like subscribeSamples, with only the sample type and callback in the
             * request.
             */
            public void unsubscribeSamples(String sampleType, CountDownLatchListener callback) throws RemoteException {
                Parcel _parcel = Parcel.obtain();
                try {
                    _parcel.writeInterfaceToken(Stub.DESCRIPTOR);
                    _parcel.writeString(sampleType);
                    IBinder iBinder;
                    if (callback != null) {
                        iBinder = callback.asBinder();
                    } else {
                        iBinder = null;
                    }
                    _parcel.writeStrongBinder(iBinder);
                    if (this.mRemote.transact(Stub.TRANSACTION_unsubscribeSamples, _parcel, null, IBinder.FLAG_ONEWAY) || Stub.getDefaultImpl() == null) {
                        return;
                    }
                    Stub.getDefaultImpl().unsubscribeSamples(sampleType, callback);
                } finally {
                    _parcel.recycle();
                }
            }

            /**
             * The third of the parameterless list queries: the list-callback binder is the only
             * argument written after the token.
             */
            public void getSupportedSampleTypes(CountDownLatchListListener listCallback) throws RemoteException {
                Parcel _parcel = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _parcel.writeInterfaceToken(Stub.DESCRIPTOR);
                    IBinder iBinder;
                    if (listCallback != null) {
                        iBinder = listCallback.asBinder();
                    } else {
                        iBinder = null;
                    }
                    _parcel.writeStrongBinder(iBinder);
                    if (this.mRemote.transact(Stub.TRANSACTION_getSupportedSampleTypes, _parcel, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().getSupportedSampleTypes(listCallback);
                    }
                } finally {
                    _reply.recycle();
                    _parcel.recycle();
                }
            }

            /**
             * The request holds only the token and the callback binder. As with getSfsVersion,
             * nothing but the exception status is read from the reply.
             */
            public void getSensingCoreVersion(CountDownLatchListener callback) throws RemoteException {
                Parcel _parcel = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _parcel.writeInterfaceToken(Stub.DESCRIPTOR);
                    IBinder iBinder;
                    if (callback != null) {
                        iBinder = callback.asBinder();
                    } else {
                        iBinder = null;
                    }
                    _parcel.writeStrongBinder(iBinder);
                    if (this.mRemote.transact(Stub.TRANSACTION_getSensingCoreVersion, _parcel, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().getSensingCoreVersion(callback);
                    }
                } finally {
                    _reply.recycle();
                    _parcel.recycle();
                }
            }

            public void getSfsVersion(CountDownLatchListener callback) throws RemoteException {
                Parcel _parcel = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _parcel.writeInterfaceToken(Stub.DESCRIPTOR);
                    IBinder iBinder;
                    if (callback != null) {
                        iBinder = callback.asBinder();
                    } else {
                        iBinder = null;
                    }
                    _parcel.writeStrongBinder(iBinder);
                    if (this.mRemote.transact(Stub.TRANSACTION_getSfsVersion, _parcel, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().getSfsVersion(callback);
                    }
                } finally {
                    _reply.recycle();
                    _parcel.recycle();
                }
            }

            /**
             * One-way call with no callback binder, which makes it the only set method here with
             * no channel for a response.
             */
            public void setLedEnableOnSensing(String mode, boolean enable) throws RemoteException {
                // i starts at 0 and becomes 1 only when enable is true, so the wire value is
                // always 0 or 1.
                int i = 0;
                Parcel _parcel = Parcel.obtain();
                try {
                    _parcel.writeInterfaceToken(Stub.DESCRIPTOR);
                    _parcel.writeString(mode);
                    if (enable) {
                        i = 1;
                    }
                    _parcel.writeInt(i);
                    if (this.mRemote.transact(Stub.TRANSACTION_setLedEnableOnSensing, _parcel, null, IBinder.FLAG_ONEWAY) || Stub.getDefaultImpl() == null) {
                        return;
                    }
                    Stub.getDefaultImpl().setLedEnableOnSensing(mode, enable);
                } finally {
                    _parcel.recycle();
                }
            }

            /**
             * Synchronous query that, unlike its one-way setter, carries a callback binder after
             * the mode string.
             */
            public void getLedEnableOnSensing(String mode, CountDownLatchListener callback) throws RemoteException {
                Parcel _parcel = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _parcel.writeInterfaceToken(Stub.DESCRIPTOR);
                    _parcel.writeString(mode);
                    IBinder iBinder;
                    if (callback != null) {
                        iBinder = callback.asBinder();
                    } else {
                        iBinder = null;
                    }
                    _parcel.writeStrongBinder(iBinder);
                    if (this.mRemote.transact(Stub.TRANSACTION_getLedEnableOnSensing, _parcel, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().getLedEnableOnSensing(mode, callback);
                    }
                } finally {
                    _reply.recycle();
                    _parcel.recycle();
                }
            }

            /**
             * Asks for all configurations. The ones enabled for a given mode are requested
             * separately through getEnabledConfigurations with a mode string.
             */
            public void getSupportedConfigurations(CountDownLatchListListener listCallback) throws RemoteException {
                Parcel _parcel = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _parcel.writeInterfaceToken(Stub.DESCRIPTOR);
                    IBinder iBinder;
                    if (listCallback != null) {
                        iBinder = listCallback.asBinder();
                    } else {
                        iBinder = null;
                    }
                    _parcel.writeStrongBinder(iBinder);
                    if (this.mRemote.transact(Stub.TRANSACTION_getSupportedConfigurations, _parcel, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().getSupportedConfigurations(listCallback);
                    }
                } finally {
                    _reply.recycle();
                    _parcel.recycle();
                }
            }

            /**
             * Synchronous even though it changes state, unlike setMode and setParameters. The
             * caller waits until the service has handled the whole list.
             */
            public void enableConfigurations(List<String> configs, String mode, CountDownLatchListener callback) throws RemoteException {
                Parcel _parcel = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    IBinder iBinder;
                    _parcel.writeInterfaceToken(Stub.DESCRIPTOR);
                    // writeStringList stores a count followed by each string, with a negative
                    // count marking null. createStringArrayList on the service side rebuilds a new
                    // ArrayList from it.
                    _parcel.writeStringList(configs);
                    _parcel.writeString(mode);
                    if (callback != null) {
                        iBinder = callback.asBinder();
                    } else {
                        iBinder = null;
                    }
                    _parcel.writeStrongBinder(iBinder);
                    if (this.mRemote.transact(Stub.TRANSACTION_enableConfigurations, _parcel, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().enableConfigurations(configs, mode, callback);
                    }
                } finally {
                    _reply.recycle();
                    _parcel.recycle();
                }
            }

            /**
             * Identical request layout to enableConfigurations, so the two are told apart only by
             * codes 22 and 21.
             */
            public void disableConfigurations(List<String> configs, String mode, CountDownLatchListener callback) throws RemoteException {
                Parcel _parcel = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    IBinder iBinder;
                    _parcel.writeInterfaceToken(Stub.DESCRIPTOR);
                    _parcel.writeStringList(configs);
                    _parcel.writeString(mode);
                    if (callback != null) {
                        iBinder = callback.asBinder();
                    } else {
                        iBinder = null;
                    }
                    _parcel.writeStrongBinder(iBinder);
                    if (this.mRemote.transact(Stub.TRANSACTION_disableConfigurations, _parcel, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().disableConfigurations(configs, mode, callback);
                    }
                } finally {
                    _reply.recycle();
                    _parcel.recycle();
                }
            }

            /**
             * The mode string comes first, then the list-callback binder, matching the read order
             * in onTransact case 23.
             */
            public void getEnabledConfigurations(String mode, CountDownLatchListListener listCallback) throws RemoteException {
                Parcel _parcel = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _parcel.writeInterfaceToken(Stub.DESCRIPTOR);
                    _parcel.writeString(mode);
                    IBinder iBinder;
                    if (listCallback != null) {
                        iBinder = listCallback.asBinder();
                    } else {
                        iBinder = null;
                    }
                    _parcel.writeStrongBinder(iBinder);
                    if (this.mRemote.transact(Stub.TRANSACTION_getEnabledConfigurations, _parcel, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().getEnabledConfigurations(mode, listCallback);
                    }
                } finally {
                    _reply.recycle();
                    _parcel.recycle();
                }
            }

            /**
             * Sends only the interface token and waits for the reply status. As in
             * addAvailableListener, failures are passed on unchecked through rethrow.
             */
            public void cancelTasks() {
                try {
                    Parcel _parcel = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        _parcel.writeInterfaceToken(Stub.DESCRIPTOR);
                        if (this.mRemote.transact(Stub.TRANSACTION_cancelTasks, _parcel, _reply, 0) || Stub.getDefaultImpl() == null) {
                            _reply.readException();
                        } else {
                            Stub.getDefaultImpl().cancelTasks();
                        }
                    } finally {
                        _reply.recycle();
                        _parcel.recycle();
                    }
                } catch (Throwable undeclared) {
                    throw rethrow(undeclared);
                }
            }

            // Rethrows a checked exception from a method that does not declare it.
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }

        /**
         * attachInterface registers this object under DESCRIPTOR, which lets queryLocalInterface
         * in asInterface return it directly to callers in the same process.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Turns a raw binder into an ISensingFusion. A null binder gives null. A binder that
         * belongs to a Stub in this process is returned as itself, so calls run directly without
         * parceling. Any other binder is wrapped in a new Proxy.
         */
        public static ISensingFusion asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // The instanceof test covers a local object registered under this descriptor that does
            // not implement this interface; such an object also gets a Proxy.
            if (iin == null || !(iin instanceof ISensingFusion)) {
                return new Proxy(obj);
            }
            return (ISensingFusion) iin;
        }

        /**
         * A Stub is its own binder, so asBinder on a local service returns the object that remote
         * Proxy instances ultimately transact with.
         */
        public IBinder asBinder() {
            return this;
        }

        /**
         * Runs on a Binder thread of the service process for each incoming call. Returning true
         * tells the framework the code was handled, which makes the caller's transact return true
         * and skip its default implementation.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Holds the decoded options and is used only in the readSamples case.
            ReadSamplesOpt _arg0;
            // INTERFACE_TRANSACTION is the framework's request for the descriptor and is answered
            // after the switch. Every other code goes through the dispatch below.
            if (code != IBinder.INTERFACE_TRANSACTION) {
                switch (code) {
                    case TRANSACTION_isAvailable /*1*/:
                        // Throws SecurityException before any argument is read if the request's
                        // leading token is not DESCRIPTOR.
                        data.enforceInterface(DESCRIPTOR);
                        isAvailable(CountDownLatchListener.CountDownLatchListenerStub.asInterface(data.readStrongBinder()));
                        // Synchronous cases write the no-exception marker only after the method
                        // returns. If the implementation throws, this is skipped and the framework
                        // reports the exception to the waiting caller instead.
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_addAvailableListener /*2*/:
                        data.enforceInterface(DESCRIPTOR);
                        addAvailableListener(ISensingFusionAvailableListener.Stub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_removeAvailableListener /*3*/:
                        data.enforceInterface(DESCRIPTOR);
                        removeAvailableListener(ISensingFusionAvailableListener.Stub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        return true;
                    // One-way codes write nothing to reply, because the caller passed no reply
                    // Parcel and is not waiting. Codes 4, 7, 13, 14 and 18 all follow this
                    // pattern.
                    case TRANSACTION_setMode /*4*/:
                        data.enforceInterface(DESCRIPTOR);
                        // Java evaluates arguments left to right, so mode, param and the callback
                        // binder are read in the order the Proxy wrote them.
                        setMode(data.readString(), data.readString(), CountDownLatchListener.CountDownLatchListenerStub.asInterface(data.readStrongBinder()));
                        return true;
                    case TRANSACTION_getMode /*5*/:
                        data.enforceInterface(DESCRIPTOR);
                        getMode(CountDownLatchListener.CountDownLatchListenerStub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_getSupportedModes /*6*/:
                        data.enforceInterface(DESCRIPTOR);
                        getSupportedModes(CountDownLatchListListener.CountDownLatchListListenerStub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_setParameters /*7*/:
                        data.enforceInterface(DESCRIPTOR);
                        setParameters(data.readString(), CountDownLatchListener.CountDownLatchListenerStub.asInterface(data.readStrongBinder()));
                        return true;
                    case TRANSACTION_getParameters /*8*/:
                        data.enforceInterface(DESCRIPTOR);
                        getParameters(data.readString(), CountDownLatchListener.CountDownLatchListenerStub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_getParameter /*9*/:
                        data.enforceInterface(DESCRIPTOR);
                        getParameter(data.readString(), CountDownLatchListener.CountDownLatchListenerStub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_getSupportedParameters /*10*/:
                        data.enforceInterface(DESCRIPTOR);
                        getSupportedParameters(CountDownLatchListListener.CountDownLatchListListenerStub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_currentSystemTime /*11*/:
                        data.enforceInterface(DESCRIPTOR);
                        // The implementation runs before anything is written, so the reply holds
                        // the status marker followed by the long, which is the order
                        // Proxy.currentSystemTime reads.
                        long _result = currentSystemTime();
                        reply.writeNoException();
                        reply.writeLong(_result);
                        return true;
                    case TRANSACTION_readSamples /*12*/:
                        data.enforceInterface(DESCRIPTOR);
                        // Zero means the client passed null and no Parcelable body follows. Any
                        // other value means CREATOR must consume the body before the binder is
                        // read.
                        if (data.readInt() != 0) {
                            _arg0 = (ReadSamplesOpt) ReadSamplesOpt.CREATOR.createFromParcel(data);
                        } else {
                            _arg0 = null;
                        }
                        readSamples(_arg0, CountDownLatchListListener.CountDownLatchListListenerStub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_subscribeSamples /*13*/:
                        data.enforceInterface(DESCRIPTOR);
                        String _sampleType = data.readString();
                        long _samplingRateUs = data.readLong();
                        // The presence flag must be read between the rate and the interval,
                        // exactly where the Proxy wrote it, or every later field would be read out
                        // of place.
                        ReadSamplesOpt _opt = data.readInt() != 0 ? (ReadSamplesOpt) ReadSamplesOpt.CREATOR.createFromParcel(data) : null;
                        // Left-to-right argument evaluation reads the interval long, the boolean
                        // int, the listener binder and the callback binder in sequence. A wire int
                        // of 1 yields hardwareTimestamp true and 0 yields false.
                        subscribeSamples(_sampleType, _samplingRateUs, _opt, data.readLong(), data.readInt() != 0, ISensingFusionListener.Stub.asInterface(data.readStrongBinder()), CountDownLatchListener.CountDownLatchListenerStub.asInterface(data.readStrongBinder()));
                        return true;
                    case TRANSACTION_unsubscribeSamples /*14*/:
                        data.enforceInterface(DESCRIPTOR);
                        unsubscribeSamples(data.readString(), CountDownLatchListener.CountDownLatchListenerStub.asInterface(data.readStrongBinder()));
                        return true;
                    case TRANSACTION_getSupportedSampleTypes /*15*/:
                        data.enforceInterface(DESCRIPTOR);
                        getSupportedSampleTypes(CountDownLatchListListener.CountDownLatchListListenerStub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_getSensingCoreVersion /*16*/:
                        data.enforceInterface(DESCRIPTOR);
                        getSensingCoreVersion(CountDownLatchListener.CountDownLatchListenerStub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_getSfsVersion /*17*/:
                        data.enforceInterface(DESCRIPTOR);
                        getSfsVersion(CountDownLatchListener.CountDownLatchListenerStub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        return true;
                    // The reads go into locals here but follow the Proxy's order: mode, then the
                    // enable int.
                    case TRANSACTION_setLedEnableOnSensing /*18*/:
                        data.enforceInterface(DESCRIPTOR);
                        String _mode = data.readString();
                        boolean _enable = data.readInt() != 0;
                        setLedEnableOnSensing(_mode, _enable);
                        return true;
                    case TRANSACTION_getLedEnableOnSensing /*19*/:
                        data.enforceInterface(DESCRIPTOR);
                        getLedEnableOnSensing(data.readString(), CountDownLatchListener.CountDownLatchListenerStub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_getSupportedConfigurations /*20*/:
                        data.enforceInterface(DESCRIPTOR);
                        getSupportedConfigurations(CountDownLatchListListener.CountDownLatchListListenerStub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_enableConfigurations /*21*/:
                        data.enforceInterface(DESCRIPTOR);
                        // A negative list count on the wire gives a null configs list. Otherwise a
                        // fresh ArrayList holding the sent strings is passed to the
                        // implementation.
                        enableConfigurations(data.createStringArrayList(), data.readString(), CountDownLatchListener.CountDownLatchListenerStub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_disableConfigurations /*22*/:
                        data.enforceInterface(DESCRIPTOR);
                        disableConfigurations(data.createStringArrayList(), data.readString(), CountDownLatchListener.CountDownLatchListenerStub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_getEnabledConfigurations /*23*/:
                        data.enforceInterface(DESCRIPTOR);
                        getEnabledConfigurations(data.readString(), CountDownLatchListListener.CountDownLatchListListenerStub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_cancelTasks /*24*/:
                        data.enforceInterface(DESCRIPTOR);
                        // No arguments are read beyond the token check, and the caller stays
                        // blocked until this returns.
                        cancelTasks();
                        reply.writeNoException();
                        return true;
                    // Unknown codes go to Binder's own handling, which returns false for codes it
                    // does not recognise. That false reaches the caller's transact and triggers
                    // its default-implementation fallback.
                    default:
                        return super.onTransact(code, data, reply, flags);
                }
            }
            // Replies with the descriptor string so the framework can report which interface this
            // binder implements.
            reply.writeString(DESCRIPTOR);
            return true;
        }

        /**
         * Registers a process-wide fallback for Proxy calls whose code the remote side does not
         * handle. A second registration throws, even with the same object. Null is refused with
         * false and leaves the stored value unchanged.
         */
        public static boolean setDefaultImpl(ISensingFusion impl) {
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (impl == null) {
                return false;
            } else {
                Proxy.sDefaultImpl = impl;
                return true;
            }
        }

        /**
         * Returns the implementation stored by setDefaultImpl, or null if none was registered.
         * Every Proxy call whose transact returned false reads it.
         */
        public static ISensingFusion getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }

    /**
     * Implements every method as a no-op: nothing is sent, callbacks are never invoked,
     * currentSystemTime yields 0 and asBinder yields null. A subclass can override chosen methods
     * and be registered with setDefaultImpl.
     */
    public static class Default implements ISensingFusion {
        public IBinder asBinder() {
            // Returns null because no binder stands behind this object.
            return null;
        }

        public void isAvailable(CountDownLatchListener callback) {
        }

        public void addAvailableListener(ISensingFusionAvailableListener listener) {
        }

        public void removeAvailableListener(ISensingFusionAvailableListener listener) {
        }

        public void setMode(String mode, String param, CountDownLatchListener callback) {
        }

        public void getMode(CountDownLatchListener callback) {
        }

        public void getSupportedModes(CountDownLatchListListener listCallback) {
        }

        public void setParameters(String config, CountDownLatchListener callback) {
        }

        public void getParameters(String config, CountDownLatchListener callback) {
        }

        public void getParameter(String param, CountDownLatchListener callback) {
        }

        public void getSupportedParameters(CountDownLatchListListener listCallback) {
        }

        /**
         * Returned as the time when this class is the registered default and the remote side does
         * not handle code 11.
         */
        public long currentSystemTime() {
            return 0;
        }

        public void readSamples(ReadSamplesOpt opt, CountDownLatchListListener listCallback) {
        }

        public void subscribeSamples(String sampleType, long samplingRateUs, ReadSamplesOpt opt, long updateIntervalMs, boolean hardwareTimestamp, ISensingFusionListener listener, CountDownLatchListener callback) {
        }

        public void unsubscribeSamples(String sampleType, CountDownLatchListener callback) {
        }

        public void getSupportedSampleTypes(CountDownLatchListListener listListener) {
        }

        public void getSensingCoreVersion(CountDownLatchListener callback) {
        }

        public void getSfsVersion(CountDownLatchListener callback) {
        }

        public void setLedEnableOnSensing(String mode, boolean enable) {
        }

        public void getLedEnableOnSensing(String mode, CountDownLatchListener callback) {
        }

        public void getSupportedConfigurations(CountDownLatchListListener listListener) {
        }

        public void enableConfigurations(List<String> configs, String mode, CountDownLatchListener callback) {
        }

        public void disableConfigurations(List<String> configs, String mode, CountDownLatchListener callback) {
        }

        public void getEnabledConfigurations(String mode, CountDownLatchListListener listListener) {
        }

        /**
         * Like every other member here, does nothing, so on the fallback path a cancel request is
         * dropped.
         */
        public void cancelTasks() {
        }
    }
}
