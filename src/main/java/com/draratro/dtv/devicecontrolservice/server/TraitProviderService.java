package com.draratro.dtv.devicecontrolservice.server;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.draratro.dtv.devicecontrolservice.base.Result;
import com.draratro.dtv.devicecontrolservice.core.trait.Attribute;
import com.draratro.dtv.devicecontrolservice.core.trait.AttributeImpl;
import com.draratro.dtv.devicecontrolservice.core.trait.Command;
import com.draratro.dtv.devicecontrolservice.core.trait.CommandImpl;
import com.draratro.dtv.devicecontrolservice.core.trait.Parameter;
import com.draratro.dtv.devicecontrolservice.core.trait.ParameterImpl;
import com.draratro.dtv.devicecontrolservice.core.trait.State;
import com.draratro.dtv.devicecontrolservice.core.trait.StateImpl;
import com.draratro.dtv.devicecontrolservice.core.trait.Trait;
import com.draratro.dtv.devicecontrolservice.core.trait.TraitImpl;
import com.draratro.dtv.devicecontrolservice.core.util.CertChecker;

import java.lang.ref.WeakReference;

/**
 * TraitProviderService represents the Service of remote device, which is implemented to draw trait
 * in remote device. By extending this class, remote device can set own trait. Remote device
 * implemented this class, can set trait, provide information to client.
 */
public abstract class TraitProviderService extends Service {
    /**
     * Value reported to clients by getVersionCode.
     */
    private static final int VERSION = 2;
    private final ITraitProviderService.Stub service = new StubImpl(this);

    private static class StubImpl extends ITraitProviderService.Stub {
        /**
         * Weak so that the binder, which remote processes can hold after the Service is destroyed,
         * does not keep the Service alive. Every method below checks for a cleared reference and
         * returns a default.
         */
        private final WeakReference<TraitProviderService> serviceRef;

        @Override
        public int getVersionCode() {
            TraitProviderService service = serviceRef.get();
            if (service == null) {
                // The version is returned even after the Service is gone, and in that case without
                // the client check.
                return VERSION;
            }

            // In every method of this stub, the client check runs before any subclass callback is
            // reached.
            CertChecker.enforceTrustedClient(service);
            return VERSION;
        }

        @Override
        public void getTraitsAll(TraitImpl[] traitList) throws RemoteException {
            TraitProviderService service = serviceRef.get();
            if (service == null) {
                return;
            }
            CertChecker.enforceTrustedClient(service);
            if (traitList != null) {
                // Callbacks run per trait in this order: the trait, its attributes, each command
                // followed at once by its own parameters, then its states. A null array calls
                // nothing.
                for (Trait trait : traitList) {
                    service.onCreateTrait(trait);
                    for (Attribute attribute : trait.getAttributes()) {
                        service.onCreateAttribute(trait.getId(), attribute);
                    }
                    for (Command command : trait.getCommands()) {
                        service.onCreateCommand(trait.getId(), command);
                        for (Parameter param : command.getParameters()) {
                            service.onCreateParameter(trait.getId(), command.getId(), param);
                        }
                    }
                    for (State state : trait.getStates()) {
                        service.onCreateState(trait.getId(), state);
                    }
                }
            }
        }

        @Override
        public void getTraits(TraitImpl[] traitList) throws RemoteException {
            TraitProviderService service = serviceRef.get();
            if (service == null) {
                return;
            }
            CertChecker.enforceTrustedClient(service);
            if (traitList != null) {
                for (TraitImpl trait : traitList) {
                    service.onCreateTrait(trait);
                }
            }
        }

        @Override
        public void getAttributes(String traitId, AttributeImpl[] attributeList)
                throws RemoteException {
            TraitProviderService service = serviceRef.get();
            if (service == null) {
                return;
            }
            CertChecker.enforceTrustedClient(service);
            if (attributeList != null) {
                for (AttributeImpl attribute : attributeList) {
                    service.onCreateAttribute(traitId, attribute);
                }
            }
        }

        @Override
        public void getCommands(String traitId, CommandImpl[] commandList) throws RemoteException {
            TraitProviderService service = serviceRef.get();
            if (service == null) {
                return;
            }
            CertChecker.enforceTrustedClient(service);
            if (commandList != null) {
                for (CommandImpl command : commandList) {
                    service.onCreateCommand(traitId, command);
                }
            }
        }

        @Override
        public void getParameters(String traitId, String commandId, ParameterImpl[] paramList)
                throws RemoteException {
            TraitProviderService service = serviceRef.get();
            if (service == null) {
                return;
            }
            CertChecker.enforceTrustedClient(service);
            if (paramList != null) {
                for (ParameterImpl param : paramList) {
                    service.onCreateParameter(traitId, commandId, param);
                }
            }
        }

        @Override
        public void getStates(String traitId, StateImpl[] stateList) throws RemoteException {
            TraitProviderService service = serviceRef.get();
            if (service == null) {
                return;
            }
            CertChecker.enforceTrustedClient(service);
            if (stateList != null) {
                for (StateImpl state : stateList) {
                    service.onCreateState(traitId, state);
                }
            }
        }

        @Override
        public Bundle queryAttribute(String traitId, String[] attributeIds)
                throws RemoteException {
            TraitProviderService service = serviceRef.get();
            if (service == null) {
                // With the Service gone, the query returns an empty Bundle, the same as the
                // default onQueryAttributes.
                return new Bundle();
            }
            CertChecker.enforceTrustedClient(service);
            return service.onQueryAttributes(traitId, attributeIds);
        }

        @Override
        public Result executeCommand(String traitId, String commandId, Bundle params)
                throws RemoteException {
            TraitProviderService service = serviceRef.get();
            if (service == null) {
                // A collected Service is reported the same way as an unavailable trait.
                return Result.failure(Result.ErrorType.TRAIT_NOT_AVAILABLE);
            }
            CertChecker.enforceTrustedClient(service);
            // Commands reach onExecuteCommand only for traits that onIsTraitAvailable accepts, and
            // only after the client check.
            if (!service.isTraitAvailable(traitId)) {
                return Result.failure(Result.ErrorType.TRAIT_NOT_AVAILABLE);
            }
            return service.onExecuteCommand(traitId, commandId, params);
        }

        @Override
        public Bundle queryState(String traitId, String[] stateIds) throws RemoteException {
            TraitProviderService service = serviceRef.get();
            if (service == null) {
                return new Bundle();
            }
            CertChecker.enforceTrustedClient(service);
            return service.onQueryStates(traitId, stateIds);
        }

        @Override
        public boolean isTraitAvailable(String traitId) throws RemoteException {
            TraitProviderService service = serviceRef.get();
            if (service == null) {
                return false;
            }
            CertChecker.enforceTrustedClient(service);
            return service.isTraitAvailable(traitId);
        }

        StubImpl(TraitProviderService service) {
            serviceRef = new WeakReference<TraitProviderService>(service);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // Not restarted after being killed. Clients reach this Service by binding, through onBind.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return service;
    }

    /**
     * Query result of attributes.
     *
     * @param traitId traitId want to query result.
     * @param attributeIds attribute which want to query result, which belongs to trait of set
     *     designated "TraitId".
     * @return Bundle. Result of attributes which were queried.
     */
    protected Bundle onQueryAttributes(String traitId, String[] attributeIds) {
        return new Bundle();
    }

    /**
     * Execute command of remote device.
     *
     * @param traitId trait which belongs to command.
     * @param commandId command which want to execute.
     * @param params parameter needed to command.
     * @return result of execution.
     */
    protected Result onExecuteCommand(String traitId, String commandId, Bundle params) {
        // This default failure differs from TRAIT_NOT_AVAILABLE, so callers can tell an
        // unsupported command from an unavailable trait.
        return Result.failure(Result.ErrorType.NOT_SUPPORTED);
    }

    /**
     * Query result of states of trait from remote device.
     *
     * @param traitId the trait which want to query result.
     * @param stateIds states which belongs to trait of set designated "TraitId", which want to
     *     query.
     * @return Bundle. Result of states which were queried.
     */
    protected Bundle onQueryStates(String traitId, String[] stateIds) {
        return new Bundle();
    }

    /**
     * Determine whether trait which query of api (executeCommand, isTraitAvailable) is available.
     *
     * @param traitId trait which is availability of query.
     * @return true if the trait is available.
     */
    protected boolean onIsTraitAvailable(String traitId) {
        // By default every trait counts as available, so executeCommand forwards every call to
        // onExecuteCommand.
        return true;
    }

    /**
     * Single path shared by executeCommand and the remote isTraitAvailable.
     */
    private boolean isTraitAvailable(String traitId) {
        return onIsTraitAvailable(traitId);
    }

    /**
     * Callback method that is called when creating trait. Trait can be set by overriding this
     * method.
     *
     * @param trait containing trait, which is set by this method.
     */
    protected void onCreateTrait(Trait trait) {}

    /**
     * Callback method that is called when creating attribute. Attribute can be set by overriding
     * this method.
     *
     * @param traitId trait which contains attribute which set by this class.
     * @param attribute attribute.
     */
    protected void onCreateAttribute(String traitId, Attribute attribute) {}

    /**
     * Callback method that is called when creating command. Command can be set by overriding this
     * method.
     *
     * @param traitId trait which contains command
     * @param command command
     */
    protected void onCreateCommand(String traitId, Command command) {}

    /**
     * Callback method that is called when creating command's parameter. Command's parameter can be
     * set by overriding this method.
     *
     * @param traitId trait which contains command
     * @param commandId command which contains parameter
     * @param parameter parameter
     * @see Parameter
     */
    protected void onCreateParameter(
            String traitId, String commandId, Parameter parameter) {}

    /**
     * Callback method that is called when creating states. States of trait can be set by overriding
     * this method.
     *
     * @param traitId trait which contains state
     * @param state state
     */
    protected void onCreateState(String traitId, State state) {}
}
