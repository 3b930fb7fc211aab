package com.draratro.dtv.sonyselect.api.synchronization;

/**
 * Holds a start and an end reading, both in milliseconds.
 */
public class SyncDuration {

    private final long mSyncBeforeTime;
    private final long mSyncAfterTime;

    public SyncDuration(final long syncBeforeTime, final long syncAfterTime) {
        mSyncBeforeTime = syncBeforeTime;
        mSyncAfterTime = syncAfterTime;
    }

    /**
     * Return sync processing time.
     * The unit of measure is millisecond.
     */
    public long getDurationTimeMilliseconds() {
        return mSyncAfterTime - mSyncBeforeTime;
    }

    /**
     * Return sync processing time.
     * The unit of the time is a second.
     */
    public long getDurationTimeSeconds() {
        // Each reading is truncated to whole seconds before subtracting, so 999 ms to 1001 ms
        // gives 1 second although only 2 ms passed.
        return (mSyncAfterTime / 1000) - (mSyncBeforeTime / 1000);
    }
}
