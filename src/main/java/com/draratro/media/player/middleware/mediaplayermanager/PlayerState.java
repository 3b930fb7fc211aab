/*
 * Answers, for each player state, whether each wrapped player call may run. Every constant
 * overrides the full set of check methods and gives one of three answers. It returns true to let
 * the call go ahead. It returns false, usually after a warning log, to have the call skipped
 * quietly. Or it throws IllegalStateException after an error log to refuse it outright. The
 * constants hold no per-instance data, and no check moves the enum to another state, so whoever
 * holds the current PlayerState must keep it in step with the player and ask it before each call.
 * The two static helpers at the bottom give every refusal the same log tag and message format.
 */
package com.draratro.media.player.middleware.mediaplayermanager;

import android.util.Log;

/**
 * Class to define valid method according to player status
 */
public enum PlayerState implements MediaPlayerCompat {
    /**
     * Starting state with no data source. It is the only constant whose setDataSource check
     * returns true, so loading media is allowed here and nowhere else. Playback controls (prepare,
     * start, stop, pause, seekTo), track selection and speed-shift queries all throw. Listener
     * registration, display, volume and subtitle setup return true, so these can be configured
     * before any media is set.
     */
    IDLE {
        // Returns true only in this constant. Every other state throws from this check, so a
        // second data source can be set only after a state change back to IDLE, which this enum
        // itself never performs.
        @Override
        public boolean checkStateSetDataSource() throws IllegalStateException {
            return true;
        }

        // Throws rather than returning false, so an out-of-order prepare fails loudly. The message
        // is built and logged at error level by exceptionLog before the exception object exists,
        // so the log line appears even if a caller catches the exception.
        @Override
        public boolean checkStatePrepare() throws IllegalStateException {
            throw new IllegalStateException(exceptionLog("prepare"));
        }

        @Override
        public boolean checkStateStart() throws IllegalStateException {
            throw new IllegalStateException(exceptionLog("start"));
        }

        @Override
        public boolean checkStateStop() throws IllegalStateException {
            throw new IllegalStateException(exceptionLog("stop"));
        }

        @Override
        public boolean checkStatePause() throws IllegalStateException {
            throw new IllegalStateException(exceptionLog("pause"));
        }

        // The playing-status query is allowed in every state except ERROR, where it throws.
        @Override
        public boolean checkStateIsPlaying() throws IllegalStateException {
            return true;
        }

        @Override
        public boolean checkStateRelease() {
            return true;
        }

        @Override
        public boolean checkStateReset() {
            return true;
        }

        @Override
        public boolean checkStateSeekTo() throws IllegalStateException {
            throw new IllegalStateException(exceptionLog("seekTo"));
        }

        @Override
        public boolean checkStateGetCurrentPosition() {
            return true;
        }

        // Duration and metrics are soft refusals in IDLE: ignoredLog writes "getDuration: Invalid
        // State, ignored!" at warning level and false is returned, so a caller that honours false
        // skips the call and nothing is thrown.
        @Override
        public boolean checkStateGetDuration() {
            ignoredLog("getDuration");
            return false;
        }

        @Override
        public boolean checkStateGetMetrics() {
            ignoredLog("getMetrics");
            return false;
        }

        @Override
        public boolean checkStateSetVolume() {
            return true;
        }

        @Override
        public boolean checkStateGetVideoHeight() {
            return true;
        }

        @Override
        public boolean checkStateGetVideoWidth() {
            return true;
        }

        @Override
        public boolean checkStateGetAudioSessionId() {
            return true;
        }

        // Track selection, deselection, track info and selected-track queries all throw here. They
        // are first allowed in PREPARED.
        @Override
        public boolean checkStateSelectTrack() throws IllegalStateException {
            throw new IllegalStateException(exceptionLog("selectTrack"));
        }

        @Override
        public boolean checkStateDeselectTrack() throws IllegalStateException {
            throw new IllegalStateException(exceptionLog("deselectTrack"));
        }

        @Override
        public boolean checkStateSetOnPreparedListener() {
            return true;
        }

        @Override
        public boolean checkStateSetOnCompletionListener() {
            return true;
        }

        @Override
        public boolean checkStateSetOnBufferingUpdateListener() {
            return true;
        }

        @Override
        public boolean checkStateSetOnSeekCompleteListener() {
            return true;
        }

        @Override
        public boolean checkStateSetOnVideoSizeChangedListener() {
            return true;
        }

        @Override
        public boolean checkStateSetOnStateChangedListener() {
            return true;
        }

        @Override
        public boolean checkStateSetOnErrorListener() {
            return true;
        }

        @Override
        public boolean checkStateSetDisplay() {
            return true;
        }

        // Resource priority may be set in this state, even though no media has been chosen yet.
        @Override
        public boolean checkStateSetResourcePriority() throws IllegalStateException {
            return true;
        }

        @Override
        public boolean checkStateGetTrackInfo() throws IllegalStateException {
            throw new IllegalStateException(exceptionLog("getTrackInfo"));
        }

        @Override
        public boolean checkStateGetSelectedTrack() throws IllegalStateException {
            throw new IllegalStateException(exceptionLog("getSelectedTrack"));
        }

        // Scaling mode is a soft refusal before preparation. It logs a warning and returns false,
        // so the request is dropped rather than raised as an error.
        @Override
        public boolean checkStateSetVideoScalingMode() {
            ignoredLog("setVideoScalingMode");
            return false;
        }

        @Override
        public boolean checkStateSetScreenOnWhilePlaying() {
            return true;
        }

        @Override
        public boolean checkStateSetOnInfoListener() {
            return true;
        }

        // Both speed-shift checks throw in IDLE. This differs from INITIALIZED and PREPARING,
        // which allow setting the speed parameters but still refuse reading the range.
        @Override
        public boolean checkStateGetSpeedShiftRange() throws IllegalStateException {
            throw new IllegalStateException(exceptionLog("getSpeedShiftRange"));
        }

        @Override
        public boolean checkStateSetPlaybackParamsForSpeedShift() throws IllegalStateException {
            throw new IllegalStateException(exceptionLog("setPlaybackParamsForSpeedShift"));
        }

        // IDLE is the only state where this sync-mode parameter check returns true. Every other
        // constant throws, so these parameters can only be applied before a data source is set.
        @Override
        public boolean checkStateSetPlaybackParamsForSyncModeDisableWithPastModel() throws IllegalStateException {
            return true;
        }

        // Returns false without any log line. The codec-query check never logs in any constant, so
        // a false here leaves no trace in the log output. It returns false in IDLE, INITIALIZED,
        // PREPARING and ERROR and true in the other five states.
        @Override
        public boolean checkStateGetMediaCodecVideo() {
            return false;
        }

        @Override
        public boolean checkStateSetSubtitleView() {
            return true;
        }

        @Override
        public boolean checkStateSetSubtitleViewSize() {
            return true;
        }

        @Override
        public boolean checkStateSetRateOfLineSpacing() {
            return true;
        }

        // Gives a display label that differs from the constant name. name() still returns "IDLE",
        // and valueOf accepts only the constant names, so valueOf("Idle") throws
        // IllegalArgumentException; use name() when the string must be parsed back.
        @Override
        public String toString() {
            return "Idle";
        }
    },
    /**
     * A data source has been set but not prepared. prepare is now allowed and setDataSource
     * throws. start, stop, pause and seekTo still throw, and duration and metrics stay soft
     * refusals because no media has been opened yet.
     */
    INITIALIZED {
        // From this state onward every constant throws on setDataSource. In the code shown, IDLE
        // is the only way back to loading media.
        @Override
        public boolean checkStateSetDataSource() throws IllegalStateException {
            throw new IllegalStateException(exceptionLog("setDataSource"));
        }

        // One of exactly two states, with STOPPED, whose prepare check returns true. Everywhere
        // else prepare is refused with an exception.
        @Override
        public boolean checkStatePrepare() throws IllegalStateException {
            return true;
        }

        @Override
        public boolean checkStateStart() throws IllegalStateException {
            throw new IllegalStateException(exceptionLog("start"));
        }

        @Override
        public boolean checkStateStop() throws IllegalStateException {
            throw new IllegalStateException(exceptionLog("stop"));
        }

        @Override
        public boolean checkStatePause() throws IllegalStateException {
            throw new IllegalStateException(exceptionLog("pause"));
        }

        // Returns true here, so the playing-status query stays usable before playback has begun.
        @Override
        public boolean checkStateIsPlaying() throws IllegalStateException {
            return true;
        }

        @Override
        public boolean checkStateRelease() {
            return true;
        }

        // Reset is accepted here. PREPARING is the only state that answers false to this check.
        @Override
        public boolean checkStateReset() {
            return true;
        }

        @Override
        public boolean checkStateSeekTo() throws IllegalStateException {
            throw new IllegalStateException(exceptionLog("seekTo"));
        }

        @Override
        public boolean checkStateGetCurrentPosition() {
            return true;
        }

        // Same soft refusal as in IDLE: a warning "getDuration: Invalid State, ignored!" and
        // false, so no exception reaches the caller.
        @Override
        public boolean checkStateGetDuration() {
            ignoredLog("getDuration");
            return false;
        }

        @Override
        public boolean checkStateGetMetrics() {
            ignoredLog("getMetrics");
            return false;
        }

        @Override
        public boolean checkStateSetVolume() {
            return true;
        }

        @Override
        public boolean checkStateGetVideoHeight() {
            return true;
        }

        @Override
        public boolean checkStateGetVideoWidth() {
            return true;
        }

        @Override
        public boolean checkStateGetAudioSessionId() {
            return true;
        }

        @Override
        public boolean checkStateSelectTrack() throws IllegalStateException {
            throw new IllegalStateException(exceptionLog("selectTrack"));
        }

        @Override
        public boolean checkStateDeselectTrack() throws IllegalStateException {
            throw new IllegalStateException(exceptionLog("deselectTrack"));
        }

        @Override
        public boolean checkStateSetOnPreparedListener() {
            return true;
        }

        @Override
        public boolean checkStateSetOnCompletionListener() {
            return true;
        }

        @Override
        public boolean checkStateSetOnBufferingUpdateListener() {
            return true;
        }

        @Override
        public boolean checkStateSetOnSeekCompleteListener() {
            return true;
        }

        @Override
        public boolean checkStateSetOnVideoSizeChangedListener() {
            return true;
        }

        @Override
        public boolean checkStateSetOnStateChangedListener() {
            return true;
        }

        @Override
        public boolean checkStateSetOnErrorListener() {
            return true;
        }

        @Override
        public boolean checkStateSetDisplay() {
            return true;
        }

        @Override
        public boolean checkStateSetResourcePriority() throws IllegalStateException {
            return true;
        }

        // Track info and the selected track both throw until the state reaches PREPARED.
        @Override
        public boolean checkStateGetTrackInfo() throws IllegalStateException {
            throw new IllegalStateException(exceptionLog("getTrackInfo"));
        }

        @Override
        public boolean checkStateGetSelectedTrack() throws IllegalStateException {
            throw new IllegalStateException(exceptionLog("getSelectedTrack"));
        }

        @Override
        public boolean checkStateSetVideoScalingMode() {
            ignoredLog("setVideoScalingMode");
            return false;
        }

        @Override
        public boolean checkStateSetScreenOnWhilePlaying() {
            return true;
        }

        @Override
        public boolean checkStateSetOnInfoListener() {
            return true;
        }

        @Override
        public boolean checkStateGetSpeedShiftRange() throws IllegalStateException {
            throw new IllegalStateException(exceptionLog("getSpeedShiftRange"));
        }

        // Unlike IDLE, setting speed-shift parameters is allowed here, while reading the
        // speed-shift range below still throws. The two checks are not paired in this state, so
        // code that reads the range before applying parameters will fail here.
        @Override
        public boolean checkStateSetPlaybackParamsForSpeedShift() throws IllegalStateException {
            return true;
        }

        // From here on this sync-mode check throws in every state. The exception message names the
        // API as setPlaybackParamForSyncModeDisable, which is the text to search for in the logs.
        @Override
        public boolean checkStateSetPlaybackParamsForSyncModeDisableWithPastModel() throws IllegalStateException {
            throw new IllegalStateException(exceptionLog("setPlaybackParamForSyncModeDisable"));
        }

        // Codec query still returns false quietly, matching IDLE.
        @Override
        public boolean checkStateGetMediaCodecVideo() {
            return false;
        }

        @Override
        public boolean checkStateSetSubtitleView() {
            return true;
        }

        @Override
        public boolean checkStateSetSubtitleViewSize() {
            return true;
        }

        @Override
        public boolean checkStateSetRateOfLineSpacing() {
            return true;
        }

        // Label used when the state is printed. name() remains "INITIALIZED".
        @Override
        public String toString() {
            return "Initialized";
        }
    },
    /**
     * Preparation is in progress. Every playback control, a second prepare and setDataSource
     * throw. Queries that need prepared media (duration, metrics, scaling mode) are soft refusals.
     * Configuration calls such as listeners, display, volume and subtitles remain allowed while
     * the player works.
     */
    PREPARING {
        @Override
        public boolean checkStateSetDataSource() throws IllegalStateException {
            throw new IllegalStateException(exceptionLog("setDataSource"));
        }

        // A second prepare while one is already running throws, so a prepare cannot be started
        // twice.
        @Override
        public boolean checkStatePrepare() throws IllegalStateException {
            throw new IllegalStateException(exceptionLog("prepare"));
        }

        @Override
        public boolean checkStateStart() throws IllegalStateException {
            throw new IllegalStateException(exceptionLog("start"));
        }

        @Override
        public boolean checkStateStop() throws IllegalStateException {
            throw new IllegalStateException(exceptionLog("stop"));
        }

        @Override
        public boolean checkStatePause() throws IllegalStateException {
            throw new IllegalStateException(exceptionLog("pause"));
        }

        @Override
        public boolean checkStateIsPlaying() throws IllegalStateException {
            return true;
        }

        // Release is allowed even mid-preparation. It returns true in all nine constants, so
        // teardown is never refused by this enum.
        @Override
        public boolean checkStateRelease() {
            return true;
        }

        // The only reset check in the enum that returns false, and it does so without calling
        // ignoredLog. A skipped reset during preparation therefore leaves no warning in the log,
        // which makes it harder to trace than the other soft refusals.
        @Override
        public boolean checkStateReset() {
            return false;
        }

        @Override
        public boolean checkStateSeekTo() throws IllegalStateException {
            throw new IllegalStateException(exceptionLog("seekTo"));
        }

        // Position queries are allowed during preparation, unlike duration, which is refused
        // below.
        @Override
        public boolean checkStateGetCurrentPosition() {
            return true;
        }

        // Warning plus false: the same soft-refusal path as in IDLE and INITIALIZED.
        @Override
        public boolean checkStateGetDuration() {
            ignoredLog("getDuration");
            return false;
        }

        @Override
        public boolean checkStateGetMetrics() {
            ignoredLog("getMetrics");
            return false;
        }

        @Override
        public boolean checkStateSetVolume() {
            return true;
        }

        @Override
        public boolean checkStateGetVideoHeight() {
            return true;
        }

        @Override
        public boolean checkStateGetVideoWidth() {
            return true;
        }

        @Override
        public boolean checkStateGetAudioSessionId() {
            return true;
        }

        @Override
        public boolean checkStateSelectTrack() throws IllegalStateException {
            throw new IllegalStateException(exceptionLog("selectTrack"));
        }

        @Override
        public boolean checkStateDeselectTrack() throws IllegalStateException {
            throw new IllegalStateException(exceptionLog("deselectTrack"));
        }

        @Override
        public boolean checkStateSetOnPreparedListener() {
            return true;
        }

        @Override
        public boolean checkStateSetOnCompletionListener() {
            return true;
        }

        @Override
        public boolean checkStateSetOnBufferingUpdateListener() {
            return true;
        }

        @Override
        public boolean checkStateSetOnSeekCompleteListener() {
            return true;
        }

        @Override
        public boolean checkStateSetOnVideoSizeChangedListener() {
            return true;
        }

        @Override
        public boolean checkStateSetOnStateChangedListener() {
            return true;
        }

        @Override
        public boolean checkStateSetOnErrorListener() {
            return true;
        }

        @Override
        public boolean checkStateSetDisplay() {
            return true;
        }

        @Override
        public boolean checkStateSetResourcePriority() throws IllegalStateException {
            return true;
        }

        @Override
        public boolean checkStateGetTrackInfo() throws IllegalStateException {
            throw new IllegalStateException(exceptionLog("getTrackInfo"));
        }

        @Override
        public boolean checkStateGetSelectedTrack() throws IllegalStateException {
            throw new IllegalStateException(exceptionLog("getSelectedTrack"));
        }

        // Scaling mode is still dropped with a warning during preparation. It becomes allowed in
        // PREPARED.
        @Override
        public boolean checkStateSetVideoScalingMode() {
            ignoredLog("setVideoScalingMode");
            return false;
        }

        @Override
        public boolean checkStateSetScreenOnWhilePlaying() {
            return true;
        }

        @Override
        public boolean checkStateSetOnInfoListener() {
            return true;
        }

        @Override
        public boolean checkStateGetSpeedShiftRange() throws IllegalStateException {
            throw new IllegalStateException(exceptionLog("getSpeedShiftRange"));
        }

        // Speed-shift parameters may be set while preparing, as in INITIALIZED, but the range
        // query above throws until PREPARED.
        @Override
        public boolean checkStateSetPlaybackParamsForSpeedShift() throws IllegalStateException {
            return true;
        }

        @Override
        public boolean checkStateSetPlaybackParamsForSyncModeDisableWithPastModel() throws IllegalStateException {
            throw new IllegalStateException(exceptionLog("setPlaybackParamForSyncModeDisable"));
        }

        // Quiet false: no log, no exception.
        @Override
        public boolean checkStateGetMediaCodecVideo() {
            return false;
        }

        @Override
        public boolean checkStateSetSubtitleView() {
            return true;
        }

        @Override
        public boolean checkStateSetSubtitleViewSize() {
            return true;
        }

        @Override
        public boolean checkStateSetRateOfLineSpacing() {
            return true;
        }

        // Printed label; name() returns "PREPARING".
        @Override
        public String toString() {
            return "Preparing";
        }
    },
    /**
     * Media is ready. From here, and in STARTED, PAUSED and PLAYBACK_COMPLETED, nearly every check
     * returns true. The exceptions here are setDataSource, prepare, pause and the sync-mode
     * parameter check, which throw. Duration, metrics, track calls, scaling mode and the
     * speed-shift range become available for the first time.
     */
    PREPARED {
        @Override
        public boolean checkStateSetDataSource() throws IllegalStateException {
            throw new IllegalStateException(exceptionLog("setDataSource"));
        }

        @Override
        public boolean checkStatePrepare() throws IllegalStateException {
            throw new IllegalStateException(exceptionLog("prepare"));
        }

        // start becomes allowed here and stays allowed in STARTED, PAUSED and PLAYBACK_COMPLETED.
        @Override
        public boolean checkStateStart() throws IllegalStateException {
            return true;
        }

        // stop is accepted from PREPARED. It also returns true in STARTED, PAUSED, STOPPED and
        // PLAYBACK_COMPLETED.
        @Override
        public boolean checkStateStop() throws IllegalStateException {
            return true;
        }

        // pause throws because playback has not begun. pause returns true only in STARTED, PAUSED
        // and PLAYBACK_COMPLETED.
        @Override
        public boolean checkStatePause() throws IllegalStateException {
            throw new IllegalStateException(exceptionLog("pause"));
        }

        @Override
        public boolean checkStateIsPlaying() throws IllegalStateException {
            return true;
        }

        @Override
        public boolean checkStateRelease() {
            return true;
        }

        @Override
        public boolean checkStateReset() {
            return true;
        }

        // Seeking is first allowed here. It returns true only in PREPARED, STARTED, PAUSED and
        // PLAYBACK_COMPLETED.
        @Override
        public boolean checkStateSeekTo() throws IllegalStateException {
            return true;
        }

        @Override
        public boolean checkStateGetCurrentPosition() {
            return true;
        }

        // Duration now returns true. In the three earlier states this check logged a warning and
        // returned false.
        @Override
        public boolean checkStateGetDuration() {
            return true;
        }

        @Override
        public boolean checkStateGetMetrics() {
            return true;
        }

        @Override
        public boolean checkStateSetVolume() {
            return true;
        }

        @Override
        public boolean checkStateGetVideoHeight() {
            return true;
        }

        @Override
        public boolean checkStateGetVideoWidth() {
            return true;
        }

        @Override
        public boolean checkStateGetAudioSessionId() {
            return true;
        }

        // Track selection and deselection now return true, as do track info and the selected-track
        // query below.
        @Override
        public boolean checkStateSelectTrack() throws IllegalStateException {
            return true;
        }

        @Override
        public boolean checkStateDeselectTrack() throws IllegalStateException {
            return true;
        }

        @Override
        public boolean checkStateSetOnPreparedListener() {
            return true;
        }

        @Override
        public boolean checkStateSetOnCompletionListener() {
            return true;
        }

        @Override
        public boolean checkStateSetOnBufferingUpdateListener() {
            return true;
        }

        @Override
        public boolean checkStateSetOnSeekCompleteListener() {
            return true;
        }

        @Override
        public boolean checkStateSetOnVideoSizeChangedListener() {
            return true;
        }

        @Override
        public boolean checkStateSetOnStateChangedListener() {
            return true;
        }

        @Override
        public boolean checkStateSetOnErrorListener() {
            return true;
        }

        @Override
        public boolean checkStateSetDisplay() {
            return true;
        }

        @Override
        public boolean checkStateSetResourcePriority() throws IllegalStateException {
            return true;
        }

        @Override
        public boolean checkStateGetTrackInfo() throws IllegalStateException {
            return true;
        }

        @Override
        public boolean checkStateGetSelectedTrack() throws IllegalStateException {
            return true;
        }

        @Override
        public boolean checkStateSetVideoScalingMode() {
            return true;
        }

        @Override
        public boolean checkStateSetScreenOnWhilePlaying() {
            return true;
        }

        @Override
        public boolean checkStateSetOnInfoListener() {
            return true;
        }

        // The speed-shift range can now be read. Setting speed-shift parameters is also true here.
        @Override
        public boolean checkStateGetSpeedShiftRange() throws IllegalStateException {
            return true;
        }

        @Override
        public boolean checkStateSetPlaybackParamsForSpeedShift() throws IllegalStateException {
            return true;
        }

        // Still refused, like every state after IDLE.
        @Override
        public boolean checkStateSetPlaybackParamsForSyncModeDisableWithPastModel() throws IllegalStateException {
            throw new IllegalStateException(exceptionLog("setPlaybackParamForSyncModeDisable"));
        }

        // First state where the codec query returns true.
        @Override
        public boolean checkStateGetMediaCodecVideo() {
            return true;
        }

        @Override
        public boolean checkStateSetSubtitleView() {
            return true;
        }

        @Override
        public boolean checkStateSetSubtitleViewSize() {
            return true;
        }

        @Override
        public boolean checkStateSetRateOfLineSpacing() {
            return true;
        }

        // Printed label; name() returns "PREPARED".
        @Override
        public String toString() {
            return "Prepared";
        }
    },
    /**
     * Playback is running. Every check returns true except setDataSource, prepare and the
     * sync-mode parameter check, which throw. start returns true even though playback has already
     * begun, so a repeated start is passed through rather than refused.
     */
    STARTED {
        @Override
        public boolean checkStateSetDataSource() throws IllegalStateException {
            throw new IllegalStateException(exceptionLog("setDataSource"));
        }

        @Override
        public boolean checkStatePrepare() throws IllegalStateException {
            throw new IllegalStateException(exceptionLog("prepare"));
        }

        @Override
        public boolean checkStateStart() throws IllegalStateException {
            return true;
        }

        @Override
        public boolean checkStateStop() throws IllegalStateException {
            return true;
        }

        // pause becomes allowed here. PAUSED and PLAYBACK_COMPLETED keep it allowed.
        @Override
        public boolean checkStatePause() throws IllegalStateException {
            return true;
        }

        @Override
        public boolean checkStateIsPlaying() throws IllegalStateException {
            return true;
        }

        @Override
        public boolean checkStateRelease() {
            return true;
        }

        @Override
        public boolean checkStateReset() {
            return true;
        }

        // Seeking during playback returns true.
        @Override
        public boolean checkStateSeekTo() throws IllegalStateException {
            return true;
        }

        @Override
        public boolean checkStateGetCurrentPosition() {
            return true;
        }

        @Override
        public boolean checkStateGetDuration() {
            return true;
        }

        @Override
        public boolean checkStateGetMetrics() {
            return true;
        }

        @Override
        public boolean checkStateSetVolume() {
            return true;
        }

        @Override
        public boolean checkStateGetVideoHeight() {
            return true;
        }

        @Override
        public boolean checkStateGetVideoWidth() {
            return true;
        }

        @Override
        public boolean checkStateGetAudioSessionId() {
            return true;
        }

        @Override
        public boolean checkStateSelectTrack() throws IllegalStateException {
            return true;
        }

        @Override
        public boolean checkStateDeselectTrack() throws IllegalStateException {
            return true;
        }

        @Override
        public boolean checkStateSetOnPreparedListener() {
            return true;
        }

        @Override
        public boolean checkStateSetOnCompletionListener() {
            return true;
        }

        @Override
        public boolean checkStateSetOnBufferingUpdateListener() {
            return true;
        }

        @Override
        public boolean checkStateSetOnSeekCompleteListener() {
            return true;
        }

        @Override
        public boolean checkStateSetOnVideoSizeChangedListener() {
            return true;
        }

        @Override
        public boolean checkStateSetOnStateChangedListener() {
            return true;
        }

        @Override
        public boolean checkStateSetOnErrorListener() {
            return true;
        }

        @Override
        public boolean checkStateSetDisplay() {
            return true;
        }

        @Override
        public boolean checkStateSetResourcePriority() throws IllegalStateException {
            return true;
        }

        @Override
        public boolean checkStateGetTrackInfo() throws IllegalStateException {
            return true;
        }

        @Override
        public boolean checkStateGetSelectedTrack() throws IllegalStateException {
            return true;
        }

        @Override
        public boolean checkStateSetVideoScalingMode() {
            return true;
        }

        @Override
        public boolean checkStateSetScreenOnWhilePlaying() {
            return true;
        }

        @Override
        public boolean checkStateSetOnInfoListener() {
            return true;
        }

        @Override
        public boolean checkStateGetSpeedShiftRange() throws IllegalStateException {
            return true;
        }

        @Override
        public boolean checkStateSetPlaybackParamsForSpeedShift() throws IllegalStateException {
            return true;
        }

        // Throws here as in every state except IDLE.
        @Override
        public boolean checkStateSetPlaybackParamsForSyncModeDisableWithPastModel() throws IllegalStateException {
            throw new IllegalStateException(exceptionLog("setPlaybackParamForSyncModeDisable"));
        }

        @Override
        public boolean checkStateGetMediaCodecVideo() {
            return true;
        }

        @Override
        public boolean checkStateSetSubtitleView() {
            return true;
        }

        @Override
        public boolean checkStateSetSubtitleViewSize() {
            return true;
        }

        @Override
        public boolean checkStateSetRateOfLineSpacing() {
            return true;
        }

        // Printed label; name() returns "STARTED".
        @Override
        public String toString() {
            return "Started";
        }
    },
    /**
     * Playback is paused. Its table matches STARTED check for check: setDataSource, prepare and
     * the sync-mode parameter check throw, and everything else returns true. start, pause and stop
     * are all accepted.
     */
    PAUSED {
        @Override
        public boolean checkStateSetDataSource() throws IllegalStateException {
            throw new IllegalStateException(exceptionLog("setDataSource"));
        }

        @Override
        public boolean checkStatePrepare() throws IllegalStateException {
            throw new IllegalStateException(exceptionLog("prepare"));
        }

        // Resuming with start returns true from the paused state.
        @Override
        public boolean checkStateStart() throws IllegalStateException {
            return true;
        }

        @Override
        public boolean checkStateStop() throws IllegalStateException {
            return true;
        }

        // A repeated pause returns true rather than throwing.
        @Override
        public boolean checkStatePause() throws IllegalStateException {
            return true;
        }

        @Override
        public boolean checkStateIsPlaying() throws IllegalStateException {
            return true;
        }

        @Override
        public boolean checkStateRelease() {
            return true;
        }

        @Override
        public boolean checkStateReset() {
            return true;
        }

        // Seeking while paused is allowed.
        @Override
        public boolean checkStateSeekTo() throws IllegalStateException {
            return true;
        }

        @Override
        public boolean checkStateGetCurrentPosition() {
            return true;
        }

        @Override
        public boolean checkStateGetDuration() {
            return true;
        }

        @Override
        public boolean checkStateGetMetrics() {
            return true;
        }

        @Override
        public boolean checkStateSetVolume() {
            return true;
        }

        @Override
        public boolean checkStateGetVideoHeight() {
            return true;
        }

        @Override
        public boolean checkStateGetVideoWidth() {
            return true;
        }

        @Override
        public boolean checkStateGetAudioSessionId() {
            return true;
        }

        @Override
        public boolean checkStateSelectTrack() throws IllegalStateException {
            return true;
        }

        @Override
        public boolean checkStateDeselectTrack() throws IllegalStateException {
            return true;
        }

        @Override
        public boolean checkStateSetOnPreparedListener() {
            return true;
        }

        @Override
        public boolean checkStateSetOnCompletionListener() {
            return true;
        }

        @Override
        public boolean checkStateSetOnBufferingUpdateListener() {
            return true;
        }

        @Override
        public boolean checkStateSetOnSeekCompleteListener() {
            return true;
        }

        @Override
        public boolean checkStateSetOnVideoSizeChangedListener() {
            return true;
        }

        @Override
        public boolean checkStateSetOnStateChangedListener() {
            return true;
        }

        @Override
        public boolean checkStateSetOnErrorListener() {
            return true;
        }

        @Override
        public boolean checkStateSetDisplay() {
            return true;
        }

        @Override
        public boolean checkStateSetResourcePriority() throws IllegalStateException {
            return true;
        }

        @Override
        public boolean checkStateGetTrackInfo() throws IllegalStateException {
            return true;
        }

        @Override
        public boolean checkStateGetSelectedTrack() throws IllegalStateException {
            return true;
        }

        @Override
        public boolean checkStateSetVideoScalingMode() {
            return true;
        }

        @Override
        public boolean checkStateSetScreenOnWhilePlaying() {
            return true;
        }

        @Override
        public boolean checkStateSetOnInfoListener() {
            return true;
        }

        @Override
        public boolean checkStateGetSpeedShiftRange() throws IllegalStateException {
            return true;
        }

        @Override
        public boolean checkStateSetPlaybackParamsForSpeedShift() throws IllegalStateException {
            return true;
        }

        // Still throws, as in STARTED.
        @Override
        public boolean checkStateSetPlaybackParamsForSyncModeDisableWithPastModel() throws IllegalStateException {
            throw new IllegalStateException(exceptionLog("setPlaybackParamForSyncModeDisable"));
        }

        @Override
        public boolean checkStateGetMediaCodecVideo() {
            return true;
        }

        @Override
        public boolean checkStateSetSubtitleView() {
            return true;
        }

        @Override
        public boolean checkStateSetSubtitleViewSize() {
            return true;
        }

        @Override
        public boolean checkStateSetRateOfLineSpacing() {
            return true;
        }

        // Printed label; name() returns "PAUSED".
        @Override
        public String toString() {
            return "Paused";
        }
    },
    /**
     * Playback has been stopped. prepare is allowed again, which together with INITIALIZED makes
     * exactly two states where it is. start, pause, seekTo and the speed-shift parameter setter
     * throw. Queries such as duration, metrics, track info and the speed-shift range still return
     * true.
     */
    STOPPED {
        @Override
        public boolean checkStateSetDataSource() throws IllegalStateException {
            throw new IllegalStateException(exceptionLog("setDataSource"));
        }

        // Returns true so the same source can be prepared again after stop. setDataSource still
        // throws here.
        @Override
        public boolean checkStatePrepare() throws IllegalStateException {
            return true;
        }

        // start throws until a new prepare has been done, because STOPPED is not among the four
        // states that accept start.
        @Override
        public boolean checkStateStart() throws IllegalStateException {
            throw new IllegalStateException(exceptionLog("start"));
        }

        // A repeated stop returns true, so stopping twice is tolerated.
        @Override
        public boolean checkStateStop() throws IllegalStateException {
            return true;
        }

        @Override
        public boolean checkStatePause() throws IllegalStateException {
            throw new IllegalStateException(exceptionLog("pause"));
        }

        @Override
        public boolean checkStateIsPlaying() throws IllegalStateException {
            return true;
        }

        @Override
        public boolean checkStateRelease() {
            return true;
        }

        @Override
        public boolean checkStateReset() {
            return true;
        }

        // Seeking is refused here even though duration and position queries still return true.
        @Override
        public boolean checkStateSeekTo() throws IllegalStateException {
            throw new IllegalStateException(exceptionLog("seekTo"));
        }

        @Override
        public boolean checkStateGetCurrentPosition() {
            return true;
        }

        @Override
        public boolean checkStateGetDuration() {
            return true;
        }

        @Override
        public boolean checkStateGetMetrics() {
            return true;
        }

        @Override
        public boolean checkStateSetVolume() {
            return true;
        }

        @Override
        public boolean checkStateGetVideoHeight() {
            return true;
        }

        @Override
        public boolean checkStateGetVideoWidth() {
            return true;
        }

        @Override
        public boolean checkStateGetAudioSessionId() {
            return true;
        }

        @Override
        public boolean checkStateSelectTrack() throws IllegalStateException {
            return true;
        }

        @Override
        public boolean checkStateDeselectTrack() throws IllegalStateException {
            return true;
        }

        @Override
        public boolean checkStateSetOnPreparedListener() {
            return true;
        }

        @Override
        public boolean checkStateSetOnCompletionListener() {
            return true;
        }

        @Override
        public boolean checkStateSetOnBufferingUpdateListener() {
            return true;
        }

        @Override
        public boolean checkStateSetOnSeekCompleteListener() {
            return true;
        }

        @Override
        public boolean checkStateSetOnVideoSizeChangedListener() {
            return true;
        }

        @Override
        public boolean checkStateSetOnStateChangedListener() {
            return true;
        }

        @Override
        public boolean checkStateSetOnErrorListener() {
            return true;
        }

        @Override
        public boolean checkStateSetDisplay() {
            return true;
        }

        @Override
        public boolean checkStateSetResourcePriority() throws IllegalStateException {
            return true;
        }

        // Track info and the selected track remain readable after stop.
        @Override
        public boolean checkStateGetTrackInfo() throws IllegalStateException {
            return true;
        }

        @Override
        public boolean checkStateGetSelectedTrack() throws IllegalStateException {
            return true;
        }

        @Override
        public boolean checkStateSetVideoScalingMode() {
            return true;
        }

        @Override
        public boolean checkStateSetScreenOnWhilePlaying() {
            return true;
        }

        @Override
        public boolean checkStateSetOnInfoListener() {
            return true;
        }

        // Reading the range returns true, but setting the speed parameters in the next check
        // throws. STOPPED is the only state with that combination.
        @Override
        public boolean checkStateGetSpeedShiftRange() throws IllegalStateException {
            return true;
        }

        // Throws here, unlike PREPARED, STARTED, PAUSED and PLAYBACK_COMPLETED. The message text
        // is "setPlaybackParamsForSpeedShift: Invalid State, throw exception!".
        @Override
        public boolean checkStateSetPlaybackParamsForSpeedShift() throws IllegalStateException {
            throw new IllegalStateException(exceptionLog("setPlaybackParamsForSpeedShift"));
        }

        @Override
        public boolean checkStateSetPlaybackParamsForSyncModeDisableWithPastModel() throws IllegalStateException {
            throw new IllegalStateException(exceptionLog("setPlaybackParamForSyncModeDisable"));
        }

        @Override
        public boolean checkStateGetMediaCodecVideo() {
            return true;
        }

        @Override
        public boolean checkStateSetSubtitleView() {
            return true;
        }

        @Override
        public boolean checkStateSetSubtitleViewSize() {
            return true;
        }

        @Override
        public boolean checkStateSetRateOfLineSpacing() {
            return true;
        }

        // Printed label; name() returns "STOPPED".
        @Override
        public String toString() {
            return "Stopped";
        }
    },
    /**
     * Playback reached the end. Its table matches PAUSED: start, stop, pause and seekTo all return
     * true, so playback can be restarted or repositioned without a new prepare. setDataSource,
     * prepare and the sync-mode parameter check throw.
     */
    PLAYBACK_COMPLETED {
        @Override
        public boolean checkStateSetDataSource() throws IllegalStateException {
            throw new IllegalStateException(exceptionLog("setDataSource"));
        }

        @Override
        public boolean checkStatePrepare() throws IllegalStateException {
            throw new IllegalStateException(exceptionLog("prepare"));
        }

        // Returns true so playback can restart from this state.
        @Override
        public boolean checkStateStart() throws IllegalStateException {
            return true;
        }

        @Override
        public boolean checkStateStop() throws IllegalStateException {
            return true;
        }

        // pause returns true here as well, matching STARTED and PAUSED.
        @Override
        public boolean checkStatePause() throws IllegalStateException {
            return true;
        }

        @Override
        public boolean checkStateIsPlaying() throws IllegalStateException {
            return true;
        }

        @Override
        public boolean checkStateRelease() {
            return true;
        }

        @Override
        public boolean checkStateReset() {
            return true;
        }

        // Seeking after the end is allowed, unlike in STOPPED.
        @Override
        public boolean checkStateSeekTo() throws IllegalStateException {
            return true;
        }

        @Override
        public boolean checkStateGetCurrentPosition() {
            return true;
        }

        @Override
        public boolean checkStateGetDuration() {
            return true;
        }

        @Override
        public boolean checkStateGetMetrics() {
            return true;
        }

        @Override
        public boolean checkStateSetVolume() {
            return true;
        }

        @Override
        public boolean checkStateGetVideoHeight() {
            return true;
        }

        @Override
        public boolean checkStateGetVideoWidth() {
            return true;
        }

        @Override
        public boolean checkStateGetAudioSessionId() {
            return true;
        }

        @Override
        public boolean checkStateSelectTrack() throws IllegalStateException {
            return true;
        }

        @Override
        public boolean checkStateDeselectTrack() throws IllegalStateException {
            return true;
        }

        @Override
        public boolean checkStateSetOnPreparedListener() {
            return true;
        }

        @Override
        public boolean checkStateSetOnCompletionListener() {
            return true;
        }

        @Override
        public boolean checkStateSetOnBufferingUpdateListener() {
            return true;
        }

        @Override
        public boolean checkStateSetOnSeekCompleteListener() {
            return true;
        }

        @Override
        public boolean checkStateSetOnVideoSizeChangedListener() {
            return true;
        }

        @Override
        public boolean checkStateSetOnStateChangedListener() {
            return true;
        }

        @Override
        public boolean checkStateSetOnErrorListener() {
            return true;
        }

        @Override
        public boolean checkStateSetDisplay() {
            return true;
        }

        @Override
        public boolean checkStateSetResourcePriority() throws IllegalStateException {
            return true;
        }

        @Override
        public boolean checkStateGetTrackInfo() throws IllegalStateException {
            return true;
        }

        @Override
        public boolean checkStateGetSelectedTrack() throws IllegalStateException {
            return true;
        }

        @Override
        public boolean checkStateSetVideoScalingMode() {
            return true;
        }

        @Override
        public boolean checkStateSetScreenOnWhilePlaying() {
            return true;
        }

        @Override
        public boolean checkStateSetOnInfoListener() {
            return true;
        }

        @Override
        public boolean checkStateGetSpeedShiftRange() throws IllegalStateException {
            return true;
        }

        @Override
        public boolean checkStateSetPlaybackParamsForSpeedShift() throws IllegalStateException {
            return true;
        }

        // Throws as in every state after IDLE.
        @Override
        public boolean checkStateSetPlaybackParamsForSyncModeDisableWithPastModel() throws IllegalStateException {
            throw new IllegalStateException(exceptionLog("setPlaybackParamForSyncModeDisable"));
        }

        @Override
        public boolean checkStateGetMediaCodecVideo() {
            return true;
        }

        @Override
        public boolean checkStateSetSubtitleView() {
            return true;
        }

        @Override
        public boolean checkStateSetSubtitleViewSize() {
            return true;
        }

        @Override
        public boolean checkStateSetRateOfLineSpacing() {
            return true;
        }

        // The label is "Completed", not a form of the constant name PLAYBACK_COMPLETED.
        // valueOf("Completed") throws IllegalArgumentException, so logs that print this state show
        // a word that cannot be parsed back directly.
        @Override
        public String toString() {
            return "Completed";
        }
    },
    /**
     * The player has failed. Nearly every call is refused, and the refusals are mixed. All
     * playback controls, isPlaying, seekTo, track calls and speed settings throw. Volume, video
     * size, duration, selected track, scaling and subtitle calls log a warning and return false.
     * Position, resource priority and the codec query return false silently. release and reset
     * return true, and so do listeners, display, screen-on, audio session and metrics.
     */
    ERROR {
        @Override
        public boolean checkStateSetDataSource() throws IllegalStateException {
            throw new IllegalStateException(exceptionLog("setDataSource"));
        }

        @Override
        public boolean checkStatePrepare() throws IllegalStateException {
            throw new IllegalStateException(exceptionLog("prepare"));
        }

        @Override
        public boolean checkStateStart() throws IllegalStateException {
            throw new IllegalStateException(exceptionLog("start"));
        }

        @Override
        public boolean checkStateStop() throws IllegalStateException {
            throw new IllegalStateException(exceptionLog("stop"));
        }

        @Override
        public boolean checkStatePause() throws IllegalStateException {
            throw new IllegalStateException(exceptionLog("pause"));
        }

        // The only state where the playing-status query throws. Elsewhere it returns true.
        @Override
        public boolean checkStateIsPlaying() throws IllegalStateException {
            throw new IllegalStateException(exceptionLog("isPlaying"));
        }

        // Release returns true, as in every state.
        @Override
        public boolean checkStateRelease() {
            return true;
        }

        // Reset is allowed, so reset is the one call here that a caller could use to leave the
        // error state. Whoever tracks the state must then set it back, because this enum never
        // does.
        @Override
        public boolean checkStateReset() {
            return true;
        }

        @Override
        public boolean checkStateSeekTo() throws IllegalStateException {
            throw new IllegalStateException(exceptionLog("seekTo"));
        }

        // Position is refused with a silent false: no warning, unlike duration below. A caller
        // that skips on false receives no log entry for this case.
        @Override
        public boolean checkStateGetCurrentPosition() {
            return false;
        }

        @Override
        public boolean checkStateGetDuration() {
            ignoredLog("getDuration");
            return false;
        }

        // Metrics return true in ERROR, while duration, volume and video size are refused.
        @Override
        public boolean checkStateGetMetrics() {
            return true;
        }

        // Volume becomes a soft refusal only here. Every other state returns true for this check.
        @Override
        public boolean checkStateSetVolume() {
            ignoredLog("setVolume");
            return false;
        }

        // Video height and width are allowed in every other state. Here each logs a warning with
        // its own API name and returns false.
        @Override
        public boolean checkStateGetVideoHeight() {
            ignoredLog("getVideoHeight");
            return false;
        }

        @Override
        public boolean checkStateGetVideoWidth() {
            ignoredLog("getVideoWidth");
            return false;
        }

        // The audio session id stays available even after an error.
        @Override
        public boolean checkStateGetAudioSessionId() {
            return true;
        }

        @Override
        public boolean checkStateSelectTrack() throws IllegalStateException {
            throw new IllegalStateException(exceptionLog("selectTrack"));
        }

        @Override
        public boolean checkStateDeselectTrack() throws IllegalStateException {
            throw new IllegalStateException(exceptionLog("deselectTrack"));
        }

        @Override
        public boolean checkStateSetOnPreparedListener() {
            return true;
        }

        @Override
        public boolean checkStateSetOnCompletionListener() {
            return true;
        }

        @Override
        public boolean checkStateSetOnBufferingUpdateListener() {
            return true;
        }

        @Override
        public boolean checkStateSetOnSeekCompleteListener() {
            return true;
        }

        @Override
        public boolean checkStateSetOnVideoSizeChangedListener() {
            return true;
        }

        @Override
        public boolean checkStateSetOnStateChangedListener() {
            return true;
        }

        @Override
        public boolean checkStateSetOnErrorListener() {
            return true;
        }

        @Override
        public boolean checkStateSetDisplay() {
            return true;
        }

        // Returns false without a log, while every other state returns true. The throws clause is
        // unused here, since IllegalStateException is unchecked and nothing is thrown.
        @Override
        public boolean checkStateSetResourcePriority() throws IllegalStateException {
            return false;
        }

        // Track info throws here, but the selected-track query below only logs a warning and
        // returns false, so the two track queries fail differently in this state.
        @Override
        public boolean checkStateGetTrackInfo() throws IllegalStateException {
            throw new IllegalStateException(exceptionLog("getTrackInfo"));
        }

        // Soft refusal: "getSelectedTrack: Invalid State, ignored!" at warning level, then false.
        @Override
        public boolean checkStateGetSelectedTrack() throws IllegalStateException {
            ignoredLog("getSelectedTrack");
            return false;
        }

        @Override
        public boolean checkStateSetVideoScalingMode() {
            ignoredLog("setVideoScalingMode");
            return false;
        }

        @Override
        public boolean checkStateSetScreenOnWhilePlaying() {
            return true;
        }

        @Override
        public boolean checkStateSetOnInfoListener() {
            return true;
        }

        // Both speed-shift checks throw. The setter's message names the API as
        // setPlaybackParamForSpeedShift, not with the plural used in IDLE and STOPPED.
        @Override
        public boolean checkStateGetSpeedShiftRange() throws IllegalStateException {
            throw new IllegalStateException(exceptionLog("getSpeedShiftRange"));
        }

        @Override
        public boolean checkStateSetPlaybackParamsForSpeedShift() throws IllegalStateException {
            throw new IllegalStateException(exceptionLog("setPlaybackParamForSpeedShift"));
        }

        @Override
        public boolean checkStateSetPlaybackParamsForSyncModeDisableWithPastModel() throws IllegalStateException {
            throw new IllegalStateException(exceptionLog("setPlaybackParamForSyncModeDisable"));
        }

        // Silent false, as in the three states before PREPARED.
        @Override
        public boolean checkStateGetMediaCodecVideo() {
            return false;
        }

        // The three subtitle checks each log a warning and return false. ERROR is the only state
        // that refuses any of them.
        @Override
        public boolean checkStateSetSubtitleView() {
            ignoredLog("setSubtitleView");
            return false;
        }

        @Override
        public boolean checkStateSetSubtitleViewSize() {
            ignoredLog("setSubtitleViewSize");
            return false;
        }

        // Unlike its neighbours, this warning uses the check method's own name, so the log line
        // reads "checkStateSetRateOfLineSpacing: Invalid State, ignored!".
        @Override
        public boolean checkStateSetRateOfLineSpacing() {
            ignoredLog("checkStateSetRateOfLineSpacing");
            return false;
        }

        // Printed label; name() returns "ERROR".
        @Override
        public String toString() {
            return "Error";
        }
    },;

    /**
     * Log tag shared by both helpers, so every refusal from any state can be filtered under
     * "MPM_PlayerState".
     */
    private static final String TAG = "MPM_PlayerState";

    /**
     * Builds the message for a hard refusal, logs it at error level and returns it so the caller
     * can pass it straight to the IllegalStateException constructor. For api "seekTo" the logged
     * and returned text is "seekTo: Invalid State, throw exception!". Because it is called inside
     * the throw expression, the log happens before the exception is created.
     */
    private static String exceptionLog(final String api) {
        // Plain concatenation: a null api would appear as "null" in the text rather than failing.
        final String msg = api + ": Invalid State, throw exception!";
        Log.e(TAG, msg);
        return msg;
    }

    /**
     * Logs a soft refusal at warning level and returns nothing. The check that calls it returns
     * false itself. For api "setVolume" the line reads "setVolume: Invalid State, ignored!". Not
     * every false result goes through here, so a missing warning does not prove the call was
     * allowed.
     */
    private static void ignoredLog(final String api) {
        final String msg = api + ": Invalid State, ignored!";
        // Warning rather than error level marks these as skipped calls, not failures.
        Log.w(TAG, msg);
    }
}
