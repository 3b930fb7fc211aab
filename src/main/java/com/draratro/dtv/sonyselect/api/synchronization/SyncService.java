/*
 * Background worker that runs sync jobs queued by SyncManager. Each Intent carries either a
 * SyncRequest, run as a full sync or a file sync depending on its action, or a SyncItemRequest,
 * run by ItemSynchronizer to fetch one item's details. The string constants name the Intent extras
 * and the finish actions that SyncManager's receiver listens for, and the status codes are what
 * SyncResult.fromServiceStatus maps.
 */
package com.draratro.dtv.sonyselect.api.synchronization;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import com.draratro.dtv.sonyselect.api.content.ItemHandler;

import java.util.HashMap;

/**
 * The class that performs internal database synchronization. Use {@link SyncManager} as interface
 */
public class SyncService extends JobIntentService {

	private static final String LOG_TAG = SyncService.class.getCanonicalName();
    public static final String EXTRA_SYNC_ERROR = "com.draratro.dtv.sonyselect.sdk.extra.SYNC_ERROR";
    public static final String EXTRA_SYNC_ITEM_REQUEST = "com.draratro.dtv.sonyselect.sdk.extra.SYNC_ITEM_REQUEST";
    public static final String EXTRA_SYNC_LOG_DATA = "com.draratro.dtv.sonyselect.sdk.extra.SYNC_LOG_DATA";
    public static final String EXTRA_SYNC_REQUEST = "com.draratro.dtv.sonyselect.sdk.extra.SYNC_REQUEST";
    public static final String EXTRA_SYNC_REGISTER_OPTION = "com.draratro.dtv.sonyselect.sdk.extra.SYNC_REGISTER_OPTION";
    public static final String EXTRA_SYNC_REGISTER_ITEMHANDLER = "com.draratro.dtv.sonyselect.sdk.extra.SYNC_REGISTER_ITEMHANDLER";
    public static final String EXTRA_SYNC_STATUS = "com.draratro.dtv.sonyselect.sdk.extra.SYNC_STATUS";
    public static final String EXTRA_SYNC_TRY_AGAIN_TIME = "com.draratro.dtv.sonyselect.sdk.extra.SYNC_TRY_AGAIN_TIME";
    public static final String ACTION_SYNC_FINISHED = "com.draratro.dtv.sonyselect.sdk.action.SYNC_FINISH";
    public static final String ACTION_SYNC_ITEM_FINISHED = "com.draratro.dtv.sonyselect.sdk.action.SYNC_ITEM_FINISH";
    public static final String ACTION_SYNC_FILE_FINISHED = "com.draratro.dtv.sonyselect.sdk.action.SYNC_FILE_FINISH";
    public static final String ACTION_SYNC_REQUEST = "com.draratro.dtv.sonyselect.sdk.action.SYNC_REQUEST";
    public static final String ACTION_SYNC_FILE = "com.draratro.dtv.sonyselect.sdk.action.SYNC_FILE";
	/**
	 * Status codes carried in EXTRA_SYNC_STATUS; SyncResult maps 1 to 5 one to one and anything
	 * else to FAILURE.
	 */
	public static final int SYNC_SUCCESS = 1;
	public static final int SYNC_FAILURE = 2;
	public static final int SYNC_NOTNECESSARY = 3;
    public static final int SYNC_ERROR = 4;
    public static final int SYNC_RETRY = 5;

    public static void enqueueWork(Context context, Intent work) {
        // All work uses the same job id, as JobIntentService expects for one service class, so
        // jobs run one at a time in arrival order.
        enqueueWork(context, SyncService.class, 5581, work);
    }

    @Override
    public void onHandleWork(Intent intent) {
        SyncRequest request = (SyncRequest) intent.getSerializableExtra(EXTRA_SYNC_REQUEST);
        SyncManager.SyncItemRequest itemRequest = (SyncManager.SyncItemRequest) intent.getSerializableExtra(EXTRA_SYNC_ITEM_REQUEST);
        // A SyncRequest takes precedence: an Intent holding both kinds of request only runs the
        // full or file sync.
        if (request != null) {
            String action = intent.getAction();
            // Only SyncManager.perform adds the register options, so this is null for file syncs;
            // it is used only on the full-sync path.
            HashMap<String, String> registerOption = (HashMap<String, String>) intent.getSerializableExtra(EXTRA_SYNC_REGISTER_OPTION);
            HashMap<String, ItemHandler> itemHandlers = (HashMap<String, ItemHandler>) intent.getSerializableExtra(EXTRA_SYNC_REGISTER_ITEMHANDLER);

            // SyncManager always sets an action alongside a SyncRequest; a null action here would
            // throw NullPointerException, and any other action runs nothing.
            switch (action) {
                case SyncService.ACTION_SYNC_REQUEST:
                    Synchronizer synchronizer = new Synchronizer(getApplicationContext(), getContentResolver(), itemHandlers);
                    synchronizer.perform(request, registerOption);
                    break;
                case SyncService.ACTION_SYNC_FILE:
                    FileSynchronizer fileSynchronizer = new FileSynchronizer(getApplicationContext(), getContentResolver(), itemHandlers);
                    fileSynchronizer.perform(request);
                    break;
            }
        } else if (itemRequest != null) {
            // Item requests are sent without an action and without item handlers, so this path
            // uses neither.
            new ItemSynchronizer(getApplicationContext(), getContentResolver()).perform(itemRequest);
        }

    }
}
