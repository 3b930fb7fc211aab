package com.draratro.dtv.sonyselect.api.synchronization;

/**
 * The SyncConstants class defines the constants used when the SDK service returns a synchronization result.
 */
public final class SyncConstants {

    /**
     * Sync result success.
     */
    public static final int SYNC_SUCCESS = 1;
    /**
     * Sync result failed.
     */
    public static final int SYNC_FAILURE = 2;

    /**
     * Synchronization is unnecessary.
     */
    public static final int SYNC_NOTNECESSARY = 3;

    /**
     * An error occurred.
     */
    public static final int SYNC_ERROR = 4;

    /**
     * Unknown
     */
    public static final int SYNC_UNKNOWN = -1;

    /**
     * String to return when an unknown value is returned by the API.
     */
    public static final String TEXT_UNKNOWN = "unknown";

    /**
     * The API returns the extra data that include sync log data.
     */
    public static final String EXTRA_SYNC_LOG_DATA = "com.draratro.dtv.sonyselect.sdk.extra.SYNC_LOG_DATA";

    /**
     * The API returns the status code that indicate a sync result.
     * For information about the status codes, see {@link com.draratro.dtv.sonyselect.api.synchronization.SyncConstants}.
     */
    public static final String EXTRA_SYNC_STATUS = "com.draratro.dtv.sonyselect.sdk.extra.SYNC_STATUS";

    /**
     * The API returns the extra data that include the {@link com.draratro.dtv.sonyselect.api.synchronization.SyncRequest}.
     */
    public static final String EXTRA_SYNC_REQUEST = "com.draratro.dtv.sonyselect.sdk.extra.SYNC_REQUEST";

    /**
     * The API returns the broadcast action when all the synchronization have been completed.
     */
    public static final String ACTION_SYNC_FINISHED = "com.draratro.dtv.sonyselect.sdk.action.SYNC_FINISH";

    /**
     * The API returns the broadcast action when the file synchronization has been completed.
     */
    public static final String ACTION_SYNC_FILE_FINISHED = "com.draratro.dtv.sonyselect.sdk.action.SYNC_FILE_FINISH";

    /**
     * The API returns the extra data that include the error cause.
     */
    public static final String EXTRA_SYNC_ERROR = "com.draratro.dtv.sonyselect.sdk.extra.SYNC_ERROR";

    /**
     * The API returns the extra data that include the wait time of the delay in calling the API to update synchronization.
     */
    public static final String EXTRA_SYNC_TRY_AGAIN_TIME = "com.draratro.dtv.sonyselect.sdk.extra.SYNC_TRY_AGAIN_TIME";

    /**
     * Holds only constants, so no instance is created. Status codes SYNC_SUCCESS through
     * SYNC_ERROR are 1 to 4, SYNC_UNKNOWN is -1, and ItemSynchronizer.SYNC_RETRY continues at 5.
     * Senders omit EXTRA_SYNC_STATUS entirely when the code is SYNC_UNKNOWN.
     */
    private SyncConstants() {
        // Do nothing.
    }
}
