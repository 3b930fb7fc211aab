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
        // The difference is taken in milliseconds and then truncated to whole seconds.
        return (mSyncAfterTime - mSyncBeforeTime) / 1000;
    }
}
