/*
 * Refreshes one detail item from the web service. perform reads authority, client details and
 * model from SyncConfigSharedPreferences and the client and API keys from KeyStoreProvider.
 * QueryUtils decides from the stored etag and cache state whether a fetch is needed, WebConnection
 * downloads the item, and UpdateUtils stores it. Retry-tagged failures reset either the stored
 * max-age and etag data or the saved configuration. Every call ends with one
 * ACTION_SYNC_ITEM_FINISHED broadcast, even when required settings are missing and nothing is
 * fetched.
 */
package com.draratro.dtv.sonyselect.api.synchronization;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.draratro.dtv.sonyselect.internal.net.SyncConfigSharedPreferences;
import com.draratro.dtv.sonyselect.internal.net.SyncException;
import com.draratro.dtv.sonyselect.internal.net.TransportModel;
import com.draratro.dtv.sonyselect.internal.net.WebConnection;
import com.draratro.dtv.sonyselect.internal.sync.QueryUtils;
import com.draratro.dtv.sonyselect.internal.sync.UpdateUtils;
import com.draratro.dtv.sonyselect.internal.util.KeyStoreProvider;
import com.draratro.dtv.sonyselect.internal.util.Utils;

import java.io.IOException;

/**
 * The ItemSynchronizer class performs the synchronization of the Sony Select database. When the synchronization is complete,
 * a broadcast action is sent to the same process.
 * For information about the broadcast action, see {@link com.draratro.dtv.sonyselect.api.synchronization.SyncConstants}.
 */

public class ItemSynchronizer {

    /**
     * Sync failed. Retry synchronizing later.
     */
    public static final int SYNC_RETRY = 5;

    /**
     * A broadcast action of its own, separate from the actions in SyncConstants, so receivers must
     * register for it explicitly.
     */
    public static final String ACTION_SYNC_ITEM_FINISHED = "com.draratro.dtv.sonyselect.sdk.action.SYNC_ITEM_FINISH";

    private static final String LOG_TAG = ItemSynchronizer.class.getName();

    private static final String LOG_COULDN_T_SYNC_PROPERLY = "Couldn't sync properly";

    private final Context mContext;
    private final UpdateUtils mUpdUtils;
    private final QueryUtils mQueryUtils;

    /**
     * Constructs a Synchronizer object.
     *
     * @param context         the current component context
     * @param contentResolver the ContentResolver to use.
     */
    public ItemSynchronizer(final Context context, final ContentResolver contentResolver) {
        mContext = context;
        mQueryUtils = new QueryUtils(contentResolver);
        mUpdUtils = new UpdateUtils(contentResolver);
    }

    /**
     * Performs the synchronization of the specified detail item.
     *
     * @param request to perform synchronization with the specified detail item.
     */
    public void perform(final SyncManager.SyncItemRequest request) {
        // The default SYNC_FAILURE remains when a required setting is empty, when the fetched item
        // is null, or on InterruptedException or IOException. Unlike FileSynchronizer, these cases
        // are not reported as SYNC_ERROR.
        int resultCode = SyncConstants.SYNC_FAILURE;
        Throwable cause = null;
        // Stays null unless a fetch actually ran, and SyncLogData then records -1 for both
        // durations.
        SyncDuration duration = null;

        final SyncConfigSharedPreferences syncConfigSharedPreferences = SyncConfigSharedPreferences.getInstance(mContext);
        final String authority = syncConfigSharedPreferences.getAuthority();
        // The request href is used when it is non-empty, and the url field is the fallback.
        final String href = !Utils.isEmpty(request.href) ? request.href : request.url;
        final String clientName = syncConfigSharedPreferences.getClientName();
        final String clientVersion = syncConfigSharedPreferences.getClientVersion();
        final String model = syncConfigSharedPreferences.getModel();
        final KeyStoreProvider clientInfoKeys = new KeyStoreProvider(mContext);
        final byte[] key = clientInfoKeys.getClientKey();
        final String apiKey = clientInfoKeys.getApiKey();

        WebConnection connection = null;
        // Only authority, href and model are checked. If any is empty, no connection is made, and
        // the broadcast carries SYNC_FAILURE without log data.
        if (!Utils.isAnyEmpty(new String[] {authority, href, model})) {
            connection = new WebConnection(mContext, apiKey, model, "", clientName, clientVersion, key, request.getCustomRequestHeader());
            try {
                // The stored etag is read before the fetch and handed to getItemContent together
                // with the href.
                final String etagBefore = mQueryUtils.getDetailItemEtag(authority, href);
                // When no sync is required, no network call is made and the result is
                // SYNC_NOTNECESSARY.
                final boolean errorOfCacheFlag = mQueryUtils.isSyncItemRequired(authority, href);
                if (errorOfCacheFlag) {
                    // Only the getItemContent call is timed. For example, readings of 1200 and
                    // 3700 give 2500 ms, which truncates to 2 seconds.
                    final long syncBeforeTime = SystemClock.uptimeMillis();
                    TransportModel.Categories.Items.ItemDetail item = connection.getItemContent(href, etagBefore);
                    final long syncAfterTime = SystemClock.uptimeMillis();
                    duration = new SyncDuration(syncBeforeTime, syncAfterTime);

                    // A null item is logged, and the result stays SYNC_FAILURE with no cause.
                    if (item != null) {
                        mUpdUtils.updateItem(authority, item, href);
                        resultCode = SyncConstants.SYNC_SUCCESS;
                    } else {
                        Log.e(LOG_TAG, LOG_COULDN_T_SYNC_PROPERLY + ". Item content is null.");
                    }
                } else {
                    resultCode = SyncConstants.SYNC_NOTNECESSARY;
                }
            } catch (SyncException e) {
                SyncUtil.logOutCouldNotSyncProperly(e, "perform SyncException");
                cause = e;
                // The recovery action is chosen by the message suffix. RetryFromCategories gives
                // SYNC_RETRY (5) and clears max-age and etag for the authority, RetryFromRegister
                // gives SYNC_RETRY and resets the saved configuration, and any other message gives
                // SYNC_ERROR.
                if (e.getMessage().endsWith("RetryFromCategories")) {
                    resultCode = ItemSynchronizer.SYNC_RETRY;
                    mUpdUtils.initializeMaxAgeAndEtag(authority);
                } else if (e.getMessage().endsWith("RetryFromRegister")) {
                    resultCode = ItemSynchronizer.SYNC_RETRY;
                    SyncConfigSharedPreferences.getInstance(mContext).reset();
                } else {
                    resultCode = SyncConstants.SYNC_ERROR;
                }
            } catch (InterruptedException | IOException e) {
                SyncUtil.logOutCouldNotSyncProperly(e, "perform exception");
                cause = e;
            }
        }
        sendBroadcastItem(ACTION_SYNC_ITEM_FINISHED, resultCode, cause, connection, duration);
    }

    private void sendBroadcastItem(final String action, final int resultCode, final Throwable cause,
                                   final WebConnection connection, final SyncDuration duration) {
        final LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(mContext);
        final Intent intent = new Intent(action);
        // Log data is attached whenever a connection was created, even if the fetch was skipped or
        // failed. The geo IP falls back to "unknown" if it was never stored.
        if (connection != null) {
            intent.putExtra(SyncConstants.EXTRA_SYNC_LOG_DATA, new SyncLogData(
                    InfoSharedPreferences.getInstance(mContext).getGeoIp(),
                    "", connection.getConnectionErrorIdList(), duration, connection.isModified()));
        }
        if (resultCode != SyncConstants.SYNC_UNKNOWN) {
            intent.putExtra(SyncConstants.EXTRA_SYNC_STATUS, resultCode);
        }
        // Only SYNC_ERROR carries the cause, which in perform means a SyncException without a
        // retry suffix. SYNC_RETRY and SYNC_FAILURE broadcasts carry no cause.
        if (resultCode == SyncConstants.SYNC_ERROR && cause != null) {
            intent.putExtra(SyncConstants.EXTRA_SYNC_ERROR, cause);
        }
        broadcastManager.sendBroadcast(intent);
    }
}
