package com.draratro.media.player.middleware.mediaplayermanager;

/**
 * Holds optional playback parameters. Speed and the sync-mode flag each record whether they were
 * set, so callers check isSet... before get...; reading an unset value throws
 * IllegalStateException.
 */
public class PlaybackParamsEx {
    private float mSpeed = 1f;
    private boolean mIsSetSpeed = false;
    private boolean mForceSuspendAudio = false;
    private boolean mSyncModeDisableWithPastModel = false;
    private boolean mIsSetSyncModeDisableWithPastModel = false;

    public void setSpeed(final float speed) {
        mIsSetSpeed = true;
        mSpeed = speed;
    }

    public float getSpeed() {
        // An unset speed throws rather than returning the 1f default, so "not requested" stays
        // distinct from "normal speed".
        if (!mIsSetSpeed) {
            throw new IllegalStateException("shift speed not set");
        }
        return mSpeed;
    }

    public boolean isSetSpeed() {
        return mIsSetSpeed;
    }

    /**
     * Set whether synchronous mode is disabled.
     * @param flag is a value of disable.
     */
    public void setSyncModeDisableWithPastModel(final boolean flag) {
        mIsSetSyncModeDisableWithPastModel = true;
        mSyncModeDisableWithPastModel = flag;
    }

    /**
     * @return Return to a value of disable on Synchronous mode.
     */
    public boolean getSyncModeDisableWithPastModel() {
        if (!mIsSetSyncModeDisableWithPastModel) {
            throw new IllegalStateException("SyncModeDisableWithPastModel not set");
        }
        return mSyncModeDisableWithPastModel;
    }

    public boolean isSetSyncModeDisableWithPastModel() {
        return mIsSetSyncModeDisableWithPastModel;
    }

    /**
     * Forcibly pause audio during playback.
     * @param isSuspendAudio Specify true to pause the audio.
     */
    public void setForceSuspendAudio(boolean isSuspendAudio) {
        // No "is set" flag here: an untouched instance reads as false.
        mForceSuspendAudio = isSuspendAudio;
    }

    /**
     * Get the force suspend audio.
     * @return true if pause the audio is forcibly.
     */
    public boolean getForceSuspendAudio() {
        return mForceSuspendAudio;
    }
}
