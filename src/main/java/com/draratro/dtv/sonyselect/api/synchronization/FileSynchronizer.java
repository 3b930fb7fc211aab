/*
 * Loads a categories document from a file on the device, preferring app-local storage over bundled
 * assets, and writes it into the content provider through UpdateUtils. perform first registers the
 * item handlers and checks item columns with SyncDao, then picks a source, parses it and stores
 * the categories. Whether that succeeds or fails with an IOException or SyncException, the outcome
 * is reported through a process-local broadcast built by sendBroadcastFileSync.
 */
package com.draratro.dtv.sonyselect.api.synchronization;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.draratro.dtv.sonyselect.api.content.ItemHandler;
import com.draratro.dtv.sonyselect.internal.net.LocalFileConnection;
import com.draratro.dtv.sonyselect.internal.net.SyncException;
import com.draratro.dtv.sonyselect.internal.net.TransportModel;
import com.draratro.dtv.sonyselect.internal.sync.SyncDao;
import com.draratro.dtv.sonyselect.internal.sync.UpdateUtils;
import com.draratro.dtv.sonyselect.internal.util.Utils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * The FileSynchronizer class performs the synchronization with a file to the Sony Select database. When the synchronization is complete,
 * a broadcast action is sent to the same process.
 * For information about the broadcast action, see {@link com.draratro.dtv.sonyselect.api.synchronization.SyncConstants}.
 */
public class FileSynchronizer {

    private static final String LOG_TAG = FileSynchronizer.class.getName();

    private final Context mContext;
    private final UpdateUtils mUpdUtils;
    private final Map<String, ItemHandler> mTypeHandler;

    /**
     * Constructs a Synchronizer object.
     *
     * @param context         the current component context
     * @param contentResolver the ContentResolver to use.
     * @param itemHandlers    the ItemHandler overridden by the Provider APP
     */
    public FileSynchronizer(final Context context, final ContentResolver contentResolver, final Map<String, ItemHandler> itemHandlers) {
        mContext = context;
        mUpdUtils = new UpdateUtils(contentResolver);
        // The handler map must be a HashMap or a subclass of it, since any other Map
        // implementation makes this cast throw ClassCastException at construction.
        mTypeHandler = (HashMap<String, ItemHandler>) itemHandlers;
    }

    /**
     * Performs synchronization with the file.
     *
     * @param request to perform synchronization with the file.
     */
    public void perform(final SyncRequest request) {

        // Starts as SYNC_ERROR so that every path through the catch block reports an error, and
        // only reaching the end of the try block turns it into success.
        int result = SyncConstants.SYNC_ERROR;
        Throwable cause = null;

        final String authority = request.getAuthority();

        final SyncDao dao = new SyncDao(mContext);
        // These run before the try block, so any exception they throw leaves perform without
        // sending a broadcast.
        dao.insertItemHandler(mTypeHandler);
        dao.checkAlterItemColumn(authority, mTypeHandler);

        LocalFileConnection conn = new LocalFileConnection(mContext);
        TransportModel.Categories categories;
        try {
            // A local file wins over an asset: with both names set and the local file present, the
            // asset is ignored. Each source needs a non-empty name and an existing file.
            if (!TextUtils.isEmpty(request.getLocalFileName()) && Utils.fileExistsInLocalfiles(mContext, request.getLocalFileName())) {
                categories = conn.getContentFromLocal(request.getLocalFileName());
            } else if (!TextUtils.isEmpty(request.getAssetsFileName())
                    && Utils.fileExistsInAssets(mContext, request.getAssetsFileName())) {
                categories = conn.getContentFromAssets(request.getAssetsFileName());
            } else {
                final String errorMessage = "File sync failed no reading file";
                Log.w(LOG_TAG, errorMessage);
                // Thrown when neither source is usable. It is caught below, so the result stays
                // SYNC_ERROR and this exception becomes the broadcast cause.
                throw new SyncException(errorMessage);
            }

            // A null parse result is treated as failure. The logged text differs from the
            // exception message that reaches receivers.
            if (categories == null) {
                final String errorMessage = "categories empty.";
                Log.w(LOG_TAG, errorMessage);
                throw new SyncException("File sync failed. categories is null.");
            }

            // A fresh empty map is passed as the third argument on each call.
            mUpdUtils.updateCategories(authority, categories, new HashMap<>(), mTypeHandler);

            result = SyncConstants.SYNC_SUCCESS;

        } catch (IOException | SyncException e) {
            SyncUtil.logOutCouldNotSyncProperly(e, "performFileSync exception");
            cause = e;
        }

        // Always reached for the checked exceptions above, so listeners get one broadcast per
        // perform call.
        sendBroadcastFileSync(result, cause);
    }

    /**
     * perform only passes SYNC_SUCCESS or SYNC_ERROR, so the status extra is always present here.
     * The cause is attached only when the result is an error and a cause exists.
     * LocalBroadcastManager delivers only to receivers in this process.
     */
    private void sendBroadcastFileSync(final int resultCode, final Throwable cause) {
        final LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(mContext);
        final Intent intent = new Intent(SyncConstants.ACTION_SYNC_FILE_FINISHED);
        if (resultCode != SyncConstants.SYNC_UNKNOWN) {
            intent.putExtra(SyncConstants.EXTRA_SYNC_STATUS, resultCode);
        }
        if (resultCode == SyncConstants.SYNC_ERROR && cause != null) {
            intent.putExtra(SyncConstants.EXTRA_SYNC_ERROR, cause);
        }
        broadcastManager.sendBroadcast(intent);
    }
}
