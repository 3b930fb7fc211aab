/*
 * Delivers trait change notifications from this process to a remote notify service, found by an
 * intent action, without blocking the caller. Each public notify method queues a task on one
 * background thread, and the task calls getService. getService returns the cached binder, or finds
 * the service, checks its package signature, binds to it and waits on a one-slot queue. The
 * connection callbacks fill that queue, wake the waiting thread through the waiter field when no
 * binder will come, or clear the cached binder on disconnect so that the next call binds again.
 */
package com.draratro.dtv.devicecontrolservice.server;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import com.draratro.dtv.devicecontrolservice.core.ITraitNotifyService;
import com.draratro.dtv.devicecontrolservice.core.util.CertChecker;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

/** TraitManager controls interface between server and client about trait's information. */
public final class TraitManager {
    private static final String TAG = TraitManager.class.getSimpleName();

    private static final String ACTION =
            "com.draratro.dtv.devicecontrolservice.action.BIND_TRAIT_NOTIFY_SERVICE";

    /**
     * With one worker thread, notifications run one at a time in the order they were submitted,
     * and the blocking wait in getService never runs on the caller's thread.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Holds at most one binder and carries it from onServiceConnected to the take() in getService;
     * put() waits if the slot is already full.
     */
    private final BlockingQueue<ITraitNotifyService> serviceHandoff =
            new LinkedBlockingQueue<ITraitNotifyService>(1);

    /**
     * When this is non-null, getService returns it at once and skips binding; it is set on connect
     * and reset to null on disconnect.
     */
    private ITraitNotifyService traitNotifyService;

    /** The thread waiting in getService for the binder, or null when none waits. */
    private volatile Thread waiter;

    private final ServiceConnection serviceConnection =
            new ServiceConnection() {
                // Makes sure only the first onServiceConnected after a bind or disconnect stores
                // and hands off a binder; onServiceDisconnected resets it.
                volatile boolean isBound = false;

                @Override
                public void onServiceConnected(ComponentName className, IBinder service) {
                    if (!isBound) {
                        isBound = true;
                        try {
                            traitNotifyService = ITraitNotifyService.Stub.asInterface(service);
                            // This put releases the thread blocked in serviceHandoff.take() inside
                            // getService.
                            serviceHandoff.put(traitNotifyService);
                        } catch (InterruptedException e) {
                            Log.e(TAG, "error", e);
                        }
                    }
                }

                @Override
                public void onNullBinding(ComponentName className) {
                    // No binder will be delivered; wakes the thread waiting in getService.
                    Thread t = waiter;
                    if (t != null) {
                        t.interrupt();
                    }
                }

                @Override
                public void onServiceDisconnected(ComponentName className) {
                    // Clearing the queue drops a binder that was never taken, so a later take()
                    // cannot receive a dead binder. Nulling the cache makes the next getService
                    // bind again.
                    serviceHandoff.clear();
                    isBound = false;
                    traitNotifyService = null;
                }
            };

    /**
     * The holder class is initialised on the first call to get(), so the single instance is
     * created lazily, and the JVM's class initialisation makes this thread-safe.
     */
    private static class SingletonHolder {
        private static final TraitManager INSTANCE = new TraitManager();
    }

    public static TraitManager get() {
        return SingletonHolder.INSTANCE;
    }

    private TraitManager() {}

    /**
     * notify that parameter has been changed, to DeviceControlServices which uses this info,
     * connecting with designated context.
     *
     * @param context application.
     * @param traitId trait of parameter which is change.
     * @param commandId command of parameter which is change.
     * @param parameterId parameter which is change.
     */
    public void notifyParameterChange(
            final Context context,
            final String traitId,
            final String commandId,
            final String parameterId) {
        // Returns at once. A failed bind or a RemoteException is only logged and is never reported
        // to the caller.
        executor.execute(
                new Runnable() {
                    @Override
                    public void run() {
                        ITraitNotifyService service = getService(context);
                        if (service == null) {
                            Log.e(TAG, "cannot bind to DeviceControlService");
                            return;
                        }

                        try {
                            service.notifyParameterChange(traitId, commandId, parameterId);
                        } catch (RemoteException e) {
                            Log.e(TAG, "error.", e);
                        }
                    }
                });
    }

    /**
     * notify that attribute value has been changed, to DeviceControlServices which uses this info,
     * connecting with designated context.
     *
     * @param context application.
     * @param traitId trait of attribute which is change.
     * @param attributeId attribute which is change.
     */
    public void notifyAttributeValueChange(
            final Context context, final String traitId, final String attributeId) {
        // Same flow as notifyParameterChange: bind if needed on the worker thread, then make one
        // remote call.
        executor.execute(
                new Runnable() {
                    @Override
                    public void run() {
                        ITraitNotifyService service = getService(context);
                        if (service == null) {
                            Log.e(TAG, "cannot bind to DeviceControlService");
                            return;
                        }

                        try {
                            service.notifyAttributeValueChange(traitId, attributeId);
                        } catch (RemoteException e) {
                            Log.e(TAG, "error.", e);
                        }
                    }
                });
    }

    /**
     * notify that state value has been changed, to DeviceControlServices which uses this info,
     * connecting with designated context.
     *
     * @param context application.
     * @param traitId trait of state which is change.
     * @param stateId state which is change.
     */
    public void notifyStateValueChange(
            final Context context, final String traitId, final String stateId) {
        // Same flow as the other notify methods, for state value changes.
        executor.execute(
                new Runnable() {
                    @Override
                    public void run() {
                        ITraitNotifyService service = getService(context);
                        if (service == null) {
                            Log.e(TAG, "cannot bind to DeviceControlService");
                            return;
                        }

                        try {
                            service.notifyStateValueChange(traitId, stateId);
                        } catch (RemoteException e) {
                            Log.e(TAG, "error.", e);
                        }
                    }
                });
    }

    /**
     * Returns null on every failure path (no PackageManager, no matching service, failed signature
     * check, refused bind, interrupted wait). synchronized allows only one bind attempt at a time.
     */
    private synchronized ITraitNotifyService getService(final Context context) {
        // take() below blocks until the connection callback runs on the main looper, so waiting on
        // that same thread would never finish.
        ensureNotOnMainThread(context);

        ITraitNotifyService current = traitNotifyService;
        if (current != null) {
            return current;
        }

        PackageManager pm = context.getPackageManager();
        if (pm == null) {
            Log.w(TAG, "PackageManager is null.");
            return null;
        }

        Intent intent = new Intent(ACTION);
        List<ResolveInfo> services = pm.queryIntentServices(intent, 0);

        if (services.isEmpty()) {
            Log.w(TAG, "TraitNotifyService is not found.");
            return null;
        }

        // When several services match the action, the first entry in the PackageManager's list is
        // used.
        ResolveInfo ri = services.get(0);
        intent.setComponent(new ComponentName(ri.serviceInfo.packageName, ri.serviceInfo.name));

        try {
            // A SecurityException here aborts before bindService, so there is no connection to
            // release.
            CertChecker.enforcePackage(context, ri.serviceInfo.packageName);
        } catch (SecurityException e) {
            Log.e(TAG, "Failed signature check.");
            return null;
        }

        // waiter is set before bindService because onNullBinding can arrive before take() starts.
        // The interrupt flag stays set, so take() then throws at once.
        waiter = Thread.currentThread();
        // Android expects unbindService even when bindService returns false, to release the
        // connection record.
        if (!context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)) {
            waiter = null;
            context.unbindService(serviceConnection);
            Log.w(TAG, "Can not bind to TraitNotifyService.");
            return null;
        }
        ITraitNotifyService service = null;
        try {
            // Waits with no timeout until onServiceConnected puts a binder or onNullBinding
            // interrupts this thread.
            service = serviceHandoff.take();
        } catch (InterruptedException e) {
            Log.w(TAG, "Can not get DeviceControlService connection", e);
            context.unbindService(serviceConnection);
        }
        // Cleared so that a later onNullBinding cannot interrupt this thread after it has stopped
        // waiting.
        waiter = null;

        return service;
    }

    private void ensureNotOnMainThread(Context context) {
        Looper looper = Looper.myLooper();
        // Threads without a looper, such as the executor's worker, get null from myLooper() and
        // pass this check.
        if (looper != null && looper == context.getMainLooper()) {
            throw new IllegalStateException("calling this on main thread can lead to deadlock");
        }
    }
}
