/*
 * Outcome of a sync delivered to listeners, mapped from a SyncService status code and carrying a
 * retry delay, log data and service type. Enum constants are single shared instances, so these
 * setters change what every holder of that constant sees.
 */
package com.draratro.dtv.sonyselect.api.synchronization;

/**
 * Information sent on callbacks when a synchronization finishes
 */
public enum SyncResult {
    SUCCESS, FAILURE, NOT_NECESSARY, ERROR, RETRY;
    public static final int SERVICE_TYPE_DEFAULT = 0;
    public static final int SERVICE_TYPE_ITEMDETAIL = 1;
    /**
     * -1 means no retry time was sent with the result.
     */
    private int mDelay = -1;
    private SyncLogData mData;
    private int mServiceType = SERVICE_TYPE_DEFAULT;

    /**
     * Maps a SyncService status code to a result, unknown codes map to FAILURE
     */
    public static SyncResult fromServiceStatus(int status) {
        // SyncManager's receiver reads the status with a default of SYNC_FAILURE (2), so a missing
        // status and an unknown one both end as FAILURE.
        switch (status) {
            case SyncService.SYNC_SUCCESS:
                return SyncResult.SUCCESS;
            case SyncService.SYNC_FAILURE:
                return SyncResult.FAILURE;
            case SyncService.SYNC_NOTNECESSARY:
                return SyncResult.NOT_NECESSARY;
            case SyncService.SYNC_ERROR:
                return SyncResult.ERROR;
            case SyncService.SYNC_RETRY:
                return SyncResult.RETRY;
            default:
                return SyncResult.FAILURE;
        }
    }

    public int getDelay() {
        return mDelay;
    }

    public SyncLogData getLogData() {
        return mData;
    }

    public int getServiceType() {
        return mServiceType;
    }

    public void setDelay(int delay) {
        mDelay = delay;
    }

    public void setLogData(SyncLogData data) {
        mData = data;
    }

    public void setServiceType(int serviceType) {
        this.mServiceType = serviceType;
    }
}
