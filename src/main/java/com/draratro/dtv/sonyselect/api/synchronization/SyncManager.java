package com.draratro.dtv.sonyselect.api.synchronization;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.draratro.dtv.sonyselect.api.content.ItemBase;
import com.draratro.dtv.sonyselect.api.content.ItemHandler;
import com.draratro.dtv.sonyselect.internal.net.SyncException;
import com.draratro.dtv.sonyselect.internal.util.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * SyncManager is a component that allows to initiate sync process between remote servers and the client application data.
 */
@SuppressWarnings("WeakerAccess")
public class SyncManager {
    private static final String LOG_TAG = SyncManager.class.getCanonicalName();
    /**
    * Item request that takes its href from the "self" link of an ItemBase
    */
    public interface NeedsItemBase {
        SyncItemRequest withItemBase(ItemBase item);
    }

    /**
    * Item request that takes the URL to fetch the data from
    */
    public interface NeedsUrl {
        SyncItemRequest withUrl(String urls);
    }

    private final Context mContext;
    /**
     * This receiver is registered only while at least one listener is in mListeners;
     * registerSyncListener and unregisterSyncListener switch it on and off.
     */
    private final BroadcastReceiver mSyncStatusReceiver = new SyncFinishedReceiver();
    private final Set<SyncListener> mListeners;
    /**
     * A single thread runs every scheduled re-sync, so these run one after another and never on
     * the caller's thread.
     */
    private final ScheduledExecutorService mExecutor = Executors.newSingleThreadScheduledExecutor();
    /**
     * perform casts this map to HashMap when it puts it into the intent, so any map passed to
     * setRegisterOptionParameter has to be a HashMap.
     */
    private Map<String, String> mRegisterOptionParameter = new HashMap<>();
    private final Map<String, ItemHandler> mTypeHandlers = new HashMap<>();

    /**
    * Request with partial data, to be extended with more data
    */
    public static final class SyncItemRequest implements NeedsUrl, NeedsItemBase, Serializable {
        private static final long serialVersionUID = 1L;
        public String url;
        public String href;
        private Map<String, String> mCustomRequestHeader = new HashMap<>();

        public Map<String, String> getCustomRequestHeader() {
            return mCustomRequestHeader;
        }

        public void setCustomRequestHeader(Map<String, String> customRequestHeader) {
            mCustomRequestHeader = customRequestHeader;
        }
        @Override
        public SyncItemRequest withItemBase(ItemBase item) {
            // href stays "" when the item is null, has no links, has no "self" link, or its first
            // "self" link has an empty href.
            String handleUrl = "";
            if (item != null) {
            if (!Utils.isEmpty(item._links)) {
                // only the first "self" link is taken into account
                for (ItemBase.JsonLink link : item._links) {
                        // The loop stops at the first "self" link even when its href is empty, so
                        // later "self" links are never read.
                        if (!Utils.isEmpty(link.rel) && "self".equals(link.rel)) {
                            if (!Utils.isEmpty(link.href)) {
                            handleUrl = link.href;
                            }
                        break;
                    }
                }
            }
            }
            // Every call overwrites href; url is left as it was.
            href = handleUrl;
            return this;
        }

        @Override
        public SyncItemRequest withUrl(String url) {
            this.url = url;
            return this;
        }
    }

    /**
     * Constructor that assigns the context.
     * @param context Application
     */
    public SyncManager(Context context) {
        mContext = context;
        mListeners = new HashSet<>();
    }

    private void registerBroadcastListener() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(SyncService.ACTION_SYNC_FINISHED);
        filter.addAction(SyncService.ACTION_SYNC_ITEM_FINISHED);
        filter.addAction(SyncService.ACTION_SYNC_FILE_FINISHED);
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mSyncStatusReceiver, filter);
    }

    private void unregisterBroadcastListener() {
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mSyncStatusReceiver);
    }

    /**
     * Requires EXTRA_SYNC_ERROR to hold a SyncException. The delay is -1 when no try-again time
     * was sent. The service type changes only for item syncs.
     */
    private SyncError setSyncErrorData(SyncError data, Intent intent, SyncLogData logData) {
        String action = intent.getAction();
        SyncException exception = (SyncException) intent.getSerializableExtra(SyncService.EXTRA_SYNC_ERROR);

        data.setLogData(logData);
        data.setErrorMessage(exception.getMessage());
        data.setStatusCode(exception.getStatusCode());
        if (intent.hasExtra(SyncService.EXTRA_SYNC_TRY_AGAIN_TIME)) {
            data.setDelay(intent.getIntExtra(SyncService.EXTRA_SYNC_TRY_AGAIN_TIME, 0));
        } else {
            data.setDelay(-1);
        }
        if (action.equals(SyncService.ACTION_SYNC_ITEM_FINISHED)) {
            data.setServiceType(SyncResult.SERVICE_TYPE_ITEMDETAIL);
        }
        return data;
    }

    /**
     * The delay is set only for full-sync results; item and file results keep whatever delay the
     * enum constant already holds.
     */
    private SyncResult setSyncResultData(SyncResult data, Intent intent, SyncLogData logData) {
        String action = intent.getAction();
        data.setLogData(logData);
        if (action.equals(SyncService.ACTION_SYNC_FINISHED)) {
            if (intent.hasExtra(SyncService.EXTRA_SYNC_TRY_AGAIN_TIME)) {
                data.setDelay(intent.getIntExtra(SyncService.EXTRA_SYNC_TRY_AGAIN_TIME, 0));
            } else {
                data.setDelay(-1);
            }
        }
        // The constant is shared, so a full-sync or file result resets what an item result set.
        data.setServiceType(action.equals(SyncService.ACTION_SYNC_ITEM_FINISHED)
                ? SyncResult.SERVICE_TYPE_ITEMDETAIL : SyncResult.SERVICE_TYPE_DEFAULT);
        return data;
    }

    public final class SyncFinishedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            SyncError errorData = new SyncError();

            // A missing status falls back to 2, which is SYNC_FAILURE, so the result becomes
            // FAILURE.
            int syncType = intent.getIntExtra(SyncService.EXTRA_SYNC_STATUS, 2);
            SyncResult data = SyncResult.fromServiceStatus(syncType);

            SyncLogData logData = (SyncLogData) intent.getSerializableExtra(SyncService.EXTRA_SYNC_LOG_DATA);

            // Only one of the two objects is filled; which one depends on whether an error extra
            // is present, and the same test picks the callback below.
            if (intent.hasExtra(SyncService.EXTRA_SYNC_ERROR)) {
                errorData = setSyncErrorData(errorData, intent, logData);
            } else {
                data = setSyncResultData(data, intent, logData);
            }

            // Iterates over a copy so a listener can register or unregister from inside its
            // callback without breaking the loop.
            for (SyncListener syncListener : new ArrayList<>(mListeners)) {
                if (intent.hasExtra(SyncService.EXTRA_SYNC_ERROR)) {
                    syncListener.onSyncError(errorData);
                } else {
                    syncListener.onSyncFinished(data);
                }
            }
        }
    }

    public SyncItemRequest createSyncItemRequest() {
        return new SyncItemRequest();
    }

    /**
     * Use this method to start full sync. After finish event/error event will be broadcasted
     * @param request {@link SyncRequest}
     */
    public void perform(SyncRequest request) {
        final Intent intent = new Intent(mContext, SyncService.class);
        intent.setAction(SyncService.ACTION_SYNC_REQUEST);
        intent.putExtra(SyncService.EXTRA_SYNC_REQUEST, request);
        // Only a full sync carries the option parameters; a file sync gets the type handlers
        // alone.
        intent.putExtra(SyncService.EXTRA_SYNC_REGISTER_OPTION, (HashMap) mRegisterOptionParameter);
        intent.putExtra(SyncService.EXTRA_SYNC_REGISTER_ITEMHANDLER, (HashMap) mTypeHandlers);
        SyncService.enqueueWork(mContext, intent);
    }

    /**
    * Use this method to start a file sync for the given request
    */
    public void performFileSync(SyncRequest request) {
        final Intent intent = new Intent(mContext, SyncService.class);
        intent.setAction(SyncService.ACTION_SYNC_FILE);
        intent.putExtra(SyncService.EXTRA_SYNC_REQUEST, request);
        intent.putExtra(SyncService.EXTRA_SYNC_REGISTER_ITEMHANDLER, (HashMap) mTypeHandlers);
        SyncService.enqueueWork(mContext, intent);
    }

    /**
     * Use this method to start enrich ItemBase with full data. After finish event/error event will be broadcasted
     * @param request {@link SyncManager.SyncItemRequest}
     */
    public void performItem(SyncItemRequest request) {
        // No action is set: the service treats an intent without a SyncRequest but with an item
        // request as an item sync.
        final Intent intent = new Intent(mContext, SyncService.class);
        intent.putExtra(SyncService.EXTRA_SYNC_ITEM_REQUEST, request);
        SyncService.enqueueWork(mContext, intent);
    }

    /**
     * Use this method to subscribe on sync error/finish events. Don't forget to unregister listener!
     * @param syncListener {@link SyncListener}
     */
    public void registerSyncListener(SyncListener syncListener) {
        // The first listener registers the broadcast receiver. Adding the same listener twice
        // keeps one entry because mListeners is a set.
        if (mListeners.isEmpty()) {
            registerBroadcastListener();
        }
        mListeners.add(syncListener);
    }

    /**
     * A later handler for the same type replaces the earlier one. Handlers travel to the service
     * inside a serialized HashMap.
     */
    public void registerTypeHandler(String type, ItemHandler handler) {
        mTypeHandlers.put(type, handler);
    }

    /**
     *  Use this method to start full sync, with a given delay. Nothing is scheduled while no listener is registered
     * @param syncRequest {@link SyncRequest}
     * @param delayInSeconds in seconds
     */
    public void scheduleReSync(SyncRequest syncRequest, int delayInSeconds) {
        // Does nothing while there are no listeners, because nobody would receive the result.
        if (!mListeners.isEmpty()) {
            mExecutor.schedule(new ReSyncTask(syncRequest), delayInSeconds, TimeUnit.SECONDS);
        }
    }

    /**
     * Sets the option parameters passed along with every full sync
     * @param parameter option parameters
     */
    public void setRegisterOptionParameter(Map<String, String> parameter) {
        mRegisterOptionParameter = parameter;
    }

    /**
     *  Use to unsubscribe from sync error/finish events. Please ensure that you really stopped listening to events to avoid memory leaks
     * @param syncListener{@link SyncListener}
     */
    public void unregisterSyncListener(SyncListener syncListener) {
        mListeners.remove(syncListener);
        // Removing the last listener unregisters the receiver. This also runs when the set was
        // already empty.
        if (mListeners.isEmpty()) {
            unregisterBroadcastListener();
        }
    }

    /**
     * The task calls perform when it runs, so it sends the option parameters and handlers current
     * at that moment, not those from scheduling time.
     */
    public class ReSyncTask implements Callable<Void> {

        private final SyncRequest mRequest;

        public ReSyncTask(SyncRequest request) {
            mRequest = request;
        }

        @Override
        public Void call() {
            perform(mRequest);
            return null;
        }
    }
}
