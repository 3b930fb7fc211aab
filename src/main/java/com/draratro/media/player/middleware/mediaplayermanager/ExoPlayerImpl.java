/*
 * Adapts ExoPlayerControl to the MediaPlayerApi interface, mostly by logging each call and
 * forwarding it. createPlayer must run first: it builds the control and blocks on a latch until
 * the control counts it down, and until then mPlayer is null. Many methods pass through
 * prologueApi or basicNullChecker, which logs the call and then runs a null check on mPlayer. The
 * others call mPlayer without that check. The last surface holder and scaling mode are kept here,
 * so data sources get the current scale mode and reset can rebuild the control and reattach the
 * display.
 */
package com.draratro.media.player.middleware.mediaplayermanager;

import android.content.Context;
import android.media.MediaCodec;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.PersistableBundle;
import android.view.SurfaceHolder;

import com.draratro.media.player.middleware.subtitleview.SubtitleView;

import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * Wrapper class for ExoPlayerControl
 */
class ExoPlayerImpl implements MediaPlayerApi {

    /**
     * Log tag shared by every call in this wrapper.
     */
    private static final String TAG = "MPM_ExoPlayer";

    /**
     * Null before createPlayer and after a release or reset that reports success; every API call
     * goes through it.
     */
    private ExoPlayerControl mPlayer;
    /**
     * Last holder given to setDisplay; reset hands it to a rebuilt control, or null if setDisplay
     * was never called.
     */
    private SurfaceHolder mSurfaceHolderArg;

    /**
     * Starts at 1 and is replaced by setVideoScalingMode; each setDataSource call passes the
     * current value.
     */
    private int mVideoScaleMode = 1;

    /**
     * Only logs; the control is not built until createPlayer is called.
     */
    ExoPlayerImpl() {
        Log.d(TAG, "ExoPlayerImpl()");
    }

    /**
     * Creates the player if it does not exist yet.
     *
     * @return this object
     */
    ExoPlayerImpl createPlayer() {
        // Repeated calls keep the existing control, so createPlayer can be called more than once.
        if (mPlayer != null) {
            Log.d(TAG, "createPlayer() ..already created!");
        } else {
            Log.d(TAG, "createPlayer() .. new creation.");
            // Create Player
            CountDownLatch latch = new CountDownLatch(1);
            // The control receives the latch, and the wait below ends only when the latch is
            // counted down.
            mPlayer = new ExoPlayerControl(latch);
            // The finally block logs completion even if the wait loop exits by an unchecked
            // exception.
            try {
                // Blocks with no timeout until the control counts the latch down. An interrupt does
                // not end the wait early; the interrupt flag is restored once creation has finished.
                boolean interrupted = false;
                while (true) {
                    try {
                        latch.await(); // Wait for player creation
                        break;
                    } catch (InterruptedException e) {
                        interrupted = true;
                        Log.e(TAG, "createPlayer() interrupted while waiting for creation.");
                    }
                }
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
            } finally {
                Log.d(TAG, "createPlayer() wait finished.");
            }
        }
        // Returning this lets construction and creation be chained, as in new
        // ExoPlayerImpl().createPlayer().
        return this;
    }

    @Override
    public void deselectTrack(int index) throws IllegalStateException {
        // prologueApi logs the call and runs the null check before the control is used.
        prologueApi("deselectTrack(" + index + ")");
        mPlayer.deselectTrack(index);
    }

    @Override
    public int getAudioSessionId() {
        prologueApi("getAudioSessionId()");
        return mPlayer.getAudioSessionId();
    }

    @Override
    public int getCurrentPosition() {
        // Logs at verbose level, then runs the null check directly instead of through prologueApi.
        Log.v(TAG, "getCurrentPosition()");
        basicNullChecker();
        return mPlayer.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        prologueApi("getDuration()");
        return mPlayer.getDuration();
    }

    @Override
    public PersistableBundle getMetrics() {
        prologueApi("getMetrics()");
        return mPlayer.getMetrics();
    }

    @Override
    public int getSelectedTrack(int trackType) {
        prologueApi("getSelectedTrack(" + trackType + ")");
        return mPlayer.getSelectedTrack(trackType);
    }

    @Override
    public TrackInfo[] getTrackInfo() throws IllegalStateException {
        prologueApi("getTrackInfo()");
        return mPlayer.getTrackInfo();
    }

    @Override
    public int getVideoHeight() {
        prologueApi("getVideoHeight()");
        return mPlayer.getVideoHeight();
    }

    @Override
    public int getVideoWidth() {
        prologueApi("getVideoWidth()");
        return mPlayer.getVideoWidth();
    }

    @Override
    public SpeedShiftRangeInfo getSpeedShiftRange() {
        prologueApi("getSpeedShiftRange()");
        return mPlayer.getSpeedShiftRange();
    }

    @Override
    public MediaCodec getMediaCodecVideo() {
        Log.v(TAG, "getMediaCodecVideo()");
        basicNullChecker();
        return mPlayer.getMediaCodecVideo();
    }

    @Override
    public boolean isPlaying() throws IllegalStateException {
        prologueApi("isPlaying()");
        return mPlayer.isPlaying();
    }

    @Override
    public void pause() throws IllegalStateException, UnsupportedOperationException {
        // No null check here; the call goes straight to mPlayer.
        Log.i(TAG, "pause()");
        mPlayer.pause();
    }

    @Override
    public void prepare() throws IllegalStateException {
        // Delegates with sync mode 0; prepareAsync() below does the same.
        prepare(0);
    }

    @Override
    public void prepare(int syncMode) throws IllegalStateException {
        Log.i(TAG, "prepare(" + syncMode + ")");
        mPlayer.prepare(syncMode);
    }

    @Override
    public void prepareAsync() throws IllegalStateException {
        prepareAsync(0);
    }

    @Override
    public void prepareAsync(int syncMode) throws IllegalStateException {
        Log.i(TAG, "prepareAsync(" + syncMode + ")");
        mPlayer.prepareAsync(syncMode);
    }

    @Override
    public void release() {
        Log.i(TAG, "release()");
        // The control is dropped only when its release reports true; on false the same instance
        // stays and later calls still reach it.
        if (mPlayer.release()) {
            mPlayer = null;
        }
    }

    @Override
    public void reset() {
        Log.i(TAG, "reset()");
        // On true the old control is discarded and a new one is built, blocking on its latch,
        // before the saved surface holder is reapplied; on false the current control is kept.
        if (mPlayer.reset()) {
            mPlayer = null;
            // Recreate the player and restore the display
            createPlayer();
            setDisplay(mSurfaceHolderArg);
        }
    }

    @Override
    public void seekTo(int msec) throws IllegalStateException, UnsupportedOperationException {
        Log.i(TAG, "seekTo(" + msec + ")");
        // Negative positions become 0; for example, seekTo(-500) seeks to 0.
        if (msec < 0) {
            Log.i(TAG, "seekTo(" + msec + ") => clipped to 0.");
            msec = 0;
        }
        mPlayer.seekTo(msec);
    }

    @Override
    public void selectTrack(int index) throws IllegalStateException {
        Log.i(TAG, "selectTrack(" + index + ")");
        mPlayer.selectTrack(index);
    }

    @Override
    public void setDataSource(Context context, Uri uri)
            throws IllegalArgumentException, SecurityException, IllegalStateException {
        // Null headers are passed on to the three-argument overload.
        setDataSource(context, uri, null);
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers)
            throws IllegalArgumentException, SecurityException, IllegalStateException {
        Log.i(TAG, "setDataSource(" + context + ", " + uri + ", " + headers + "): mVideoScaleMode = " + mVideoScaleMode);
        // The current scale mode goes with the source, so a mode set earlier takes effect on this
        // source.
        mPlayer.setDataSource(context, uri, headers, mVideoScaleMode);
    }

    @Override
    public void setDisplay(SurfaceHolder sh) {
        Log.i(TAG, "setDisplay(" + sh + ")");
        // Saved before forwarding so reset can restore the same display on a rebuilt control.
        mSurfaceHolderArg = sh;
        mPlayer.setDisplay(sh);
    }

    @Override
    public void setOnBufferingUpdateListener(InnerListeners.OnBufferingUpdateListener listener) {
        prologueApi("setOnBufferingUpdateListener(" + listener + ")");
        mPlayer.setOnBufferingUpdateListener(listener);
    }

    @Override
    public void setOnCompletionListener(InnerListeners.OnCompletionListener listener) {
        prologueApi("setOnCompletionListener(" + listener + ")");
        mPlayer.setOnCompletionListener(listener);
    }

    @Override
    public void setOnErrorListener(InnerListeners.OnErrorListener listener) {
        prologueApi("setOnErrorListener(" + listener + ")");
        mPlayer.setOnErrorListener(listener);
    }

    @Override
    public void setOnInfoListener(InnerListeners.OnInfoListener listener) {
        prologueApi("setOnInfoListener(" + listener + ")");
        mPlayer.setOnInfoListener(listener);
    }

    @Override
    public void setOnPreparedListener(InnerListeners.OnPreparedListener listener) {
        prologueApi("setOnPreparedListener(" + listener + ")");
        mPlayer.setOnPreparedListener(listener);
    }

    @Override
    public boolean setOnAudioCodecFormatChanged(OnAudioCodecInfoChangedListener listener) {
        // Neither logged nor null-checked; returns whatever the control reports.
        return mPlayer.setOnAudioCodecFormatChanged(listener);
    }

    @Override
    public void setOnSeekCompleteListener(InnerListeners.OnSeekCompleteListener listener) {
        prologueApi("setOnSeekCompleteListener(" + listener + ")");
        mPlayer.setOnSeekCompleteListener(listener);
    }

    @Override
    public void setOnVideoSizeChangedListener(final InnerListeners.OnVideoSizeChangedListener listener) {
        prologueApi("setOnVideoSizeChangedListener(" + listener + ")");
        mPlayer.setOnVideoSizeChangedListener(listener);
    }

    @Override
    public void setOnStateChangedListener(StateChangedListener listener) {
        prologueApi("setOnStateChangedListener(" + listener + ")");
        mPlayer.setOnStateChangedListener(listener);
    }

    @Override
    public void setPlaybackParams(PlaybackParams params)
            throws IllegalStateException, IllegalArgumentException, UnsupportedOperationException {
        // Only the speed is logged, but the whole params object is forwarded as a trick-play
        // speed.
        Log.i(TAG, "setPlaybackParams(speed: " + params.getSpeed() + ")");
        mPlayer.setTrickPlaySpeed(params);
    }

    @Override
    public void setPlaybackParams(PlaybackParams params, PlaybackParamsEx paramsEx)
            throws IllegalStateException, IllegalArgumentException, UnsupportedOperationException {
        // Checks run in order, so only one setting applies per call: speed shift first, then the
        // sync-mode flag, otherwise trick-play speed from params. An extra with both speed and
        // sync mode set applies only the speed shift.
        if (paramsEx.isSetSpeed()) {
            // Shift playback
            float shiftSpeed = paramsEx.getSpeed();
            boolean forceSuspendAudio = paramsEx.getForceSuspendAudio();
            Log.i(TAG, "setPlaybackParams(shiftSpeed: " + shiftSpeed + ", forceSuspendAudio: " + forceSuspendAudio + ")");
            mPlayer.setSpeedShift(shiftSpeed, forceSuspendAudio);
        } else if (paramsEx.isSetSyncModeDisableWithPastModel()) {
            // Sync mode setting
            boolean syncModeDisable = paramsEx.getSyncModeDisableWithPastModel();
            Log.i(TAG, "setPlaybackParams(syncModeDisableWithPastModel: " + syncModeDisable + ")");
            mPlayer.setSyncModeDisableWithPastModel(syncModeDisable);
        } else {
            // Trick play speed
            Log.i(TAG, "setPlaybackParams(speed: " + params.getSpeed() + ")");
            // Same trick-play path as the single-argument overload.
            mPlayer.setTrickPlaySpeed(params);
        }
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        Log.i(TAG, "setScreenOnWhilePlaying(" + screenOn + ")");
        mPlayer.setScreenOnWhilePlaying(screenOn);
    }

    @Override
    public void setVideoScalingMode(final int mode) throws IllegalArgumentException {
        Log.i(TAG, "setVideoScalingMode(" + mode + ")");
        // Stored before forwarding so later setDataSource calls pass this mode.
        mVideoScaleMode = mode;
        mPlayer.setVideoScalingMode(mode);
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        // The control takes one volume, so the two channels are averaged: (0.4 + 0.8) / 2 = 0.6.
        float volume = (leftVolume + rightVolume) / 2;
        Log.i(TAG, "setVolume(" + leftVolume + ", " + rightVolume + ")");
        mPlayer.setVolume(volume);
    }

    @Override
    public void setVolume(float volume) {
        Log.i(TAG, "setVolume(" + volume + ")");
        mPlayer.setVolume(volume);
    }

    @Override
    public void start() throws IllegalStateException {
        Log.i(TAG, "start()");
        mPlayer.start();
    }

    @Override
    public void stop() throws IllegalStateException {
        Log.i(TAG, "stop()");
        mPlayer.stop();
    }

    @Override
    public void setSubtitleView(SubtitleView subView) {
        prologueApi("setSubtitleView()");
        mPlayer.setSubtitleView(subView);
    }

    @Override
    public void setSubtitleViewSize(double widthRate, double heightRate, double xRate, double yRate) {
        prologueApi("setSubtitleViewSize()");
        mPlayer.setSubtitleViewSize(widthRate, heightRate, xRate, yRate);
    }

    @Override
    public void setSubtitleViewSize(int width, int height, int x, int y) {
        prologueApi("setSubtitleViewSize()");
        mPlayer.setSubtitleViewSize(width, height, x, y);
    }

    @Override
    public void setRateOfLineSpacing(float rate) {
        prologueApi("setRateOfLineSpacing()");
        mPlayer.setRateOfLineSpacing(rate);
    }

    @Override
    public boolean setResourcePriority(int priority) {
        Log.i(TAG, "setResourcePriority(" + priority + ")");
        // Returns the control's result unchanged.
        return mPlayer.setResourcePriority(priority);
    }

    // Private methods

    /****
     * basicNullChecker()
     * func: Checks that the player has been created. if NG, emit exceptions
     * arg: none
     */
    private void basicNullChecker() {
        // The check is done by the PLAYER_NOT_CREATED constant of NullChecker on the current
        // mPlayer.
        NullChecker.PLAYER_NOT_CREATED.doNullCheck(mPlayer);
    }

    private void prologueApi(String apiText) {
        // A null text skips only the log; the null check still runs.
        if (apiText != null) {
            Log.d(TAG, apiText);
        }
        basicNullChecker();
    }

}
