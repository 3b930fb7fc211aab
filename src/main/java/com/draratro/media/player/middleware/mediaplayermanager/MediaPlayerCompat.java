/*
 * Declares a boolean state check for most operations of MediaPlayerApi, from the getters and
 * listener setters to start, stop, seekTo and track selection. Playback parameters are split into
 * a speed-shift check and a sync-mode check. Only declarations are given here, so what a false
 * result or a thrown exception means is left to the implementing class.
 */
package com.draratro.media.player.middleware.mediaplayermanager;

interface MediaPlayerCompat {

    /**
     * IllegalStateException is unchecked, so these throws clauses only document it: an
     * implementation may throw it from any check, declared or not.
     */
    boolean checkStateDeselectTrack() throws IllegalStateException;

    boolean checkStateGetAudioSessionId();

    boolean checkStateGetCurrentPosition();

    boolean checkStateGetDuration();

    boolean checkStateGetMediaCodecVideo();

    boolean checkStateGetMetrics();

    boolean checkStateGetSelectedTrack() throws IllegalStateException;

    boolean checkStateGetSpeedShiftRange() throws IllegalStateException;

    boolean checkStateGetTrackInfo() throws IllegalStateException;

    boolean checkStateGetVideoHeight();

    boolean checkStateGetVideoWidth();

    boolean checkStateIsPlaying() throws IllegalStateException;

    boolean checkStatePause() throws IllegalStateException;

    boolean checkStatePrepare() throws IllegalStateException;

    boolean checkStateRelease();

    boolean checkStateReset();

    boolean checkStateSeekTo() throws IllegalStateException;

    boolean checkStateSelectTrack() throws IllegalStateException;

    boolean checkStateSetDataSource() throws IllegalStateException;

    boolean checkStateSetDisplay();

    boolean checkStateSetOnBufferingUpdateListener();

    boolean checkStateSetOnCompletionListener();

    boolean checkStateSetOnErrorListener();

    boolean checkStateSetOnInfoListener();

    boolean checkStateSetOnPreparedListener();

    boolean checkStateSetOnSeekCompleteListener();

    boolean checkStateSetOnStateChangedListener();

    boolean checkStateSetOnVideoSizeChangedListener();

    /**
     * setPlaybackParams has no single check here; the speed-shift case and the sync-mode case each
     * have their own.
     */
    boolean checkStateSetPlaybackParamsForSpeedShift() throws IllegalStateException;

    boolean checkStateSetPlaybackParamsForSyncModeDisableWithPastModel() throws IllegalStateException;

    boolean checkStateSetRateOfLineSpacing();

    boolean checkStateSetResourcePriority() throws IllegalStateException;

    boolean checkStateSetScreenOnWhilePlaying();

    boolean checkStateSetSubtitleView();

    boolean checkStateSetSubtitleViewSize();

    boolean checkStateSetVideoScalingMode();

    boolean checkStateSetVolume();

    boolean checkStateStart() throws IllegalStateException;

    boolean checkStateStop() throws IllegalStateException;

}
