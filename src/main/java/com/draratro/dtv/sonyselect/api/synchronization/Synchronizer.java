/*
 * Runs one content synchronization for an authority and reports the outcome as a local broadcast.
 * perform validates the SyncRequest, applies any forced reset and decides whether a fetch is
 * needed. If one is, it calls sync, which reads the current sync info, fetches categories through
 * a WebConnection, writes them through UpdateUtils and only then saves the configuration and keys.
 * In each outcome (rejected request, nothing due, success or caught exception) perform stores a
 * status for the authority and sends one broadcast through sendBroadcast, to which
 * getNextPendingSyncTime may add a retry delay after a SyncException.
 */
package com.draratro.dtv.sonyselect.api.synchronization;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.draratro.dtv.sonyselect.api.content.DatabaseConnection;
import com.draratro.dtv.sonyselect.api.content.ItemHandler;
import com.draratro.dtv.sonyselect.internal.net.SyncConfigSharedPreferences;
import com.draratro.dtv.sonyselect.internal.net.SyncConfiguration;
import com.draratro.dtv.sonyselect.internal.net.SyncException;
import com.draratro.dtv.sonyselect.internal.net.SyncInfo;
import com.draratro.dtv.sonyselect.internal.net.TransportModel;
import com.draratro.dtv.sonyselect.internal.net.WebConnection;
import com.draratro.dtv.sonyselect.internal.sync.QueryUtils;
import com.draratro.dtv.sonyselect.internal.sync.SyncDao;
import com.draratro.dtv.sonyselect.internal.sync.SyncIntervalChecker;
import com.draratro.dtv.sonyselect.internal.sync.UpdateUtils;
import com.draratro.dtv.sonyselect.internal.util.KeyStoreProvider;
import com.draratro.dtv.sonyselect.internal.util.Utils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.json.JSONException;

/**
 * Synchronization helper; does the synchronization logic without
 * performing any activity lifecycle management by itself.
 */
public class Synchronizer {
    private static final String LOG_TAG = Synchronizer.class.getCanonicalName();

    private final Context mContext;
    private final QueryUtils mQueryUtils;
    private final UpdateUtils mUpdUtils;
    private final Map<String, ItemHandler> mTypeHandler;

    /**
     * Create a new Synchronizer
     *
     * @param context
     */
    public Synchronizer(final Context context, final ContentResolver resolver, final Map<String, ItemHandler> typeHandler) {
        mContext = context;
        // Both helpers share the given resolver; mQueryUtils is used here only for lookups (sync
        // info, intervals, whether a sync is due) and mUpdUtils for every database write.
        mQueryUtils = new QueryUtils(resolver);
        mUpdUtils = new UpdateUtils(resolver);
        mTypeHandler = (HashMap<String, ItemHandler>) typeHandler;
    }

    /**
     * Computes the retry delay reported after a SyncException, or -1 when none applies. It acts
     * only when data is read from file and the connection recorded error id "1". It then starts
     * from the stored register interval and, if a register sync is still pending, swaps it for the
     * next interval from SyncIntervalChecker and writes that to the categories. A failed write is
     * ignored, so the computed value is still returned and broadcast.
     */
    private int getNextPendingSyncTime(final boolean isReadFromFile,
                                       final WebConnection webConnection,
                                       final String authority) {
        int nextPendingSyncTime = -1;
        if (isReadFromFile && webConnection.getConnectionErrorIdList().contains("1")) {
            nextPendingSyncTime = mQueryUtils.getRegisterInterval(authority);

            final boolean isPendingSync = mQueryUtils.isRegisterSyncRequired(authority);
            if (isPendingSync) {
                final SyncIntervalChecker syncIntervalChecker = new SyncIntervalChecker();
                nextPendingSyncTime = syncIntervalChecker.getNextTryRegisterInterval(nextPendingSyncTime);
                try {
                    mUpdUtils.updateCategoriesForRegisterError(authority, nextPendingSyncTime);
                } catch (IOException e) {
                    //Do nothing.
                }
            }
        }
        return nextPendingSyncTime;
    }

    /**
     * Each extra is added only when its value is meaningful, so receivers must treat every extra
     * as optional: status is left out at -1, the error travels only with status 4, and the request
     * and retry time are added together only when nextPendingSyncTime is 0 or more.
     */
    private void sendBroadcast(
            final String action, final SyncRequest syncRequest, final int syncStatus, final int nextPendingSyncTime,
            final Throwable error, final WebConnection webConnection, final SyncDuration syncDuration, final String oldGeoIp) {
        final LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        final Intent intent = new Intent(action);

        // A request rejected by validation never builds a connection, so its broadcast carries no
        // log data.
        if (webConnection != null) {
            final String geoIp;
            // A fresh geo IP other than "unknown" is used and saved for later runs. "unknown"
            // falls back to oldGeoIp, which perform reads from preferences only for non-forced
            // syncs. A null value yields "unknown".
            if (webConnection.getGeoIpFromInfo() != null) {
                if (!webConnection.getGeoIpFromInfo().equals("unknown")) {
                    geoIp = webConnection.getGeoIpFromInfo();
                    InfoSharedPreferences.getInstance(mContext).setGeoIp(geoIp);
                } else {
                    geoIp = oldGeoIp;
                }
            } else {
                geoIp = "unknown";
            }

            intent.putExtra(
                    "com.draratro.dtv.sonyselect.sdk.extra.SYNC_LOG_DATA", new SyncLogData(geoIp, "", webConnection.getConnectionErrorIdList(),
                            syncDuration, webConnection.isModified()) );
        }
        if (syncStatus != -1) {
            intent.putExtra("com.draratro.dtv.sonyselect.sdk.extra.SYNC_STATUS", syncStatus);
        }
        if (syncStatus == 4 && error != null) {
            intent.putExtra("com.draratro.dtv.sonyselect.sdk.extra.SYNC_ERROR", error);
        }
        if (nextPendingSyncTime > -1) {
            intent.putExtra("com.draratro.dtv.sonyselect.sdk.extra.SYNC_REQUEST", syncRequest);
            intent.putExtra("com.draratro.dtv.sonyselect.sdk.extra.SYNC_TRY_AGAIN_TIME", nextPendingSyncTime);
        }

        intent.setClass(mContext, SyncManager.SyncFinishedReceiver.class);
        localBroadcastManager.sendBroadcast(intent);
    }

    private void storeKey(final String apiKey, final byte[] clientKey) {
        final KeyStoreProvider keyStoreProvider = new KeyStoreProvider(mContext);
        keyStoreProvider.storeApiKey(apiKey);
        keyStoreProvider.storeClientKey(clientKey);
    }

    /**
     * Any exception from the sync info lookup, the fetch or the category update propagates before
     * the configuration and keys are stored, so they are saved only after categories were written.
     */
    private SyncDuration sync(final boolean isForcedSync, final WebConnection webConnection, final SyncRequest syncRequest,
                              final String cachedRequest1, final Map<String, String> customRequestHeader,
                              final SyncConfiguration syncConfig, final byte[] clientKey, final boolean isShortPoll)
            throws SyncException, InterruptedException, ExecutionException, JSONException, IOException {
        // Get current max-ages and etags
        final Map<String, SyncInfo> syncInfoMap = mQueryUtils.getSyncInfo(syncRequest.getAuthority(), isForcedSync, mContext, isShortPoll);

        // any requirement for db deletion
        if (TextUtils.isEmpty(cachedRequest1) || isForcedSync) {
            // With no stored categories URL, or on a forced sync, stored keys are cleared and item
            // columns are checked against the handlers before any data is written; storeKey at the
            // end writes the keys back.
            KeyStoreProvider.clear(mContext);
            final SyncDao syncDao = new SyncDao(mContext);
            syncDao.checkAlterItemColumn(syncRequest.getAuthority(), mTypeHandler);
        }

        //get sync category json response
        final long syncStartTime = SystemClock.uptimeMillis();
        // Only the fetch is timed; uptimeMillis is monotonic, so wall-clock changes do not affect
        // the duration.
        final TransportModel.Categories content = webConnection.getContent(syncRequest.getRootUrl(), syncInfoMap, customRequestHeader);
        final long syncEndTime = SystemClock.uptimeMillis();
        //update sync category to Selectデータベース
        mUpdUtils.updateCategories(syncRequest.getAuthority(), content, syncInfoMap, mTypeHandler);

        //Delete ItemDetail from database
        if (webConnection.isModified()) {
            // A modified response makes cached item details stale, so all of them are removed for
            // the authority.
            mUpdUtils.deleteAllItemDetail(syncRequest.getAuthority());
        }
        //keep sync config, api key and client key to storage
        syncConfig.storeToSharedPreferences(mContext);
        storeKey(syncRequest.getApiKey(), clientKey);

        return new SyncDuration(syncStartTime, syncEndTime);
    }

    /**
     * Perform synchronization with a SyncRequest
     *
     * @param syncRequest       the request
     * @param customRequestHeader
     */
    public void perform(final SyncRequest syncRequest, final Map<String, String> customRequestHeader) {
        final String selectAuthority = syncRequest.getAuthority();
        final byte[] clientKey = syncRequest.getClientKey();

        SyncRequest syncRequestForBroadcast = null;

        // Defaults of -1 make sendBroadcast leave out the status and retry extras;
        // syncRequestForBroadcast stays null when validation fails.
        int syncStatus = -1;
        int nextPendingSyncTime = -1;
        Throwable error = null;
        WebConnection webConnection = null;
        SyncDuration syncDuration = null;
        String geoIp = "unknown";

        // check if the request contains any blank or null value.
        // if so, return FAILED result right away.
        if (Utils.isAnyEmpty(syncRequest.getAuthority(), syncRequest.getApiKey(),
                syncRequest.getRootUrl(), syncRequest.getClientName(),
                syncRequest.getClientVersion(), syncRequest.getModelName())) {
            // A request with any empty required field is rejected without network access: status 2
            // is stored and broadcast with no request and no log data.
            mUpdUtils.updateSyncStatus(selectAuthority, 2);
            syncStatus = 2;

        } else {
            boolean isShortPoll = syncRequest.getIsUseShortPoll();
            
            // Force type 1 also resets the saved sync configuration; types 1 and 2 both clear
            // etags and max-ages and pass isShortPoll as false to the later checks.
            if (syncRequest.getForceSyncType() == 1) {
                SyncConfigSharedPreferences.getInstance(mContext).reset();
                //remove etag and max-age from database.
                mUpdUtils.initializeMaxAgeAndEtag(selectAuthority);
                isShortPoll = false;
            } else if (syncRequest.getForceSyncType() == 2) {
                //remove etag and max-age from database.
                mUpdUtils.initializeMaxAgeAndEtag(selectAuthority);
                isShortPoll = false;
            }
            //Set sync request info to SyncConfiguration
            final SyncConfiguration syncConfig = SyncConfiguration.fromContext(
                    mContext, syncRequest.getModelName(), syncRequest.getClientName(), syncRequest.getClientVersion(), customRequestHeader, selectAuthority);

            //compare current SyncConfiguration and last SyncConfiguration (from SyncConfigSharedPreferences) update is needed or not
            final boolean isForcedSync = !syncConfig.equals(SyncConfiguration.fromSharedPreferences(mContext));

            // Only the connection's model name depends on isSendModelName; the configuration built
            // above always uses the request's model name.
            final String modelName;
            if(syncRequest.isSendModelName()){
                modelName = syncRequest.getModelName();
            } else{
                modelName = "";
            }
            webConnection = new WebConnection(
                    mContext,
                    syncRequest.getApiKey(), modelName,
                    syncRequest.getGeneration(), syncRequest.getClientName(),
                    syncRequest.getClientVersion(), clientKey, syncRequest.getCustomRequestHeader());
            
            // Categories URL stored for this authority
            final String cachedRequest1 = DatabaseConnection.getCategoriesUrl(mContext, selectAuthority);
            final boolean isReadFromFile = DatabaseConnection.isDataFromFile(mContext, selectAuthority);
            // Data read from file always needs a sync; otherwise a difference from the last stored
            // configuration does.
            final boolean isNeedSync;
            if (isReadFromFile) {
                isNeedSync = true;
            } else {
                isNeedSync = isForcedSync;
            }

            try {
                final SyncDao syncDao = new SyncDao(mContext);
                // Handlers are registered on every valid request, even when no sync follows.
                syncDao.insertItemHandler(mTypeHandler);

                final boolean isSyncRequired = mQueryUtils.isSyncRequired(mContext, isShortPoll);

                if (isNeedSync || isSyncRequired) {

                    // The returned connection replaces the first one and is the instance later
                    // used for the log data and the retry calculation.
                    webConnection = mQueryUtils.setupWebConnection(webConnection, selectAuthority, cachedRequest1, isNeedSync);

                    if(!isNeedSync) {
                        geoIp = InfoSharedPreferences.getInstance(mContext).getGeoIp();
                    }
                    //Send request to the api server
                    syncDuration = this.sync(isNeedSync, webConnection, syncRequest, cachedRequest1,
                            customRequestHeader, syncConfig, clientKey, isShortPoll);

                    syncStatus = 1;
                    error = null;
                } else {
                    // Nothing forced or due: status 3 without a network call, and the log data
                    // then has a null duration.
                    syncStatus = 3;
                    error = null;
                }

            } catch (SyncException e) {
                // A SyncException gives status 4 and may yield a retry time; the other checked
                // failures give status 2 with no retry.
                SyncUtil.logOutCouldNotSyncProperly(e, "perform SyncException");
                error = e;
                syncStatus = 4;
                nextPendingSyncTime = getNextPendingSyncTime(isReadFromFile, webConnection, selectAuthority);
            } catch (ExecutionException | InterruptedException | IOException | JSONException e) {
                SyncUtil.logOutCouldNotSyncProperly(e, "perform exception");
                error = e;
                syncStatus = 2;
            }

            // The stored status matches the broadcast one; only valid requests reach here, so only
            // they pass the request itself to the broadcast.
            mUpdUtils.updateSyncStatus(selectAuthority, syncStatus);
            syncRequestForBroadcast = syncRequest;
        }

        sendBroadcast(
                "com.draratro.dtv.sonyselect.sdk.action.SYNC_FINISH",
                syncRequestForBroadcast,
                syncStatus,
                nextPendingSyncTime,
                error, webConnection, syncDuration, geoIp);
    }
}
