/*
 * Wraps an ExoPlayer instance behind a MediaPlayer-style state machine. Public calls check the
 * current PlayerState and then post commands to a private HandlerThread that owns the player.
 * Player and renderer callbacks become messages on mUptownHandler, which dispatches them to the
 * registered listeners. RendererAccessor builds the sample source and the video, audio and, for
 * non-HLS sources, subtitle renderers from the URI, taking an HLS, DTCP-IP or local/DLNA path.
 * Preparation completes through a BasicSynchronization that counts STATE_READY and, when a surface
 * is set, the first video size; VariablePlay switches between normal, trick and speed-shift
 * playback using lookup tables over the player's SpeedShiftRange. The latch given to the
 * constructor is counted down once the player exists, and MetricsContainer gathers rebuffering,
 * track-switch and play-time figures for getMetrics().
 */
package com.draratro.media.player.middleware.mediaplayermanager;

import android.content.Context;
import android.media.AudioMetadata;
import android.media.AudioMetadataReadMap;
import android.media.MediaCodec;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.PersistableBundle;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.google.android.exoplayer.BluetoothConfiguration;
import com.google.android.exoplayer.C;
import com.google.android.exoplayer.CommonSampleSource;
import com.google.android.exoplayer.DefaultLoadControl;
import com.google.android.exoplayer.DtcpIpSampleSource;
import com.google.android.exoplayer.ExoPlaybackException;
import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.FilterSampleSource;
import com.google.android.exoplayer.LocalDlnaSampleSource;
import com.google.android.exoplayer.MediaCodecAudioTrackRenderer;
import com.google.android.exoplayer.MediaCodecSelector;
import com.google.android.exoplayer.MediaCodecTrackRenderer;
import com.google.android.exoplayer.MediaCodecVideoTrackRenderer;
import com.google.android.exoplayer.MediaFormat;
import com.google.android.exoplayer.RendererConfiguration;
import com.google.android.exoplayer.RenderersHolder;
import com.google.android.exoplayer.SampleSource;
import com.google.android.exoplayer.SubtitleTrackRenderer;
import com.google.android.exoplayer.TrackRenderer;
import com.google.android.exoplayer.audio.AudioCapabilities;
import com.google.android.exoplayer.audio.AudioTrack;
import com.google.android.exoplayer.chinacast.HlsChunkSource;
import com.google.android.exoplayer.chinacast.HlsSampleSource;
import com.google.android.exoplayer.chunk.Format;
import com.google.android.exoplayer.drm.DtcpIpDrmSessionManager;
import com.google.android.exoplayer.drm.UnsupportedDrmException;
import com.google.android.exoplayer.hls.DefaultHlsTrackSelector;
import com.google.android.exoplayer.hls.HlsPlaylist;
import com.google.android.exoplayer.hls.HlsPlaylistParser;
import com.google.android.exoplayer.metrics.AtomicCounter;
import com.google.android.exoplayer.metrics.AtomicIntCounter;
import com.google.android.exoplayer.upstream.DefaultAllocator;
import com.google.android.exoplayer.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer.upstream.DefaultUriDataSource;
import com.google.android.exoplayer.util.ManifestFetcher;
import com.google.android.exoplayer.util.SpeedShiftRange;
import com.google.android.exoplayer.util.Util;
import com.draratro.media.player.middleware.mediaplayermanager.Metrics.MetricsFormatter;
import com.draratro.media.player.middleware.mediaplayermanager.Metrics.MetricsKeys;
import com.draratro.media.player.middleware.subtitlemanager.SubtitleManager;
import com.draratro.media.player.middleware.subtitleview.SubtitleView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * As a Handler.Callback, handleMessage() below runs on mHandlerThread and applies every queued
 * player command. As an ExoPlayer.Listener, the onPlayerStateChanged, onPlayerError,
 * onRendererSelectedTrack, onSpeedShiftRangeChanged and onSoughtPlayReady overrides receive player
 * events, update internal state, and forward results to mUptownHandler.
 */
class ExoPlayerControl implements Handler.Callback, ExoPlayer.Listener {
    private static final String TAG = "MPM_" + ExoPlayerControl.class.getSimpleName();

    /**
     * Passed to both video renderer constructors, on the HLS path and on the local/DLNA path.
     */
    private static final long ALLOWED_JOINING_TIME_MS = 5000;

    /**
     * Track index meaning no track. It is used to disable a renderer, as the initial per-type
     * value in MetricsContainer.mSelectedTrack, and as the "already disabled" marker in
     * processSetSurface().
     */
    private static final int TRACK_DISABLED = -1;

    // Track types
    private static final int TRACK_TYPE_VIDEO = 0;
    /**
     * These values index mRenderers and are the ExoPlayer track types. Because
     * generateTrackCountAndOffsetArray() walks them from VIDEO to TEXT, flat track indices list
     * all video tracks first, then audio, then text.
     */
    private static final int TRACK_TYPE_AUDIO = 1;
    private static final int TRACK_TYPE_TEXT = 2;

    // Message
    private static final int MSG_INIT = 1;
    /**
     * Commands for mHandler, handled on mHandlerThread by handleMessage(). They reuse the numbers
     * of the listener messages below without conflict, because the two sets go to different
     * handlers.
     */
    private static final int MSG_SET_SELECTED_TRACK = 2;
    private static final int MSG_SET_PLAY_WHEN_READY = 3;
    private static final int MSG_PREPARE = 4;
    private static final int MSG_RELEASE = 5;
    private static final int MSG_SEEK_TO = 6;
    private static final int MSG_STOP = 7;
    private static final int MSG_PSEUDO_STOP = 8;
    private static final int MSG_UPDATE_SPEEDSHIFT_RANGE = 9;

    // Listener Message
    private static final int MSG_INFO = 1;
    /**
     * Events for mUptownHandler, handled by handleEventListeners() on the looper that created this
     * object.
     */
    private static final int MSG_BUFFERING = 2;
    private static final int MSG_COMPLETION = 3;
    private static final int MSG_ERROR = 4;
    private static final int MSG_PREPARED = 5;
    private static final int MSG_SEEK_COMPLETED = 6;
    private static final int MSG_VIDEO_SIZE = 7;
    private static final int MSG_STATE_CHANGED = 8;
    private static final int MSG_AUDIO_CODEC_INFO_CHANGED = 9;

    // Info codes
    private static final int MEDIA_INFO_RENDERING_START = 3;
    /**
     * Info codes, sent as arg1 of MSG_INFO through sendInfoMsg(). Only
     * MEDIA_INFO_LIVE_POINT_UPDATE carries a value in arg2, namely the seekable limit in ms.
     */
    private static final int MEDIA_INFO_LIVE_POINT_UPDATE = 601;
    private static final int MEDIA_INFO_RECORDING_IN_PROGRESS = 602;
    private static final int MEDIA_INFO_REACHED_LIVE_POINT = 603;
    private static final int MEDIA_INFO_RECORDING_COMPLETED = 604;
    private static final int MEDIA_INFO_SPEED_SHIFT_RANGE_CHANGED = 621;
    private static final int MEDIA_INFO_PLAYBACK_MODE_CHANGED = 622;
    private static final int MEDIA_INFO_PLAYBACK_MODE_ABORTED = 623;
    private static final int MEDIA_INFO_BUFFERING_START = 701;
    private static final int MEDIA_INFO_BUFFERING_END = 702;
    private static final int MEDIA_INFO_NOT_SEEKABLE = 801;

    // Error codes
    private static final int MEDIA_ERROR_IO = -1004;
    /**
     * Error codes, sent as arg1 of MSG_ERROR. For the DRM error, arg2 is the errorState reported
     * by the session manager.
     */
    private static final int UPTOWN_ERROR_DRM_SESSION_ERROR = 8003;
    private static final int UPTOWN_ERROR_ChASE_DATASOURCE = 8192;

    private static final int INFO_EXTRA_NOTHING = 0;

    /**
     * Marker for "no position recorded" in mStartPositionInPlaybackCompleted. start() passes it
     * through Math.max(..., 0), so an unset value restarts playback from 0.
     */
    private static final int INVALID_SEEKPOSITION = -1;

    /**
     * Used both as the player's minimum buffer and as the tail margin. seekTo() clamps to duration
     * - 3000 and trick play stops at max - 3000, so playback is never placed inside the last 3
     * seconds.
     */
    private static final int MIN_BUFFER_MS = 3000;

    private static final int MIN_REBUFFER_MS = 5000;

    private static final float INVALID_PLAY_SPEED = 0f;

    /**
     * Readability constants for setPlayWhenReadyInternal(). Where one appears as the first
     * argument it stands for playWhenReady, so NEED_TRANSIT_STATE there means play and
     * NOT_NEED_TRANSIT_STATE means pause.
     */
    private static final boolean NEED_TRANSIT_STATE = true;

    private static final boolean NOT_NEED_TRANSIT_STATE = false;

    private static final boolean NEED_NOTIFY = true;

    private static final boolean NOT_NEED_NOTIFY = false;

    /**
     * Set when a seek must be reported as complete. The next STATE_READY or STATE_ENDED in
     * processPlayerStateChanged() consumes and clears it.
     */
    private boolean mNotifySeek = false;
    /**
     * Set alongside mNotifySeek. onSoughtPlayReady() clears it and posts MSG_SEEK_COMPLETED, and
     * the READY path clears it when the state is PREPARED.
     */
    private boolean mNotifySeekToUptown = false;
    /**
     * Position requested by seekTo() while in PLAYBACK_COMPLETED; start() restarts from it.
     * transitState() resets it when the state becomes PREPARED.
     */
    private int mStartPositionInPlaybackCompleted;
    /**
     * Subtracted from the seekable limit when the live point is reached. A limit of 90000 ms
     * therefore gives a seek to 89999, floored at 0.
     */
    private static final int MINUS_SEEK_POSITION_REACHED_SEEKABLE_LIMIT = 1;
    private static final int FORCED_SEEK_VALUE = 1;
    /**
     * True between the seek issued on first reaching the live point and the READY that follows it.
     * That READY sends MEDIA_INFO_REACHED_LIVE_POINT and clears the flag.
     */
    private boolean mFlgReachLimitPoint = false;
    private static final int MAX_DROPPED_FRAME_COUNT_TO_NOTIFY = 50;

    /**
     * Single metrics store for the whole object. prepareCompleted() resets it for each prepared
     * session.
     */
    private final MetricsContainer mMetricsContainer = new MetricsContainer();

    /**
     * Lock that serializes the body of releasePlayer(), so that release() and reset() arriving
     * from different threads do not tear down resources twice at once.
     */
    private final Object mRelease = new Object();
    /**
     * Once set, suppresses further MEDIA_INFO_RECORDING_COMPLETED notices from every place that
     * can send one.
     */
    private boolean mIsNotifiedRecordingCompleted = false;
    private final SeekTailHold mSeekTailHold = new SeekTailHold();

    /**
     * Coalesces seeks. While a seek is in flight (begin() was called and STATE_READY has not yet
     * called finish()), seekTo() only stores the newest position. Any held position is issued at
     * READY by seekToHeldPosition(). For example, seekTo(1000), then seekTo(2000) and seekTo(3000)
     * during the first seek, gives seeks to 1000 and 3000, and 2000 is dropped. Every method is
     * synchronized because seekTo() runs on the caller's thread while READY handling comes from
     * player callbacks.
     */
    private class SeekTailHold {
        private boolean mSeeking = false;
        /**
         * -1 means nothing is held; hasHoldOn() tests for it.
         */
        private int mSeekTailmSec = -1;

        SeekTailHold() {}

        synchronized void resetPosition() {
            mSeekTailmSec = -1;
        }

        synchronized void setPosition(int msec) {
            mSeekTailmSec = msec;
        }

        synchronized boolean hasHoldOn() {
            return mSeekTailmSec != -1;
        }

        synchronized int getHoldPosition() {
            return mSeekTailmSec;
        }

        synchronized void begin() {
            mSeeking = true;
        }

        synchronized void finish() {
            mSeeking = false;
        }

        synchronized boolean isSeeking() {
            return mSeeking;
        }
    }

    /**
     * Preparation barrier shared by prepare() and prepareAsync(). countDown() reports whether
     * every expected event has arrived, countUp() adds the video-size event back, cancel()
     * releases any waiter, and start() blocks only in the synchronous variant.
     */
    private interface BasicSynchronization {
        // return : prepare done or not
        boolean countDown();
        void countUp();
        void cancel();
        void start();
    }

    /**
     * Blocking barrier for prepare(). start() parks the caller on a CountDownLatch until
     * countDown() has been called numWaitEvents times or cancel() drains it.
     */
    private class SynchronousWait implements BasicSynchronization {

        private static final String TAG = "MPM_SynchronousWait";

        private final Object lock = new Object();
        private CountDownLatch mLatch;

        /**
         * Separate count that lets countDown() report completion. It never goes below 0, so extra
         * countDown() calls keep reporting done.
         */
        private int mDownCountEvents;

        SynchronousWait(final int numWaitEvents) {
            mDownCountEvents = numWaitEvents;
            mLatch = new CountDownLatch(numWaitEvents);
        }

        @Override
        public void start() {
            // After cancel() the latch is null, so a start() that comes late returns at once
            // instead of blocking.
            if (mLatch == null) {
                return;
            }

            try {
                mLatch.await();
            } catch (InterruptedException e) {
                // On interrupt, start() returns early and the caller goes on as if the wait had
                // ended.
                Log.e(TAG, "await() is interrupted! " + e);
            }
        }

        @Override
        public void countUp() {
            // does nothing
        }

        @Override
        public boolean countDown() {
            Log.i(TAG, "countDown() is called. mDownCountEvents = " + mDownCountEvents);
            // The decrement and the latch countDown happen under one lock so that cancel() cannot
            // null the latch between them.
            synchronized (lock) {
                if (0 < mDownCountEvents) {
                    mDownCountEvents--;
                }

                if (mLatch != null) {
                    mLatch.countDown();
                }
            }
            return isPrepareDone();
        }

        @Override
        public void cancel() {
            // Counting the latch down to zero wakes a thread blocked in start(). The error paths
            // that call cancel() also null mPrepareWait, so prepare() then sees null and skips
            // prepareCompleted().
            synchronized (lock) {
                if (mLatch != null) {
                    while (mLatch.getCount() != 0) {
                        mLatch.countDown();
                    }
                    mLatch = null;
                }
            }
        }

        private boolean isPrepareDone() {
            return (mDownCountEvents == 0);
        }
    }

    /**
     * Non-blocking barrier for prepareAsync(). start() returns immediately, and whichever callback
     * makes countDown() return true calls prepareCompleted(). For example, with no surface there
     * is 1 event; setDisplay(holder) during preparation raises it to 2; READY leaves 1; the first
     * video size reaches 0 and completes.
     */
    private class AsynchronousWait implements BasicSynchronization {

        private static final String TAG = "MPM_AsynchronousWait";

        private final Object lock = new Object();

        /**
         * One STATE_READY event plus one video-size event.
         */
        private static final int MAX_NUM_WAIT_EVENTS = 2;

        private Timer mTimer;

        private int mDownCountEvents;

        AsynchronousWait(final int numWaitEvents) {
            mDownCountEvents = numWaitEvents;
        }

        @Override
        public void start() {
            // nothing to do
        }

        @Override
        public boolean countDown() {
            Log.d(TAG, "countDown() is called. mDownCountEvents = " + mDownCountEvents);
            synchronized (lock) {
                // The count floors at 0 and cancel() runs only on the transition to 0, so later
                // calls just report done.
                if (0 < mDownCountEvents) {
                    mDownCountEvents--;
                    if (mDownCountEvents == 0) {
                        cancel();
                    }
                }
            }
            return isPrepareDone();
        }

        @Override
        public void countUp() {
            Log.d(TAG, "countUp(): mDownCountEvents = " + mDownCountEvents);
            synchronized (lock) {
                // The cap of 2 keeps repeated surface add and remove cycles from demanding more
                // events than can arrive.
                if (mDownCountEvents < MAX_NUM_WAIT_EVENTS) {
                    mDownCountEvents++;
                }
            }
        }

        @Override
        public void cancel() {
            // The timer is cancelled and cleared under the lock, so countDown() and an outside
            // cancel() do not both act on the same timer.
            if (mTimer != null) {
                synchronized (lock) {
                    mTimer.cancel();
                    mTimer = null;
                }
            }
        }

        private boolean isPrepareDone() {
            return (mDownCountEvents == 0);
        }
    }

    /**
     * Mode of the current preparation, written by prepareInternal() and read by the callbacks that
     * count the barrier down.
     */
    private class PrepareMode {
        /**
         * The mode of calling ExoPlayerControl#prepare.
         */
        private boolean mSynchronous;

        /**
         * indicates whether it needs to wait for videosize is decided.
         */
        private boolean mNeedWaitForVideoSize;

        private boolean isSyncMode() {
            return mSynchronous;
        }

        private boolean isAsyncMode() {
            return !mSynchronous;
        }
    }

    // setup
    private final Handler mUptownHandler;
    /**
     * Constructor latch. It is counted down once by MSG_INIT after createPlayer(), or by
     * onPlayerError() if it is still pending, and then set to null so it is never counted twice.
     */
    private CountDownLatch mCountDownLatch;
    private final Handler mHandler;
    private final HandlerThread mHandlerThread;
    /**
     * Shared renderer configuration, handed to the player and to RendererAccessor in
     * createPlayer(). Tunneling, speed-shift and audio-less checks read it, and releasePlayer()
     * sets it to null.
     */
    private RendererConfiguration mRendererConfiguration = new RendererConfiguration();
    private RendererAccessor mRendererAccessor;
    private StateChangedListener mOnStateChangedListener;
    private OnAudioCodecInfoChangedListener mOnAudioCodecInfoChangedListener;
    private InnerListeners.OnBufferingUpdateListener mOnBufferUpdateListener;
    private InnerListeners.OnCompletionListener mOnCompletionListener;
    private InnerListeners.OnErrorListener mOnErrorListener;
    private InnerListeners.OnInfoListener mOnInfoListener;
    private InnerListeners.OnPreparedListener mOnPreparedListener;
    private InnerListeners.OnSeekCompleteListener mOnSeekCompleteListener;
    private InnerListeners.OnVideoSizeChangedListener mOnVideoSizeChangedListener;
    /**
     * Current display surface, or null. processSetSurface() keeps it, sendSetSurfaceMessage()
     * delivers it, and prepareInternal() reads it to decide whether preparation must also wait for
     * a video size.
     */
    private SurfaceHolder mSurfaceHolder;

    // waiting for selecting video track result
    private CountDownLatch mWaitForSelectedTrack;

    // resources
    private ExoPlayer mPlayer;

    ExoPlayerControl(final CountDownLatch countDownLatch) {
        Log.d(TAG, "ExoPlayerControl() ---->");

        // Listener events run on the looper of the thread that builds this object, or on the main
        // looper when that thread has none.
        mUptownHandler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                handleEventListeners(msg);
            }
        };

        mCountDownLatch = countDownLatch;

        // All player commands and player creation run on this thread. MSG_INIT is the first
        // message, so createPlayer() runs before any command that follows it in the queue.
        mHandlerThread = new HandlerThread("ExoPlayerControl Thread");
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper(), this);
        mHandler.obtainMessage(MSG_INIT).sendToTarget();

        Log.d(TAG, "ExoPlayerControl() <----");
    }

    private void createPlayer() {
        Log.d(TAG, "createPlayer()");
        // In ExoPlayer's Factory the first argument is the renderer count, here 3 for the video,
        // audio and text slots; the other two are the minimum buffer and rebuffer durations in ms.
        mPlayer = ExoPlayer.Factory.newInstance(3, MIN_BUFFER_MS, MIN_REBUFFER_MS);
        mPlayer.setRendererConfiguration(mRendererConfiguration);

        mRendererAccessor = new RendererAccessor();
        mRendererAccessor.setRendererConfiguration(mRendererConfiguration);

        // The player's initial video selection is saved before video is forced to track 0 below.
        // processSetSurface() restores it when a surface returns.
        mVideoTrackToRestore = mPlayer.getSelectedTrack(TRACK_TYPE_VIDEO);
        Log.d(TAG, "createPlayer() video track = " + mVideoTrackToRestore);
        Log.d(TAG, "createPlayer() audio track = " + mPlayer.getSelectedTrack(TRACK_TYPE_AUDIO));
        Log.d(TAG, "createPlayer() text track = " + mPlayer.getSelectedTrack(TRACK_TYPE_TEXT));

        // Video defaults to track 0 and subtitles are off until selectTrack() picks a text track.
        mPlayer.setSelectedTrack(TRACK_TYPE_VIDEO, 0);
        mPlayer.setSelectedTrack(TRACK_TYPE_TEXT, TRACK_DISABLED);

        mPlayer.addListener(this);
        // The state becomes IDLE only here. Before MSG_INIT has run, mPlayerState is null, which
        // prologueApi() checks.
        transitState(PlayerState.IDLE);

        // VariablePlay is built on mHandlerThread, so its TrickPlayRunnable handler binds to this
        // thread's looper and trick-play seek steps run here too.
        mVariablePlay = new VariablePlay();
    }

    private void releasePlayer() {
        // Teardown order matters. The prepare barrier is released first so a thread blocked in
        // prepare() returns, and queued messages on both handlers are dropped before the player is
        // released so no command reaches a released player. Afterwards mPlayer and mPlayerState
        // are null, which prologueApi() checks through NullChecker.
        Log.d(TAG, "releasePlayer() -- started ----->");

        // cancel to internal waiting.
        synchronized (mPrepareSyncLock) {
            if (mPrepareWait != null) {
                mPrepareWait.cancel();
                mPrepareWait = null;
            }
        }

        synchronized (mRelease) {
            mNotifySeek = false;
            mNotifySeekToUptown = false;
            mSeekTailHold.resetPosition();
            // This drops every queued command and pending trick-play step on this handler, and
            // every undelivered listener event on the uptown handler.
            mHandler.removeCallbacksAndMessages(null);
            mUptownHandler.removeCallbacksAndMessages(null);
            BluetoothConfiguration.getInstance().releaseInstance();

            if (null != mPlayer) {
                mPlayer.removeListener(this);
                Log.d(TAG, "releasePlayer() -- mPlayer.removeListener() completed.");
                try {
                    mPlayer.release();
                    // Cleared only when player.release() succeeds; a failure is logged and
                    // teardown continues.
                    mRendererConfiguration = null;
                } catch (Exception e) {
                    Log.w(TAG, "Player release failed, continue release function.");
                }
                Log.d(TAG, "releasePlayer() -- mPlayer.release() completed.");

                // The DRM session is closed only when a player existed, in the same block as the
                // handler-thread quit.
                if (mDtcpIpDrmSessionManager != null) {
                    mDtcpIpDrmSessionManager.close();
                    mDtcpIpDrmSessionManager = null;
                    Log.d(TAG, "releasePlayer() -- mDtcpIpDrmSessionManager closed.");
                }

                // Quitting the command thread means no later message posted to mHandler is
                // processed.
                mHandlerThread.quit();
                Log.d(TAG, "releasePlayer() -- mHandlerThread.quit() completed.");
                mPlayer = null;
                Log.d(TAG, "releasePlayer() -- mPlayer released.");
            }

            if (null != mVariablePlay) {
                mVariablePlay.release();
                mVariablePlay = null;
                Log.d(TAG, "releasePlayer() -- mVariablePlay released.");
            }

            if (null != mRendererAccessor) {
                try {
                    // This drops the renderer references and quits the event-listener thread
                    // started by setDataSource().
                    mRendererAccessor.releaseRenderers();
                    if (mRendererAccessor.mSubtitleManager != null) {
                        mRendererAccessor.mSubtitleManager.release();
                    }
                } catch (Exception e) {
                    Log.w(TAG, "renderer release failed, continue release function.");
                }
                mRendererAccessor = null;
                Log.d(TAG, "releasePlayer() -- mRendererAccessor released.");
            }

            // A null state makes every later prologueApi() call fail its NullChecker check.
            mPlayerState = null;

            mMetricsContainer.mLatestException = null;
            // Only the rebuffering counter and the latest exception are cleared here; the other
            // figures are reset at the next prepareCompleted().
            mMetricsContainer.mRebufferingCounter.reset();
        }

        Log.d(TAG, "releasePlayer() -- ended -----<");
    }

    @Override
    public boolean handleMessage(Message msg) {
        try {
            switch (msg.what) {
                case MSG_INIT: {
                    createPlayer();
                    // Releases the thread waiting on the constructor's latch now that mPlayer and
                    // mPlayerState exist.
                    mCountDownLatch.countDown();
                    mCountDownLatch = null;
                    break;
                }
                case MSG_SET_SELECTED_TRACK: {
                    Log.d(TAG, "handleMessage - MSG_SET_SELECTED_TRACK (" + msg.arg1 + ", " + msg.arg2 + ")");
                    if (mPlayer == null) {
                        Log.w(TAG, "handleMessage: already player was removed!");
                        return false;
                    }
                    mPlayer.setSelectedTrack(msg.arg1, msg.arg2);
                    break;
                }
                case MSG_SET_PLAY_WHEN_READY: {
                    // obj carries a boxed Boolean from setPlayWhenReadyInternal().
                    final boolean playWhenReady = (boolean) msg.obj;
                    Log.d(TAG, "handleMessage - MSG_SET_PLAY_WHEN_READY (" + playWhenReady + ")");
                    if (mPlayer == null) {
                        Log.w(TAG, "handleMessage: already player was removed!");
                        return false;
                    }
                    mPlayer.setPlayWhenReady(playWhenReady);
                    break;
                }
                case MSG_PREPARE: {
                    Log.d(TAG, "handleMessage - MSG_PREPARE (" + msg.arg1 + ")");
                    if (mPlayer == null) {
                        Log.w(TAG, "handleMessage: already player was removed!");
                        return false;
                    }
                    // arg1 is the start position in ms from prepareInternal(). The HLS builder
                    // posts without arg1, so it prepares from 0. obj is the renderer array.
                    mPlayer.prepare(msg.arg1, (TrackRenderer[]) msg.obj);
                    break;
                }
                case MSG_RELEASE:
                    Log.d(TAG, "handleMessage - MSG_RELEASE");
                    break;
                case MSG_SEEK_TO: {
                    Log.d(TAG, "handleMessage - MSG_SEEK_TO (" + msg.obj + ")");
                    if (mPlayer == null) {
                        Log.w(TAG, "handleMessage: already player was removed!");
                        return false;
                    }
                    // set flag : SEEK in progress
                    mMetricsContainer.mSeeking = true;
                    mPlayer.seekTo((int) msg.obj);
                    break;
                }
                case MSG_STOP:
                    Log.d(TAG, "handleMessage - MSG_STOP");
                    if (mPlayer == null) {
                        Log.w(TAG, "handleMessage: already player was removed!");
                        return false;
                    }
                    // A real stop, issued only by prepareInternal() when leaving STOPPED, which
                    // then waits for STATE_IDLE.
                    mPlayer.stop();
                    break;
                case MSG_PSEUDO_STOP:
                    Log.d(TAG, "handleMessage - MSG_PSEUDO_STOP");
                    if (mPlayer == null) {
                        Log.w(TAG, "handleMessage: already player was removed!");
                        return false;
                    }
                    // stop() only pauses the player. The real stop is deferred to the next
                    // prepare.
                    mPlayer.setPlayWhenReady(false);
                    break;
                case MSG_UPDATE_SPEEDSHIFT_RANGE:
                    Log.d(TAG, "handleMessage - MSG_UPDATE_SPEEDSHIFT_RANGE (" + msg.obj + ")");
                    // The range change reaches VariablePlay on this thread, the same thread that
                    // runs trick-play steps.
                    if (mPlayer == null || mVariablePlay == null) {
                        Log.w(TAG, "handleMessage: already player was removed!");
                        return false;
                    }
                    mVariablePlay.onSpeedShiftRangeChanged((SpeedShiftRange) msg.obj);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            Log.e(TAG, "Internal error.", e);
        }

        return true;
    }

    private void handleEventListeners(Message msg) {
        // Every event is dropped when its listener is null. MSG_STATE_CHANGED carries no state and
        // reads mPlayerState at dispatch time, so several quick transitions can each report the
        // latest state.
        Log.d(TAG, "handleEventListeners(): " + msg.what + ", " + msg.obj);
        switch (msg.what) {
            case MSG_INFO:
                if (null != mOnInfoListener) {
                    mOnInfoListener.onInfo(msg.arg1, msg.arg2);
                }
                break;
            case MSG_SEEK_COMPLETED:
                if (null != mOnSeekCompleteListener) {
                    Log.d(TAG, "SeekCompleted(" + getCurrentPosition() + ")");
                    mOnSeekCompleteListener.onSeekComplete();
                }
                break;
            case MSG_COMPLETION:
                if (null != mOnCompletionListener) {
                    mOnCompletionListener.onCompletion();
                }
                break;
            case MSG_PREPARED:
                Log.d(TAG, "MSG_PREPARED");
                if (null != mOnPreparedListener) {
                    mOnPreparedListener.onPrepared();
                }
                break;
            case MSG_VIDEO_SIZE:
                if (null != mOnVideoSizeChangedListener) {
                    mOnVideoSizeChangedListener.onVideoSizeChanged(msg.arg1, msg.arg2);
                }
                break;
            case MSG_ERROR:
                Log.e(TAG, "MSG_ERROR: " + msg.obj + ", arg1 = " + msg.arg1 + ", arg2 = " + msg.arg2);
                if (null != mOnErrorListener) {
                    mOnErrorListener.onError(msg.arg1, msg.arg2);
                }
                break;
            case MSG_STATE_CHANGED:
                if (null != mOnStateChangedListener) {
                    mOnStateChangedListener.onStateChanged(mPlayerState);
                }
                break;
            case MSG_AUDIO_CODEC_INFO_CHANGED:
                // AudioMetadata exists from API level R. The presentation and program keys further
                // down exist only from S, hence the nested version checks.
                if ((null != mOnAudioCodecInfoChangedListener) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    AudioMetadataReadMap msgObj = (AudioMetadataReadMap) msg.obj;

                    // Each known key is logged with its value when present. After that the whole
                    // map is handed to the listener unchanged.
                    boolean isKey = msgObj.containsKey(AudioMetadata.Format.KEY_ATMOS_PRESENT);
                    String strKeyInfo;
                    strKeyInfo = "keyName = " + AudioMetadata.Format.KEY_ATMOS_PRESENT.getName() + ", isKey = " + isKey;
                    if (isKey) {
                        Object objValue = msgObj.get(AudioMetadata.Format.KEY_ATMOS_PRESENT);
                        strKeyInfo = strKeyInfo + ", value = " + objValue;
                    }
                    Log.d(TAG, strKeyInfo);

                    isKey = msgObj.containsKey(AudioMetadata.Format.KEY_AUDIO_ENCODING);
                    strKeyInfo = "keyName = " + AudioMetadata.Format.KEY_AUDIO_ENCODING.getName()
                            + ", isKey = " + isKey;
                    if (isKey) {
                        Object objValue = msgObj.get(AudioMetadata.Format.KEY_AUDIO_ENCODING);
                        strKeyInfo = strKeyInfo + ", value = " + objValue;
                    }
                    Log.d(TAG, strKeyInfo);

                    isKey = msgObj.containsKey(AudioMetadata.Format.KEY_BIT_RATE);
                    strKeyInfo = "keyName = " + AudioMetadata.Format.KEY_BIT_RATE.getName()
                            + ", isKey = " + isKey;
                    if (isKey) {
                        Object objValue = msgObj.get(AudioMetadata.Format.KEY_BIT_RATE);
                        strKeyInfo = strKeyInfo + ", value = " + objValue;
                    }
                    Log.d(TAG, strKeyInfo);

                    isKey = msgObj.containsKey(AudioMetadata.Format.KEY_BIT_WIDTH);
                    strKeyInfo = "keyName = " + AudioMetadata.Format.KEY_BIT_WIDTH.getName()
                            + ", isKey = " + isKey;
                    if (isKey) {
                        Object objValue = msgObj.get(AudioMetadata.Format.KEY_BIT_WIDTH);
                        strKeyInfo = strKeyInfo + ", value = " + objValue;
                    }
                    Log.d(TAG, strKeyInfo);

                    isKey = msgObj.containsKey(AudioMetadata.Format.KEY_CHANNEL_MASK);
                    strKeyInfo = "keyName = " + AudioMetadata.Format.KEY_CHANNEL_MASK.getName()
                            + ", isKey = " + isKey;
                    if (isKey) {
                        Object objValue = msgObj.get(AudioMetadata.Format.KEY_CHANNEL_MASK);
                        strKeyInfo = strKeyInfo + ", value = " + objValue;
                    }
                    Log.d(TAG, strKeyInfo);

                    isKey = msgObj.containsKey(AudioMetadata.Format.KEY_MIME);
                    strKeyInfo = "keyName = " + AudioMetadata.Format.KEY_MIME.getName() + ", isKey = " + isKey;
                    if (isKey) {
                        String strValue = (String) msgObj.get(AudioMetadata.Format.KEY_MIME);
                        strKeyInfo = strKeyInfo + ", value = " + strValue;
                    }
                    Log.d(TAG, strKeyInfo);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        isKey = msgObj.containsKey(AudioMetadata.Format.KEY_PRESENTATION_CONTENT_CLASSIFIER);
                        strKeyInfo
                                = "keyName = " + AudioMetadata.Format.KEY_PRESENTATION_CONTENT_CLASSIFIER.getName()
                                + ", isKey = " + isKey;
                        if (isKey) {
                            Object objValue = msgObj.get(AudioMetadata.Format.KEY_PRESENTATION_CONTENT_CLASSIFIER);
                            strKeyInfo = strKeyInfo + ", value = " + objValue;
                        }
                        Log.d(TAG, strKeyInfo);
                    }

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        isKey = msgObj.containsKey(AudioMetadata.Format.KEY_PRESENTATION_ID);
                        strKeyInfo = "keyName = " + AudioMetadata.Format.KEY_PRESENTATION_ID.getName()
                                + ", isKey = " + isKey;
                        if (isKey) {
                            Object objValue = msgObj.get(AudioMetadata.Format.KEY_PRESENTATION_ID);
                            strKeyInfo = strKeyInfo + ", value = " + objValue;
                        }
                        Log.d(TAG, strKeyInfo);
                    }

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        isKey = msgObj.containsKey(AudioMetadata.Format.KEY_PRESENTATION_LANGUAGE);
                        strKeyInfo = "keyName = " + AudioMetadata.Format.KEY_PRESENTATION_LANGUAGE.getName()
                                + ", isKey = " + isKey;
                        if (isKey) {
                            String strValue = (String) msgObj.get(AudioMetadata.Format.KEY_PRESENTATION_LANGUAGE);
                            strKeyInfo = strKeyInfo + ", value = " + strValue;
                        }
                        Log.d(TAG, strKeyInfo);
                    }

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        isKey = msgObj.containsKey(AudioMetadata.Format.KEY_PROGRAM_ID);
                        strKeyInfo = "keyName = " + AudioMetadata.Format.KEY_PROGRAM_ID.getName()
                                + ", isKey = " + isKey;
                        if (isKey) {
                            Object objValue = msgObj.get(AudioMetadata.Format.KEY_PROGRAM_ID);
                            strKeyInfo = strKeyInfo + ", value = " + objValue;
                        }
                        Log.d(TAG, strKeyInfo);
                    }

                    isKey = msgObj.containsKey(AudioMetadata.Format.KEY_SAMPLE_RATE);
                    strKeyInfo = "keyName = " + AudioMetadata.Format.KEY_SAMPLE_RATE.getName()
                            + ", isKey = " + isKey;
                    if (isKey) {
                        Object objValue = msgObj.get(AudioMetadata.Format.KEY_SAMPLE_RATE);
                        strKeyInfo = strKeyInfo + ", value = " + objValue;
                    }
                    Log.d(TAG, strKeyInfo);

                    // The listener receives the same map object that
                    // RendererAccessor.onAudioCodecInfoChanged() posted.
                    mOnAudioCodecInfoChangedListener.onAudioCodecInfoChanged(
                            (AudioMetadataReadMap) msg.obj
                    );
                }
                break;
            default:
                break;
        }
    }

    /**
     * Each mode declares which speeds it accepts. TRICK_PLAY accepts -2.0 or 4.0 but not 0.5;
     * SPEED_SHIFT_PLAY accepts 0.5 or 1.5 but not 0 or negatives; SLOW_PLAY and ILLEGAL_PARAM
     * accept nothing. configureVariablePlay() maps speed 1.0 to NORMAL_PLAY before any of these
     * checks.
     */
    private enum VariablePlayMode {
        NORMAL_PLAY {
            @Override boolean isValidSpeed(final float speed) {
                return speed == 1.0F;
            }
        },
        SLOW_PLAY {
            @Override boolean isValidSpeed(final float speed) {
                return false;
            }
        },
        TRICK_PLAY {
            @Override boolean isValidSpeed(final float speed) {
                return speed < 0.0F || 1.0F < speed;
            }
        },
        SPEED_SHIFT_PLAY {
            @Override boolean isValidSpeed(final float speed) {
                return 0.0F < speed && speed != 1.0F;
            }
        },
        ILLEGAL_PARAM {
            @Override boolean isValidSpeed(float speed) {
                return false;
            }
        };

        abstract boolean isValidSpeed(final float speed);
    }

    /**
     * Strategy for one play mode. The two-argument reconfigure() forwards to the one-argument one,
     * which does nothing unless overridden. TrickPlay overrides the one-argument form and
     * SpeedShiftPlay the two-argument form, so each receives only what it uses.
     */
    private interface VariablePlayer {
        VariablePlayMode getCurrentMode();
        void reset(final boolean playing);
        void start();
        void pause();

        default void reconfigure(final float speed, boolean suspendAudio) {
            reconfigure(speed);
        }
        default void reconfigure(final float speed) {}
        default void pendingStartWhenReady() {}
        default void startWhenReady() {}
    }

    /**
     * Drives the active VariablePlayer. mStateHolder keeps the last requested mode, speed and
     * suspendAudio, together with whether applying it is pending. mPlaying mirrors start() and
     * pause() so a transition made while playing resumes in the new mode.
     */
    private class VariablePlay {
        private static final String TAG = "MPM_VariablePlay";

        private VariablePlayer mVariablePlayer = new NormalPlay();
        private TrickPlayRunnable mTrickPlayRunnable = new TrickPlayRunnable();
        private boolean mPlaying = false;
        private StateHolder mStateHolder = new StateHolder();

        private VariablePlayer createVariablePlayer(final VariablePlayMode newMode) {
            // Players are created without a speed, and configureVariablePlayer() applies the speed
            // right after through reconfigure(). SLOW_PLAY and any other mode fall back to
            // NormalPlay.
            VariablePlayer variablePlayer;
            switch (newMode) {
                case NORMAL_PLAY:
                    variablePlayer = new NormalPlay();
                    break;
                case TRICK_PLAY:
                    variablePlayer = new TrickPlay();
                    break;
                case SPEED_SHIFT_PLAY:
                    variablePlayer = new SpeedShiftPlay();
                    break;
                case SLOW_PLAY:
                default:
                    variablePlayer = new NormalPlay();
                    break;
            }
            return variablePlayer;
        }

        // for TrickPlay
        private void startWhenReady() {
            // Forwarded at every STATE_READY. Only TrickPlay acts on it, starting deferred
            // stepping.
            mVariablePlayer.startWhenReady();
        }

        private StateHolder getEntranceNextState(final VariablePlayMode currentMode) {
            // Resolves a new request. Non-speed-shift requests pass through with the pending flag
            // set by memoryRequest(), which is true when not playing, so the request waits for
            // start(). A speed-shift request with a valid range is looked up in mEntranceNextState
            // and is never pending. A lookup result of NORMAL_PLAY aborts: the request is reset,
            // MEDIA_INFO_PLAYBACK_MODE_ABORTED is sent, and a default normal-speed state is
            // returned. An invalid range makes the request pending until the range changes.
            VariablePlayMode nextMode = mStateHolder.mMode;
            float speed = mStateHolder.mSpeed;
            boolean suspendAudio = mStateHolder.mSuspendAudio;
            boolean pendingTransition = mStateHolder.mPendingTransition;

            if (mStateHolder.mMode == VariablePlayMode.SPEED_SHIFT_PLAY) {
                SpeedShiftRange speedShiftRange = mPlayer.getSpeedShiftRange();
                if (speedShiftRange.isStateValid()) {
                    final VariablePlayState nextState
                            = mStateHolder.getEntranceNextState(speedShiftRange, speed);
                    nextMode = nextState.getVariablePlayMode();
                    suspendAudio = nextState.getSuspendAudio();
                    pendingTransition = false;
                    if (nextMode == VariablePlayMode.NORMAL_PLAY) {
                        mStateHolder.resetRequest();
                        Log.w(TAG, "Abort SpeedShift due to out of range " + nextMode);
                        sendInfoMsg(MEDIA_INFO_PLAYBACK_MODE_ABORTED, INFO_EXTRA_NOTHING);
                        return new StateHolder();
                    } else {
                        Log.i(TAG, "SpeedShift activate " + nextMode + ", " + suspendAudio);
                    }
                } else {
                    // wait for SpeedShiftRange change signal
                    Log.i(TAG, "SpeedShift pending activation " + nextMode + ", " + suspendAudio);
                    pendingTransition = true;
                }
            }

            mStateHolder.mPendingTransition = pendingTransition;
            return new StateHolder(nextMode, speed, suspendAudio, pendingTransition);
        }

        private StateHolder getPendingStartNextState(final VariablePlayMode currentMode) {
            // Used by start() for a stored pending request. Unlike getEntranceNextState(), the
            // pending flag starts false, so non-speed-shift requests always apply on start. The
            // returned state keeps the requested mode and speed and takes only suspendAudio from
            // the table.
            VariablePlayMode nextMode = mStateHolder.mMode;
            float speed = mStateHolder.mSpeed;
            boolean suspendAudio = mStateHolder.mSuspendAudio;
            boolean pendingTransition = false;

            if (mStateHolder.mMode == VariablePlayMode.SPEED_SHIFT_PLAY) {
                SpeedShiftRange speedShiftRange = mPlayer.getSpeedShiftRange();
                if (speedShiftRange.isStateValid()) {
                    final VariablePlayState nextState
                            = mStateHolder.getPendingStartNextState(speedShiftRange, speed);
                    nextMode = nextState.getVariablePlayMode();
                    suspendAudio = nextState.getSuspendAudio();
                    pendingTransition = false;
                    if (nextMode == VariablePlayMode.NORMAL_PLAY) {
                        mStateHolder.resetRequest();
                        Log.w(TAG, "Abort SpeedShift due to out of range " + nextMode + ", " + suspendAudio);
                        sendInfoMsg(MEDIA_INFO_PLAYBACK_MODE_ABORTED, INFO_EXTRA_NOTHING);
                        return new StateHolder();
                    } else {
                        Log.i(TAG, "SpeedShift activate " + nextMode + ", " + suspendAudio);
                    }
                } else {
                    // wait for SpeedShiftRange change signal
                    Log.i(TAG, "SpeedShift pending activation " + nextMode + ", " + suspendAudio);
                    pendingTransition = true;
                }
            }

            mStateHolder.mPendingTransition = pendingTransition;
            return new StateHolder(mStateHolder.mMode, mStateHolder.mSpeed, suspendAudio, pendingTransition);
        }

        private StateHolder getSignalChangedNextState() {
            // Used after a range-change signal. The lookup table turns out-of-range cells into
            // NORMAL_PLAY instead of throwing. An abort happens only when that result differs from
            // the mode that is running, so a player already in normal mode just reconfigures.
            final VariablePlayMode currentMode = mVariablePlayer.getCurrentMode();
            SpeedShiftRange speedShiftRange = mPlayer.getSpeedShiftRange();

            VariablePlayMode nextMode = mStateHolder.mMode;
            float speed = mStateHolder.mSpeed;
            boolean suspendAudio = mStateHolder.mSuspendAudio;
            boolean pendingTransition = mStateHolder.mPendingTransition;

            if (mStateHolder.mMode == VariablePlayMode.SPEED_SHIFT_PLAY) {
                if (speedShiftRange.isStateValid()) {
                    final VariablePlayState nextState
                            = mStateHolder.getSpeedShiftSignalChangedNextState(speedShiftRange, speed);
                    nextMode = nextState.getVariablePlayMode();
                    suspendAudio = nextState.getSuspendAudio();
                    pendingTransition = false;

                    // Only an abort is reported here; configureVariablePlayer() reports the mode
                    // change when the effective mode differs from the one running.
                    if (currentMode != nextMode) {
                        if (nextMode == VariablePlayMode.NORMAL_PLAY) {
                            mStateHolder.resetRequest();
                            Log.w(TAG, "Abort SpeedShift due to out of range " + nextMode);
                            sendInfoMsg(MEDIA_INFO_PLAYBACK_MODE_ABORTED, INFO_EXTRA_NOTHING);
                            return new StateHolder();
                        } else {
                            Log.i(TAG, "SpeedShift mode change from: " + currentMode + " to " + nextMode);
                        }
                    }
                    Log.i(TAG, "SpeedShift activate " + nextMode + ", " + suspendAudio);
                } else {
                    // wait for SpeedShiftRange change signal
                    Log.i(TAG, "SpeedShift pending activation " + nextMode + ", " + suspendAudio);
                    pendingTransition = true;
                }
            }

            mStateHolder.mPendingTransition = pendingTransition;
            return new StateHolder(nextMode, speed, suspendAudio, pendingTransition);
        }

        private void onSpeedShiftRangeChanged(SpeedShiftRange speedShiftRange) {
            Log.d(TAG, "VariablePlay onSpeedShiftRangeChanged(" + speedShiftRange
                    + ", " + mPlaying + " )");

            Log.d(TAG, "send info msg : MEDIA_INFO_SPEED_SHIFT_RANGE_CHANGED");
            // Every valid range change is reported to the app before the request is re-evaluated.
            // The passed range is only logged; the state below reads mPlayer.getSpeedShiftRange()
            // afresh.
            sendInfoMsg(MEDIA_INFO_SPEED_SHIFT_RANGE_CHANGED, INFO_EXTRA_NOTHING);

            StateHolder nextState = getSignalChangedNextState();
            // A still-pending result keeps waiting for the next range signal or for start().
            if (!nextState.mPendingTransition) {
                configureVariablePlayer(nextState.mSpeed, nextState.mMode, nextState.mSuspendAudio);
            }

            Log.d(TAG, "VariablePlay onSpeedShiftRangeChanged() end ---");
        }

        private void configureVariablePlay(final float speed, VariablePlayMode newMode) {
            // Variant used for trick play and for falling back to normal play; audio is never
            // suspended.
            configureVariablePlay(speed, newMode, false);
        }

        private void configureVariablePlay(final float speed, VariablePlayMode newMode, boolean suspendAudio) {
            // Speed 1.0 always means NORMAL_PLAY whatever mode was asked for, so
            // setTrickPlaySpeed(1.0) returns to normal play. Any other speed the mode rejects
            // throws IllegalArgumentException. For example, trick play at 0.5 throws, and the
            // public setters turn that into the ERROR state.
            Log.d(TAG, "configureVariablePlay(" + speed + ") -> " + newMode);

            if (speed == 1.0F) {
                newMode = VariablePlayMode.NORMAL_PLAY;
            } else if (!newMode.isValidSpeed(speed)) {
                Log.e(TAG, "Variable Player: parameter error!");
                throw new IllegalArgumentException("Variable Player: parameter error!");
            }

            // The request is stored before it is resolved, so a pending request survives until
            // start() or a range signal applies it.
            mStateHolder.memoryRequest(newMode, speed, suspendAudio, !mPlaying);

            VariablePlayMode currentMode = mVariablePlayer.getCurrentMode();
            StateHolder nextState = getEntranceNextState(currentMode);

            if (nextState.mPendingTransition) {
                Log.i(TAG, "pending transition " + newMode + ", " + speed + ", " + mPlaying);
                // Wait for SpeedShiftRange change event.
                return;
            }

            configureVariablePlayer(nextState.mSpeed, nextState.mMode, nextState.mSuspendAudio);
        }

        private void configureVariablePlayer(final float speed, VariablePlayMode newMode, boolean suspendAudio) {
            // A mode change resets the old player with the current playing flag: TrickPlay stops
            // stepping and resumes playback if playing, and SpeedShiftPlay restores speed 1.0. A
            // new player is then built. If playing, it is asked to defer its start until READY.
            // PLAYBACK_MODE_CHANGED is sent only when the mode really changes, while reconfigure()
            // always runs so a new speed applies in the same mode.
            if (newMode != mVariablePlayer.getCurrentMode()) {
                mVariablePlayer.reset(mPlaying);
                mVariablePlayer = null;
                mVariablePlayer = createVariablePlayer(newMode);

                if (mPlaying) {
                    mVariablePlayer.pendingStartWhenReady();
                }

                Log.i(TAG, "PlayMode changed to " + newMode + ", " + speed);
                Log.d(TAG, "send info msg : MEDIA_INFO_PLAYBACK_MODE_CHANGED");
                sendInfoMsg(MEDIA_INFO_PLAYBACK_MODE_CHANGED, INFO_EXTRA_NOTHING);
            }

            mVariablePlayer.reconfigure(speed, suspendAudio);
        }

        private void start() {
            // mPlaying is set before resolving any pending transition so that
            // configureVariablePlayer() treats the new player as playing.
            mPlaying = true;

            if (mStateHolder.mPendingTransition) {
                Log.d(TAG, "transition pending");
                StateHolder nextState = getPendingStartNextState(mVariablePlayer.getCurrentMode());
                if (!nextState.mPendingTransition) {
                    Log.i(TAG, "Restart pending transition " + nextState.mMode + ", " + nextState.mSpeed);
                    configureVariablePlayer(nextState.mSpeed, nextState.mMode, nextState.mSuspendAudio);
                }
            }

            // Starts whichever player is current, including one that was just swapped in.
            mVariablePlayer.start();
        }

        private void pause() {
            mPlaying = false;
            mVariablePlayer.pause();
        }

        private void stop() {
            // Beyond pause(), this cancels any trick-play step already posted to the handler.
            pause();
            mTrickPlayRunnable.stop();
        }

        private void release() {
            // mVariablePlayer becomes null, so VariablePlay must not be used after this;
            // releasePlayer() also drops the reference.
            if (mTrickPlayRunnable != null) {
                Log.d(TAG, "release()");
                mTrickPlayRunnable.release();
                mTrickPlayRunnable = null;
            }

            mVariablePlayer = null;
            mPlaying = false;
            mStateHolder.resetRequest();
        }

        /**
         * Serves both as the stored request and as the value returned by the next-state helpers.
         * Each table is indexed [audio state index][video state index] as reported by
         * SpeedShiftRange, so both indices must be 0..2.
         */
        private class StateHolder {
            /**
             * Entrance table used when a request is made: column 1 and cell [1][2] throw through
             * ILLEGAL_PARAM, [2][2] throws through NO_ACTIVE_TRACK, and [1][0] gives NORMAL_PLAY,
             * which aborts the request.
             */
            private final VariablePlayState[][] mEntranceNextState = {
                    { VariablePlayState.SPEED_SHIFT_PLAY, VariablePlayState.ILLEGAL_PARAM,
                            VariablePlayState.SPEED_SHIFT_PLAY },
                    { VariablePlayState.NORMAL_PLAY, VariablePlayState.ILLEGAL_PARAM,
                            VariablePlayState.ILLEGAL_PARAM },
                    { VariablePlayState.SPEED_SHIFT_PLAY, VariablePlayState.ILLEGAL_PARAM,
                            VariablePlayState.NO_ACTIVE_TRACK },
            };

            /**
             * Table for applying a pending request on start(). Its contents equal the entrance
             * table.
             */
            private final VariablePlayState[][] mPendingStartNextState = {
                    { VariablePlayState.SPEED_SHIFT_PLAY, VariablePlayState.ILLEGAL_PARAM,
                            VariablePlayState.SPEED_SHIFT_PLAY },
                    { VariablePlayState.NORMAL_PLAY, VariablePlayState.ILLEGAL_PARAM,
                            VariablePlayState.ILLEGAL_PARAM },
                    { VariablePlayState.SPEED_SHIFT_PLAY, VariablePlayState.ILLEGAL_PARAM,
                            VariablePlayState.NO_ACTIVE_TRACK },
            };

            /**
             * Table for a range-change signal. Cells that throw in the entrance table give
             * NORMAL_PLAY here, except [2][2], so a range shrinking under a running speed shift
             * falls back to normal play instead of throwing.
             */
            private final VariablePlayState[][] mSpeedShiftSignalChangedNextState = {
                    { VariablePlayState.SPEED_SHIFT_PLAY, VariablePlayState.NORMAL_PLAY,
                            VariablePlayState.SPEED_SHIFT_PLAY },
                    { VariablePlayState.NORMAL_PLAY, VariablePlayState.NORMAL_PLAY,
                            VariablePlayState.NORMAL_PLAY },
                    { VariablePlayState.SPEED_SHIFT_PLAY, VariablePlayState.NORMAL_PLAY,
                            VariablePlayState.NO_ACTIVE_TRACK },
            };

            private final VariablePlayState[][] mTrickPlaySignalChangedNextState = {
                    { VariablePlayState.TRICK_PLAY, VariablePlayState.NORMAL_PLAY, VariablePlayState.NORMAL_PLAY },
                    { VariablePlayState.TRICK_PLAY, VariablePlayState.NORMAL_PLAY, VariablePlayState.NORMAL_PLAY },
                    { VariablePlayState.TRICK_PLAY, VariablePlayState.NORMAL_PLAY,
                            VariablePlayState.NO_ACTIVE_TRACK },
            };

            private VariablePlayMode mMode;
            private float mSpeed;
            private boolean mPendingTransition;
            private boolean mSuspendAudio;

            /**
             * The default state is normal play at speed 1.0, not pending, with audio kept. Abort
             * paths return it.
             */
            private StateHolder() {
                this.mMode = VariablePlayMode.NORMAL_PLAY;
                this.mSpeed = 1.0F;
                this.mPendingTransition = false;
                this.mSuspendAudio = false;
            }

            private StateHolder(final VariablePlayMode mode, final float speed,
                                final boolean suspendAudio,
                                final boolean pendingTransition) {
                this.mMode = mode;
                this.mSpeed = speed;
                this.mSuspendAudio = suspendAudio;
                this.mPendingTransition = pendingTransition;
            }

            private void memoryRequest(final VariablePlayMode requestMode, final float requestSpeed,
                                       final boolean requestSuspendAudio,
                                       final boolean pendingRequest) {
                this.mMode = requestMode;
                this.mSpeed = requestSpeed;
                this.mSuspendAudio = requestSuspendAudio;
                this.mPendingTransition = pendingRequest;
            }

            private void resetRequest() {
                // Restores the same values as the default constructor after an abort or a release.
                this.mMode = VariablePlayMode.NORMAL_PLAY;
                this.mSpeed = 1.0F;
                this.mPendingTransition = false;
                this.mSuspendAudio = false;
            }

            private VariablePlayState getEntranceNextState(SpeedShiftRange speedShiftRange, final float speed) {
                // An index outside 0..2 from SpeedShiftRange would raise
                // ArrayIndexOutOfBoundsException here.
                final int audioSpeedRangeStateIndex = speedShiftRange.getAudioSpeedRangeStateIndex(speed);
                final int videoSpeedRangeStateIndex = speedShiftRange.getVideoSpeedRangeStateIndex(speed);
                return mEntranceNextState[audioSpeedRangeStateIndex][videoSpeedRangeStateIndex];
            }

            private VariablePlayState getPendingStartNextState(SpeedShiftRange speedShiftRange, final float speed) {
                final int audioSpeedRangeStateIndex = speedShiftRange.getAudioSpeedRangeStateIndex(speed);
                final int videoSpeedRangeStateIndex = speedShiftRange.getVideoSpeedRangeStateIndex(speed);
                return mPendingStartNextState[audioSpeedRangeStateIndex][videoSpeedRangeStateIndex];
            }

            private VariablePlayState getSpeedShiftSignalChangedNextState(SpeedShiftRange speedShiftRange, final float speed) {
                final int audioSpeedRangeStateIndex = speedShiftRange.getAudioSpeedRangeStateIndex(speed);
                final int videoSpeedRangeStateIndex = speedShiftRange.getVideoSpeedRangeStateIndex(speed);
                return mSpeedShiftSignalChangedNextState[audioSpeedRangeStateIndex][videoSpeedRangeStateIndex];
            }

            private VariablePlayState getTrickPlaySignalChangedNextState(SpeedShiftRange speedShiftRange, final float speed) {
                final int audioSpeedRangeStateIndex = speedShiftRange.getAudioSpeedRangeStateIndex(speed);
                final int videoSpeedRangeStateIndex = speedShiftRange.getVideoSpeedRangeStateIndex(speed);
                return mTrickPlaySignalChangedNextState[audioSpeedRangeStateIndex][videoSpeedRangeStateIndex];
            }
        }
    }

    /**
     * Result of a table lookup, giving the mode to run and whether audio is suspended.
     * ILLEGAL_PARAM and NO_ACTIVE_TRACK throw IllegalStateException instead of returning a mode.
     * On a caller's thread that exception reaches setSpeedShift(), which moves to ERROR; on
     * mHandlerThread, handleMessage() logs it.
     */
    private enum VariablePlayState {
        NORMAL_PLAY {
            @Override VariablePlayMode getVariablePlayMode() {
                return VariablePlayMode.NORMAL_PLAY;
            }

            @Override boolean getSuspendAudio() {
                return false;
            }
        },
        SLOW_PLAY {
            @Override VariablePlayMode getVariablePlayMode() {
                return VariablePlayMode.SLOW_PLAY;
            }

            @Override boolean getSuspendAudio() {
                return false;
            }
        },
        TRICK_PLAY {
            @Override VariablePlayMode getVariablePlayMode() {
                return VariablePlayMode.TRICK_PLAY;
            }

            @Override boolean getSuspendAudio() {
                return false;
            }
        },
        SPEED_SHIFT_PLAY {
            @Override VariablePlayMode getVariablePlayMode() {
                return VariablePlayMode.SPEED_SHIFT_PLAY;
            }

            @Override boolean getSuspendAudio() {
                return false;
            }
        },
        /**
         * Speed-shift play with audio suspended.
         */
        SUSPEND_AUDIO_PLAY {
            @Override VariablePlayMode getVariablePlayMode() {
                return VariablePlayMode.SPEED_SHIFT_PLAY;
            }

            @Override boolean getSuspendAudio() {
                return true;
            }
        },
        ILLEGAL_PARAM {
            @Override VariablePlayMode getVariablePlayMode() {
                Log.e(TAG, "Variable Player: SpeedShift range error!");
                throw new IllegalStateException("Variable Player: SpeedShift range error!");
            }

            @Override boolean getSuspendAudio() {
                return false;
            }
        },
        NO_ACTIVE_TRACK {
            @Override VariablePlayMode getVariablePlayMode() {
                Log.e(TAG, "Variable Player: No selected track found. playback error!");
                throw new IllegalStateException("Variable Player: No selected track found. playback error!");
            }

            @Override boolean getSuspendAudio() {
                return false;
            }
        };

        abstract VariablePlayMode getVariablePlayMode();
        abstract boolean getSuspendAudio();
    }

    /**
     * Normal-speed strategy. start() posts play and moves to STARTED, while pause() only posts
     * pause, because the public pause() makes the PAUSED transition itself.
     */
    private class NormalPlay implements VariablePlayer {
        private final VariablePlayMode mMode = VariablePlayMode.NORMAL_PLAY;

        @Override public VariablePlayMode getCurrentMode() {
            return mMode;
        }

        @Override public void reset(final boolean playing) {
            // does nothing
        }

        @Override public void start() {
            setPlayWhenReadyInternal(NEED_TRANSIT_STATE, NEED_NOTIFY);
        }

        @Override public void pause() {
            setPlayWhenReadyInternal(NOT_NEED_TRANSIT_STATE, NOT_NEED_NOTIFY);
        }
    }

    /**
     * Behaves like NormalPlay apart from logging; it starts and pauses the player the same way.
     */
    private class SlowPlay implements VariablePlayer  {
        private final VariablePlayMode mMode = VariablePlayMode.SLOW_PLAY;

        private SlowPlay() {}

        private SlowPlay(final float speed) {
            Log.d(TAG, "setup slow play(" + speed + ")");
        }

        @Override public VariablePlayMode getCurrentMode() {
            return mMode;
        }

        @Override public void reset(final boolean playing) {
            Log.d(TAG, "reset slow play.");
        }

        @Override public void start() {
            setPlayWhenReadyInternal(NEED_TRANSIT_STATE, NEED_NOTIFY);
        }

        @Override public void pause() {
            setPlayWhenReadyInternal(NOT_NEED_TRANSIT_STATE, NOT_NEED_NOTIFY);
        }
    }

    /**
     * Emulates fast-forward and rewind by repeated seeks. Each step seeks to current +
     * mIncrementalValueMs. The READY that follows reaches handlerPostDelayed() through
     * processPlayerStateChanged(), which waits out the rest of mIntervalTimeMs before the next
     * step. A step that would pass max - 3000 seeks exactly there and sets mSwitchNormalPlay, so
     * the following READY switches to normal play.
     */
    private class TrickPlayRunnable {

        private static final String TAG = "MPM_TrickPlayRunnable";

        // Dlna default speed between play and pause
        private static final float DEFAULT_SPEED = 10.0f;

        private int mIntervalTimeMs = DataSourceType.USB.getIntervalTimeMs();
        private int mIncrementalValueMs;
        private Runnable mRunnable;
        private final Handler mHandler;
        /**
         * Measures the time from issuing a step's seek to its READY, so that seek time counts
         * towards the step interval.
         */
        private StopWatch mStopWatch = new StopWatch();
        /**
         * True when the last step reached the tail, or after changeNormalPlay(). The READY
         * handling then switches to normal play and skips one seek-complete notice.
         */
        private boolean mSwitchNormalPlay = false;

        private TrickPlayRunnable() {
            // Handler on the constructing thread's looper, which is mHandlerThread because
            // VariablePlay is built inside createPlayer().
            Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
            mHandler = new Handler(looper);

            reConfigure(DEFAULT_SPEED, DataSourceType.UNKNOWN);
            if (mRunnable == null) {
                mRunnable = new Runnable() {
                    @Override public void run() {
                        basicNullChecker();
                        // For example, at position 10000 with increment 5000 (speed 10 × 500 ms)
                        // and duration 60000, it seeks to 15000, with the tail at 57000. From
                        // 55000 the target 60000 is at or past the tail, so it seeks to 57000 and
                        // flags the switch. In reverse at speed -10, from 3000 the target -2000
                        // clamps to 0. At 0 the target equals the position, nothing is posted, and
                        // stepping stops because no READY follows.
                        int currentPositionMs = (int) mPlayer.getCurrentPosition();
                        int seekPositionMs = currentPositionMs + mIncrementalValueMs;
                        int duration = (int) mPlayer.getDuration();
                        int maxPositionMs;
                        if (0 < duration) {
                            maxPositionMs = duration;
                        } else {
                            // Without a known duration (0 or less) only the lower bound of 0
                            // applies and the tail becomes Integer.MAX_VALUE - 3000.
                            maxPositionMs = Integer.MAX_VALUE;
                        }
                        seekPositionMs = clamp(seekPositionMs, 0, maxPositionMs);

                        Log.d(TAG, "seekPositionMs:" + seekPositionMs
                                + ", mIncrementalValueMs:" + mIncrementalValueMs
                                + ", duration: " + duration);
                        int lastPosition = maxPositionMs - MIN_BUFFER_MS;
                        if (seekPositionMs >= lastPosition) {
                            mSwitchNormalPlay = true;
                            seekToInternal(lastPosition, true);
                        } else if (currentPositionMs != seekPositionMs) {
                            mSwitchNormalPlay = false;
                            if (mStopWatch == null) {
                                mStopWatch = new StopWatch();
                            }
                            // reset() clears the accumulated time and start() begins a fresh
                            // measurement. handlerPostDelayed() pauses the watch before this runs
                            // again, so start() is not ignored.
                            mStopWatch.reset();
                            mStopWatch.start();
                            seekToInternal(seekPositionMs, true);
                        }
                    }
                };
            }
        }

        private void start() {
            Log.d(TAG, "start()");
            // The first step runs immediately on the calling thread; later steps are posted by
            // handlerPostDelayed().
            mRunnable.run();
        }

        /**
         * Dropping the stopwatch also makes handlerPostDelayed() post nothing until
         * changeNormalPlay() or a new step creates one.
         */
        private void stop() {
            // removeCallbacks also cancels a step already waiting in the handler.
            Log.d(TAG, "stop()");
            if (mStopWatch != null) {
                mStopWatch = null;
            }
            mHandler.removeCallbacks(mRunnable);
        }

        private void reConfigure(final float speed, DataSourceType dataSourceType) {
            mIntervalTimeMs = dataSourceType.getIntervalTimeMs();
            // The product is truncated to whole ms. Speed 2.5 with 500 ms gives 1250 ms. Speed 10
            // with DTCPIP's 5000 ms gives 50000 ms.
            mIncrementalValueMs = (int) (speed * mIntervalTimeMs);
            // A new speed or source type applies from the next step on.
            Log.d(TAG, "reConfigure(" + speed + ", " + mIntervalTimeMs + ", " + mIncrementalValueMs + ")");
        }

        private void release() {
            // After release the runnable is null, so start() must not be called again.
            Log.d(TAG, "release()");
            if (mStopWatch != null) {
                mStopWatch = null;
            }
            if (mRunnable != null && mHandler != null) {
                mHandler.removeCallbacks(mRunnable);
                mRunnable = null;
            }
        }

        private <T extends Comparable<? super T>> T clamp(final T val, final T min, final T max) {
            // Generic bound check; a value equal to min or max is returned unchanged.
            if (val.compareTo(min) < 0) return min;
            else if (val.compareTo(max) > 0) return max;
            else return val;
        }

        private void handlerPostDelayed() {
            // A stopped or released runner has no stopwatch, which makes a late READY post
            // nothing.
            if (mStopWatch == null) {
                return;
            }
            mStopWatch.pause();
            // The next step waits what remains of the interval. With a 500 ms interval, a seek
            // that took 180 ms gives a 320 ms delay, and one that took 700 ms gives 0.
            long delayMs = mIntervalTimeMs - mStopWatch.getTimeMs();
            if (delayMs < 0) {
                delayMs = 0;
            }
            mSwitchNormalPlay = false;

            Log.d(TAG, "handlerPostDelayed delayMs=" + delayMs);
            mHandler.postDelayed(mRunnable, delayMs);
        }

        private void changeNormalPlay() {
            // A fresh stopwatch lets later handlerPostDelayed() calls post again.
            // configureVariablePlay(1.0, NORMAL_PLAY) replaces TrickPlay, whose reset() stops
            // stepping and resumes playback if playing. The flag set afterwards makes the next
            // READY skip one seek-complete notice and clear it.
            mStopWatch = new StopWatch();
            mVariablePlay.configureVariablePlay(1.0F, VariablePlayMode.NORMAL_PLAY);
            mSwitchNormalPlay = true;
        }
    }

    /**
     * Trick-play strategy built on TrickPlayRunnable. The player is held paused while seeks alone
     * move the position.
     */
    private class TrickPlay implements VariablePlayer {
        private final VariablePlayMode mMode = VariablePlayMode.TRICK_PLAY;
        /**
         * Set by pendingStartWhenReady() so that the next STATE_READY starts stepping; pause()
         * clears it.
         */
        private boolean isWaitStartTrickPlay = false;

        private TrickPlay() {}

        private TrickPlay(final float trickPlaySpeed) {
            // Applies the speed with the step interval of the current data source type.
            mVariablePlay.mTrickPlayRunnable.reConfigure(trickPlaySpeed,
                    mRendererAccessor.getDataSourceType());
        }

        @Override public VariablePlayMode getCurrentMode() {
            return mMode;
        }

        @Override public void reset(final boolean playing) {
            // On leaving trick play while playing, the player resumes normally without a state
            // transition, because the app-visible state is already STARTED.
            Log.d(TAG, "reset trick play.");
            mVariablePlay.mTrickPlayRunnable.stop();
            if (playing) {
                setPlayWhenReadyInternal(/* playWhenReady = */true, NOT_NEED_TRANSIT_STATE);
            }
        }

        @Override public void start() {
            // Runs the first step at once. Later steps follow each READY.
            mVariablePlay.mTrickPlayRunnable.start();
        }

        @Override public void pause() {
            isWaitStartTrickPlay = false;
            mVariablePlay.mTrickPlayRunnable.stop();
        }

        @Override public void reconfigure(final float trickPlaySpeed) {
            mVariablePlay.mTrickPlayRunnable.reConfigure(trickPlaySpeed,
                    mRendererAccessor.getDataSourceType());
        }

        @Override public void pendingStartWhenReady() {
            // Stepping is deferred to the next STATE_READY through startWhenReady(), and the
            // player is paused meanwhile so frames come only from seeks.
            isWaitStartTrickPlay = true;
            setPlayWhenReadyInternal(NOT_NEED_TRANSIT_STATE, NOT_NEED_NOTIFY);
        }

        @Override public void startWhenReady() {
            if (isWaitStartTrickPlay) {
                isWaitStartTrickPlay = false;
                mVariablePlay.mTrickPlayRunnable.start();
            }
        }
    }

    /**
     * Speed-shift strategy. The player changes its own play speed, with audio optionally
     * suspended, while start() and pause() behave as in normal play.
     */
    private class SpeedShiftPlay implements VariablePlayer {
        private final VariablePlayMode mMode = VariablePlayMode.SPEED_SHIFT_PLAY;

        private SpeedShiftPlay() {}

        private SpeedShiftPlay(final float speed, final boolean suspendAudio) {
            Log.d(TAG, "setup speed shift play(" + speed + ", " + suspendAudio + ")");
            mPlayer.setPlaySpeed(speed, suspendAudio);
        }

        @Override public VariablePlayMode getCurrentMode() {
            return mMode;
        }

        @Override public void reset(final boolean playing) {
            Log.d(TAG, "reset speed shift play.");
            // Leaving speed-shift always restores speed 1.0 with audio on.
            mPlayer.setPlaySpeed(1.0F, false);
        }

        @Override public void start() {
            setPlayWhenReadyInternal(NEED_TRANSIT_STATE, NEED_NOTIFY);
        }

        @Override public void pause() {
            setPlayWhenReadyInternal(NOT_NEED_TRANSIT_STATE, NOT_NEED_NOTIFY);
        }

        @Override public void reconfigure(final float speed, boolean suspendAudio) {
            Log.d(TAG, "reconfigure speed shift play(" + speed + ", " + suspendAudio + ")");
            // Called on every configureVariablePlayer(), so a new speed applies even when the mode
            // stays the same.
            mPlayer.setPlaySpeed(speed, suspendAudio);
        }
    }

    private void updateSpeedShiftRangeInternal(String decoderName, boolean isVideoCodec) {
        // Forwards a decoder's name and type so the player can update its SpeedShiftRange. A
        // frame-rate change passes a null name for the video codec.
        Log.d(TAG, "updateSpeedShiftRangeInternal(" + decoderName + ", isVideoCodec=" + isVideoCodec + " )");
        mPlayer.updateSpeedShiftRange(decoderName, isVideoCodec);
    }

    @Override
    public void onSpeedShiftRangeChanged(SpeedShiftRange speedShiftRange) {
        Log.d(TAG, "onSpeedShiftRangeChanged()");
        if (mVariablePlay != null && speedShiftRange.isStateValid()) {
            mHandler.obtainMessage(MSG_UPDATE_SPEEDSHIFT_RANGE, speedShiftRange).sendToTarget();
        }
    }

    @Override
    public void onSoughtPlayReady() {
        Log.i(TAG, "onSoughtPlayReady(" + getCurrentPosition() + ")");
        if (mNotifySeekToUptown) {
            mNotifySeekToUptown = false;
            mUptownHandler.obtainMessage(MSG_SEEK_COMPLETED).sendToTarget();
        }
    }

    /**
     * Playback metrics read by getMetrics(). Rebuffering is counted on each entry into BUFFERING
     * outside a seek and its duration is stacked per episode; audio and text switches are counted
     * only after start().
     */
    private class MetricsContainer {
        /**
         * Last seen player state. Entry into BUFFERING is told apart from repeated BUFFERING
         * reports by comparing against it; it starts as ENDED so the first BUFFERING counts.
         */
        private int mLastPlayerState = ExoPlayer.STATE_ENDED;
        private final StopWatch mPlayTime = new StopWatch();
        private final StopWatch mRebufferRelTime = new StopWatch();
        private final AtomicCounter<Integer> mRebufferingCounter = new AtomicIntCounter(true);
        private final AtomicCounter<Integer> mAudioSwitchCounter = new AtomicIntCounter(true);
        private final AtomicCounter<Integer> mTextSwitchCounter = new AtomicIntCounter(true);
        /**
         * One duration per finished rebuffering episode, averaged by getAverageRebufferRelTime().
         */
        private List<Long> mRebufferRelTimeArray = new ArrayList<>();
        private boolean mSeeking;
        /**
         * Set by start(). Before it, track selections are recorded without counting as switches.
         */
        private boolean mStarted;
        private ExoPlaybackException mLatestException;
        /**
         * Last known selection per track type, used to count only real changes. prepareCompleted()
         * fills it from the player.
         */
        private int[] mSelectedTrack;

        private MetricsContainer() {
            mSelectedTrack = new int[3];
            mSelectedTrack[TRACK_TYPE_VIDEO] = TRACK_DISABLED;
            mSelectedTrack[TRACK_TYPE_AUDIO] = TRACK_DISABLED;
            mSelectedTrack[TRACK_TYPE_TEXT] = TRACK_DISABLED;
        }

        private void reset() {
            // Called from prepareCompleted(), so buffering during preparation is counted and then
            // cleared here and the figures cover one prepared session. A fresh list replaces the
            // old one.
            Log.d(TAG, "MetricsContainer.reset()");

            mRebufferingCounter.reset();
            mAudioSwitchCounter.reset();
            mTextSwitchCounter.reset();
            mPlayTime.reset();
            mRebufferRelTime.reset();

            if (mRebufferRelTimeArray != null) {
                mRebufferRelTimeArray = null;
            }
            mRebufferRelTimeArray = new ArrayList<>();

            mRebufferingCounter.setEnabled(true);
            mAudioSwitchCounter.setEnabled(true);
            mTextSwitchCounter.setEnabled(true);

            mSelectedTrack[TRACK_TYPE_VIDEO] = TRACK_DISABLED;
            mSelectedTrack[TRACK_TYPE_AUDIO] = TRACK_DISABLED;
            mSelectedTrack[TRACK_TYPE_TEXT] = TRACK_DISABLED;
            mStarted = false;
        }

        /**
         * Closes the current rebuffering interval. For example, after 350 ms of buffering it
         * appends 350 and zeroes the watch for the next episode.
         */
        private void pauseAndStackRelTime() {
            if (null == mRebufferRelTimeArray) {
                mRebufferRelTimeArray = new ArrayList<>();
            }
            mRebufferRelTime.pause();
            Log.d(TAG, "MetricsContainer.pauseAndStackRelTime[" + mRebufferRelTimeArray.size()
                    +"]: RelTime = " + mRebufferRelTime.getTimeMs());
            mRebufferRelTimeArray.add(mRebufferRelTime.getTimeMs());
            mRebufferRelTime.reset();
        }

        /**
         * The mean is truncated by long division. Episodes of 300 and 450 ms give 375, and 100 and
         * 101 give 100. An empty or null list gives 0.
         */
        private long getAverageRebufferRelTime() {
            if (null == mRebufferRelTimeArray) {
                    Log.d(TAG, "MetricsContainer.getAverageRebufferRelTime(): mRebufferRelTimeArray.size() = null"
                        + ", counter = " + mRebufferingCounter.get());
                return 0;
            }

            Log.d(TAG, "MetricsContainer.getAverageRebufferRelTime(): mRebufferRelTimeArray.size() = "
                    + mRebufferRelTimeArray.size() + ", counter = " + mRebufferingCounter.get());

            if (0 == mRebufferRelTimeArray.size()) {
                return 0L;
            }

            long sum = 0L;
            for (long sumVal : mRebufferRelTimeArray) {
                sum = sum + sumVal;
            }

            return sum / mRebufferRelTimeArray.size();
        }

        private int incAudioSwitchCounterIfChanged(final int track) {
            // Re-selecting the same index is not a switch, and selections before start() only
            // update the record. The return value is the current switch count either way.
            if (mStarted) {
                if (mSelectedTrack[TRACK_TYPE_AUDIO] != track) {
                    Log.d(TAG, "Audio track is changed: " + mSelectedTrack[TRACK_TYPE_AUDIO] + " -> " + track);
                    mAudioSwitchCounter.inc();
                } else {
                    Log.d(TAG, "Audio track is selected same index: " + mSelectedTrack[TRACK_TYPE_AUDIO]);
                }
            } else {
                Log.d(TAG, "Audio track (" + track + ") is selected, but playback is not started yet.");
            }
            mSelectedTrack[TRACK_TYPE_AUDIO] = track;
            return mAudioSwitchCounter.get();
        }

        private int incTextSwitchCounterIfChanged(final int track) {
            // Same rule as the audio counter. deselectTrack() passes TRACK_DISABLED, so turning
            // subtitles off after start counts as a switch.
            if (mStarted) {
                if (mSelectedTrack[TRACK_TYPE_TEXT] != track) {
                    Log.d(TAG, "Text track is changed: " + mSelectedTrack[TRACK_TYPE_TEXT] + " -> " + track);
                    mTextSwitchCounter.inc();
                } else {
                    Log.d(TAG, "Text track is selected same index: " + mSelectedTrack[TRACK_TYPE_TEXT]);
                }
            } else {
                Log.d(TAG, "Text track (" + track + ") is selected, but playback is not started yet.");
            }
            mSelectedTrack[TRACK_TYPE_TEXT] = track;
            return mTextSwitchCounter.get();
        }
    }

    /**
     * Wall-clock stopwatch that sums time across start()/pause() pairs. start() while counting and
     * pause() while stopped are ignored. reset() clears only the accumulated total, so a reset
     * while counting still adds the interval since the earlier start. Only getTimeMs()
     * synchronizes.
     */
    private class StopWatch {
        private long countedTimeMs;
        private boolean isCounting;
        private long startTimeMs;

        private void start() {
            if (!isCounting) {
                startTimeMs = System.currentTimeMillis();
                isCounting = true;
                Log.d(TAG, "StopWatch: started time = " + startTimeMs);
            }
        }

        private void pause() {
            if (isCounting) {
                countedTimeMs += System.currentTimeMillis() - startTimeMs;
                isCounting = false;
                Log.d(TAG, "StopWatch: countedTimeMs = " + countedTimeMs);
            }
        }

        private long getTimeMs() {
            synchronized (this) {
                long timeMs = countedTimeMs;
                if (isCounting) {
                    timeMs += System.currentTimeMillis() - startTimeMs;
                }
                return timeMs;
            }
        }

        private void reset() {
            countedTimeMs = 0L;
        }

        private boolean isCounting() {
            return isCounting;
        }
    }

    /**
     * Trick-play step interval per source. UNKNOWN, USB and DLNA step every 500 ms and DTCPIP
     * every 5000 ms, so at speed 10 each step jumps 5000 ms or 50000 ms respectively.
     */
    private enum DataSourceType {
        UNKNOWN {
            @Override int getIntervalTimeMs() {
                return DEFAULT_INTERVAL_MS;
            }
        },
        USB {
            @Override int getIntervalTimeMs() {
                return DEFAULT_INTERVAL_MS;
            }
        },
        DLNA {
            @Override int getIntervalTimeMs() {
                return DLNA_INTERVAL_MS;
            }
        },
        DTCPIP {
            @Override int getIntervalTimeMs() {
                return DTCPIP_INTERVAL_MS;
            }
        };

        private static final int DEFAULT_INTERVAL_MS = 500;
        private static final int DLNA_INTERVAL_MS = DEFAULT_INTERVAL_MS;
        private static final int DTCPIP_INTERVAL_MS = DEFAULT_INTERVAL_MS * 10;
        abstract int getIntervalTimeMs();
    }

    /**
     * Renderer and loader callbacks that need no handling are only logged through this.
     */
    private void unsupported(String methodName) {
        Log.d(TAG, methodName + " is not supported.");
    }

    /**
     * Builds the HLS renderers asynchronously. The playlist is loaded once on the main looper and
     * retried once on error. On success it builds the HLS sample source plus the video and audio
     * renderers and sends the surface. If prepare() was already called, it posts MSG_PREPARE
     * itself, because prepareInternal() posts it only when renderers exist.
     */
    private class AsyncRendererBuilder implements
            ManifestFetcher.ManifestCallback<HlsPlaylist> {

        /**
         * Buffering is 64 KiB segments × 254, that is 16,646,144 bytes for the main buffer.
         */
        private static final int BUFFER_SEGMENT_SIZE = 64 * 1024;
        private static final int TOTAL_RETRY_TIMES = 1;
        private static final int MAIN_BUFFER_SEGMENTS = 254;
        /**
         * HLS gets only video and audio renderers, with no subtitle slot.
         */
        private static final int HLS_RENDER_COUNT = 2;
        private final Context context;
        private final String userAgent;
        private final ManifestFetcher<HlsPlaylist> playlistFetcher;
        private boolean canceled;
        private int retrytimes;
        private Handler handler;
        private RendererAccessor control;

        public AsyncRendererBuilder(Context context, String userAgent, String url, Handler handler, RendererAccessor control) {
            Log.d(TAG, "AsyncRendererBuilder construct()");
            this.context = context;
            this.userAgent = userAgent;
            this.handler = handler;
            this.control = control;
            HlsPlaylistParser parser = new HlsPlaylistParser();
            playlistFetcher = new ManifestFetcher<>(url, new DefaultUriDataSource(context, userAgent), parser);
        }

        public void init() {
            // Resets the retry count so each init() allows one retry.
            retrytimes = 0;
            playlistFetcher.singleLoad(Looper.getMainLooper(), this);
        }

        public void cancel() {
            // After this, both manifest callbacks return without acting.
            canceled = true;
        }

        @Override
        public void onSingleManifestError(IOException e) {
            Log.d(TAG, "AsyncRendererBuilder onSingleManifestError() " + e.getMessage());
            if (canceled) {
                return;
            }

            // The post-increment allows exactly one retry. The first error reloads with retrytimes
            // now 1, and the second fails the check and reports an error, for two attempts in all.
            if (retrytimes++ < TOTAL_RETRY_TIMES) {
                Log.i(TAG, "onSingleManifestError retrytimes=" + retrytimes);
                playlistFetcher.singleLoad(Looper.getMainLooper(), this);
            } else {
                // The ERROR state is entered and the prepare barrier released so that a blocked
                // prepare() returns, then MEDIA_ERROR_IO goes to the error listener.
                transitState(PlayerState.ERROR);
                cancelPrepareWait();
                mUptownHandler.obtainMessage(MSG_ERROR, MEDIA_ERROR_IO, INFO_EXTRA_NOTHING)
                        .sendToTarget();
            }
        }

        @Override
        public void onSingleManifest(HlsPlaylist manifest) {
            if (canceled) {
                return;
            }
            Log.d(TAG, "AsyncRendererBuilder onSingleManifest()");
            DefaultLoadControl loadControl = new DefaultLoadControl(new DefaultAllocator(BUFFER_SEGMENT_SIZE));
            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            DefaultUriDataSource dataSource = new DefaultUriDataSource(context, bandwidthMeter, userAgent);

            HlsChunkSource chunkSource = new HlsChunkSource(dataSource,
                    manifest,
                    DefaultHlsTrackSelector.newDefaultInstance(context),
                    bandwidthMeter);

            // The sample source reports its events through the RendererAccessor on the
            // event-listener handler.
            this.control.mCommonSampleSource = new HlsSampleSource(
                    chunkSource, loadControl, BUFFER_SEGMENT_SIZE * MAIN_BUFFER_SEGMENTS, this.handler, this.control
                    , 0);

            final int MAX_JOINING_AVC_COUNT = 50;

            MediaCodecVideoTrackRenderer videoRenderer = new MediaCodecVideoTrackRenderer(context,
                    this.control.mCommonSampleSource,
                    MediaCodecSelector.DEFAULT,
                    this.control.mVideoScaleMode,
                    ALLOWED_JOINING_TIME_MS,
                    this.handler,
                    this.control,
                    MAX_JOINING_AVC_COUNT);

            MediaCodecAudioTrackRenderer audioRenderer = new MediaCodecAudioTrackRenderer(
                    this.control.mCommonSampleSource, MediaCodecSelector.DEFAULT, null, true, this.handler,
                    this.control, AudioCapabilities.getCapabilities(context),
                    android.media.AudioManager.STREAM_MUSIC, false);

            // One generated session id is shared by both renderers for tunneling, and
            // getAudioSessionId() returns it.
            mAudioSessionId = C.generateAudioSessionIdV21(mRendererAccessor.mContext);
            videoRenderer.setTunnelingAudioSessionId(mAudioSessionId);
            audioRenderer.setTunnelingAudioSessionId(mAudioSessionId);

            this.control.mRenderers = new TrackRenderer[HLS_RENDER_COUNT];
            this.control.mRenderers[TRACK_TYPE_VIDEO] = videoRenderer;
            this.control.mRenderers[TRACK_TYPE_AUDIO] = audioRenderer;

            // The null check uses the renderer-not-created checker on each slot.
            for (TrackRenderer r : this.control.mRenderers) {
                NullChecker.RENDERER_NOT_CREATED.doNullCheck(r);
            }

            this.control.sendSetSurfaceMessage();
            // Preparing is checked because the playlist may arrive before or after prepare(). If
            // it arrives before, prepareInternal() finds the renderers and posts MSG_PREPARE
            // itself.
            if (isPreparing()) {
                mHandler.obtainMessage(MSG_PREPARE, this.control.mRenderers).sendToTarget();
            }
        }
    }

    /**
     * Owns everything derived from the data source: URI, headers, source type, sample source, the
     * event-listener thread and the renderer array. It also receives renderer, HLS and DTCP-IP DRM
     * callbacks and turns them into app events or prepare-barrier counts.
     */
    private class RendererAccessor extends RenderersHolder implements MediaCodecVideoTrackRenderer.EventListener
            , MediaCodecAudioTrackRenderer.EventListener
            , HlsSampleSource.EventListener
            , DtcpIpDrmSessionManager.EventListener {
        private static final String TAG = "MPM_RendererAccessor";

        private Context mContext;
        private SampleSource mSampleSource;
        private SubtitleManager mSubtitleManager;

        private Uri mUri;
        private Map<String, String> mHeaders;
        /**
         * Base string passed to Util.getUserAgent() for HLS requests.
         */
        private final String USER_AGENT = "SonyExoPlayer";
        private int mVideoScaleMode;

        /**
         * This prefix is 11 characters long, which is why setDataSource() strips it with
         * substring(11).
         */
        public static final String DLNA_URI_PREFIX = "dlna://uri=";
        public static final String HLS_LAST_PATH_SEGMENT = "m3u8";
        /**
         * A URI matching either DTCP-IP form makes buildLocalDlnaRenderers() open a DRM session.
         * Because find() is used, the match may occur anywhere in the URI string.
         */
        private final Pattern URI_PATTERN = Pattern.compile("dtcpip://AKEHost=[.0-9]*,AKEPort=[0-9]*," + "URI=.*");
        private final Pattern URI_PATTERN_DMR = Pattern.compile("dtcpip://URI=.*");
        private final Pattern URI_PATTERN_4k2kDOWNCONVERT =
                Pattern.compile("TRANSCODE_VIDEO_1080I30_AAC_1_2_[0-9]*\\.mpg");
        private final String SCHEME_DTCPIP = "dtcpip";

        /**
         * Reset to UNKNOWN by each public setDataSource(); it sets the trick-play step interval.
         */
        private DataSourceType mDataSourceType = DataSourceType.UNKNOWN;

        private boolean mIsHlsUri;
        private CommonSampleSource mCommonSampleSource;

        /**
         * Event-listener handler for renderers and DRM. It is distinct from the outer mHandler and
         * is replaced on every setDataSource().
         */
        private Handler mHandler;
        /**
         * A priority waiting for the renderers to exist; -1 means none is waiting.
         */
        private int mPriority = -1;
        private TrackRenderer[] mRenderers = null;

        RendererAccessor() {}

        private DataSourceType getDataSourceType() {
            return mDataSourceType;
        }

        void setDataSource(Context context, Uri uri, Map<String, String> headers, int videoScaleMode)
                throws IllegalArgumentException, SecurityException, IllegalStateException {
            // The caller's arguments are stored first because the private setDataSource() rebuilds
            // from these fields, including when prepareInternal() rebuilds after a stop.
            this.mContext = context;
            this.mUri = uri;
            this.mHeaders = headers;
            this.mVideoScaleMode = videoScaleMode;
            this.mDataSourceType = DataSourceType.UNKNOWN;

            setDataSource();
        }

        private boolean isRecording() {
            // A missing source-info map means not recording. mCommonSampleSource must already
            // exist, or this throws NullPointerException.
            boolean isRecording = false;
            Map<String,String> recordingInfoMap = mCommonSampleSource.getSourceInfo();
            if (recordingInfoMap != null) {
                String recFlg = recordingInfoMap.get("Recording");
                isRecording = "true".equals(recFlg);
            }
            return isRecording;
        }

        private String getSeekableLimitPoint() {
            // Returns the "SeekableLimit" value in ms as a string, or null when the key is
            // missing. Callers treat null as having no live point. An empty string is returned
            // only when the source gives no map at all.
            String limitPoint = "";
            Map<String,String> recordingInfoMap = mCommonSampleSource.getSourceInfo();
            if (recordingInfoMap != null) {
                limitPoint = recordingInfoMap.get("SeekableLimit");
            }
            return limitPoint;
        }

        private long getSeekableLimitUpdateTime() {
            // A missing key hands null to Long.parseLong(), which throws NumberFormatException;
            // maybeNotifyLivePoint() catches that. With no map the default "0" parses to 0.
            long limitUpdatePoint = 0L;
            String limitPoint = "0";
            Map<String,String> recordingInfoMap = mCommonSampleSource.getSourceInfo();
            if (recordingInfoMap != null) {
                limitPoint = recordingInfoMap.get("SeekableLimitUpdateTime");
            }
            limitUpdatePoint = Long.parseLong(limitPoint);
            return limitUpdatePoint;
        }

        private boolean isPlayable() {
            // Only a recording with a seekable limit of 0 or less is unplayable. A limit of "0"
            // gives false and "12000" gives true, while non-recordings and sources without a limit
            // are always playable.
            boolean isRecording = isRecording();
            boolean playable = true;
            if (!isRecording) {
                // normal play.
                Log.d(TAG, "<Rec Play> normal play.");
                return playable;
            }

            String duration = getSeekableLimitPoint();
            if (duration == null) {
                // LiveTuner.
                Log.d(TAG, "<Rec Play> is LiveTuner.");
                return playable;
            }

            int playTime = Integer.parseInt(duration);
            Log.d(TAG, "<Rec Play> being recording. duration: " + playTime);
            if (playTime <= 0) {
                playable = false;
            }
            return playable;
        }

        private boolean isReachedLimitPoint() {
            boolean isReachedLimitPoint = false;
            Map<String,String> recordingInfoMap = mCommonSampleSource.getSourceInfo();
            if (recordingInfoMap != null) {
                String flg = recordingInfoMap.get("ReachedLivePoint");
                isReachedLimitPoint = "true".equals(flg);
            }
            return isReachedLimitPoint;
        }

        private boolean isRecordingCompleted() {
            boolean isRecordingCompleted = false;
            Map<String,String> recordingInfoMap = mCommonSampleSource.getSourceInfo();
            if (recordingInfoMap != null) {
                String flg = recordingInfoMap.get("RecordingCompleted");
                isRecordingCompleted = "true".equals(flg);
            }
            return isRecordingCompleted;
        }

        @Override
        public void onDecoderInitializationError(MediaCodecTrackRenderer.DecoderInitializationException e) {
            unsupported("onDecoderInitializationError()");
        }

        @Override
        public void onCryptoError(MediaCodec.CryptoException e) {
            unsupported("onCryptoError()");
        }

        @Override
        public void onDecoderInitialized(String decoderName,
                                         long initializedTimestampMs,
                                         long initializationDurationMs,
                                         boolean isVideoCodec) {
            Log.d(TAG, "onDecoderInitialized(" + decoderName + ", isVideoCodec=" + isVideoCodec + " )");
            // Each decoder initialization refreshes the speed-shift range with that decoder's
            // name.
            updateSpeedShiftRangeInternal(decoderName, isVideoCodec);
        }

        @Override
        public void onOutputFrameRateChanged() {
            Log.d(TAG, "onOutputFrameRateChanged()");
            updateSpeedShiftRangeInternal(null, true);
        }

        @Override
        public void onAudioTrackInitializationError(AudioTrack.InitializationException e) {
            unsupported("onAudioTrackInitializationError()");
        }

        @Override
        public void onAudioTrackWriteError(AudioTrack.WriteException e) {
            unsupported("onAudioTrackWriteError()");
        }

        @Override
        public void onAudioTrackUnderrun(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {
            unsupported("onAudioTrackUnderrun()");
        }

        @Override
        public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees,
                                       final float pixelWidthHeightRatio,
                                       int sarWidth, int sarHeight,
                                       int colorStandard, int colorFormat) {
            Log.d(TAG, "onVideoSizeChanged(" + width + ", " + height + ", " + unappliedRotationDegrees
                    + ", " + pixelWidthHeightRatio + sarWidth + ", " + sarHeight + ", "
                    + colorStandard + ", " + colorFormat + ")");
            basicNullChecker();
            mVideoWidth = width;
            mVideoHeight = height;
            mSarWidth = sarWidth;
            mSarHeight = sarHeight;
            mColorStandard = colorStandard;
            mColorFormat = colorFormat;
            mUptownHandler.obtainMessage(MSG_VIDEO_SIZE, width, height).sendToTarget();

            synchronized (mPrepareSyncLock) {
                if ((mPrepareWait != null) && (mPrepareMode.mNeedWaitForVideoSize)) {
                    // Update mWaitForVideoSize counter
                    boolean prepareDone = mPrepareWait.countDown();

                    // If prepareAsync() is called, notify prepared at here.
                    if ((mPrepareMode.isAsyncMode()) && prepareDone) {
                        Log.d(TAG, "--> onVideoSizeChanged(): Notify Prepared. (for prepareAsync().");
                        prepareCompleted();
                    } else {
                        Log.d(TAG, "--> onVideoSizeChanged(): in sync prepare mode, "
                                + "just counted down the mWaitForVideoSize.");
                    }
                }
            }
        }

        @Override
        public void onDroppedFrames(int count, long elapsed) {
            unsupported("onDroppedFrames(" + count + ", " + elapsed + ")");
        }

        @Override
        public void onDrawnToSurface(Surface surface) {
            unsupported("onDrawnToSurface()");
        }

        @Override
        public void onFirstFrame() {
            Log.d(TAG, "onFirstFrame()");
            // The first rendered frame is reported as MEDIA_INFO_RENDERING_START.
            sendInfoMsg(MEDIA_INFO_RENDERING_START, INFO_EXTRA_NOTHING);
        }

        @Override
        public void onAudioCodecInfoChanged(AudioMetadataReadMap dupMap) {
            Log.d(TAG, "dupMap: " + dupMap);

            boolean isKey = dupMap.containsKey(AudioMetadata.Format.KEY_ATMOS_PRESENT);
            String strKeyInfo;
            strKeyInfo = "keyName = " + AudioMetadata.Format.KEY_ATMOS_PRESENT.getName() + ", isKey = " + isKey;
            if (isKey) {
                Object objValue = dupMap.get(AudioMetadata.Format.KEY_ATMOS_PRESENT);
                strKeyInfo = strKeyInfo + ", value = " + objValue;
            }
            Log.d(TAG, strKeyInfo);

            isKey = dupMap.containsKey(AudioMetadata.Format.KEY_AUDIO_ENCODING);
            strKeyInfo = "keyName = " + AudioMetadata.Format.KEY_AUDIO_ENCODING.getName()
                    + ", isKey = " + isKey;
            if (isKey) {
                Object objValue = dupMap.get(AudioMetadata.Format.KEY_AUDIO_ENCODING);
                strKeyInfo = strKeyInfo + ", value = " + objValue;
            }
            Log.d(TAG, strKeyInfo);

            isKey = dupMap.containsKey(AudioMetadata.Format.KEY_BIT_RATE);
            strKeyInfo = "keyName = " + AudioMetadata.Format.KEY_BIT_RATE.getName()
                    + ", isKey = " + isKey;
            if (isKey) {
                Object objValue = dupMap.get(AudioMetadata.Format.KEY_BIT_RATE);
                strKeyInfo = strKeyInfo + ", value = " + objValue;
            }
            Log.d(TAG, strKeyInfo);

            isKey = dupMap.containsKey(AudioMetadata.Format.KEY_BIT_WIDTH);
            strKeyInfo = "keyName = " + AudioMetadata.Format.KEY_BIT_WIDTH.getName()
                    + ", isKey = " + isKey;
            if (isKey) {
                Object objValue = dupMap.get(AudioMetadata.Format.KEY_BIT_WIDTH);
                strKeyInfo = strKeyInfo + ", value = " + objValue;
            }
            Log.d(TAG, strKeyInfo);

            isKey = dupMap.containsKey(AudioMetadata.Format.KEY_CHANNEL_MASK);
            strKeyInfo = "keyName = " + AudioMetadata.Format.KEY_CHANNEL_MASK.getName()
                    + ", isKey = " + isKey;
            if (isKey) {
                Object objValue = dupMap.get(AudioMetadata.Format.KEY_CHANNEL_MASK);
                strKeyInfo = strKeyInfo + ", value = " + objValue;
            }
            Log.d(TAG, strKeyInfo);

            isKey = dupMap.containsKey(AudioMetadata.Format.KEY_MIME);
            strKeyInfo = "keyName = " + AudioMetadata.Format.KEY_MIME.getName() + ", isKey = " + isKey;
            if (isKey) {
                String strValue = (String) dupMap.get(AudioMetadata.Format.KEY_MIME);
                strKeyInfo = strKeyInfo + ", value = " + strValue;
            }
            Log.d(TAG, strKeyInfo);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                isKey = dupMap.containsKey(AudioMetadata.Format.KEY_PRESENTATION_CONTENT_CLASSIFIER);
                strKeyInfo
                        = "keyName = " + AudioMetadata.Format.KEY_PRESENTATION_CONTENT_CLASSIFIER.getName()
                        + ", isKey = " + isKey;
                if (isKey) {
                    Object objValue = dupMap.get(AudioMetadata.Format.KEY_PRESENTATION_CONTENT_CLASSIFIER);
                    strKeyInfo = strKeyInfo + ", value = " + objValue;
                }
                Log.d(TAG, strKeyInfo);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                isKey = dupMap.containsKey(AudioMetadata.Format.KEY_PRESENTATION_ID);
                strKeyInfo = "keyName = " + AudioMetadata.Format.KEY_PRESENTATION_ID.getName()
                        + ", isKey = " + isKey;
                if (isKey) {
                    Object objValue = dupMap.get(AudioMetadata.Format.KEY_PRESENTATION_ID);
                    strKeyInfo = strKeyInfo + ", value = " + objValue;
                }
                Log.d(TAG, strKeyInfo);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                isKey = dupMap.containsKey(AudioMetadata.Format.KEY_PRESENTATION_LANGUAGE);
                strKeyInfo = "keyName = " + AudioMetadata.Format.KEY_PRESENTATION_LANGUAGE.getName()
                        + ", isKey = " + isKey;
                if (isKey) {
                    String strValue = (String) dupMap.get(AudioMetadata.Format.KEY_PRESENTATION_LANGUAGE);
                    strKeyInfo = strKeyInfo + ", value = " + strValue;
                }
                Log.d(TAG, strKeyInfo);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                isKey = dupMap.containsKey(AudioMetadata.Format.KEY_PROGRAM_ID);
                strKeyInfo = "keyName = " + AudioMetadata.Format.KEY_PROGRAM_ID.getName()
                        + ", isKey = " + isKey;
                if (isKey) {
                    Object objValue = dupMap.get(AudioMetadata.Format.KEY_PROGRAM_ID);
                    strKeyInfo = strKeyInfo + ", value = " + objValue;
                }
                Log.d(TAG, strKeyInfo);
            }

            isKey = dupMap.containsKey(AudioMetadata.Format.KEY_SAMPLE_RATE);
            strKeyInfo = "keyName = " + AudioMetadata.Format.KEY_SAMPLE_RATE.getName()
                    + ", isKey = " + isKey;
            if (isKey) {
                Object objValue = dupMap.get(AudioMetadata.Format.KEY_SAMPLE_RATE);
                strKeyInfo = strKeyInfo + ", value = " + objValue;
            }
            Log.d(TAG, strKeyInfo);

            mUptownHandler.obtainMessage(MSG_AUDIO_CODEC_INFO_CHANGED, dupMap).sendToTarget();
        }

        @Override
        public void onLoadStarted(int sourceId, long length, int type, int trigger, Format format,
                                  long mediaStartTimeMs, long mediaEndTimeMs) {
            unsupported("onLoadStarted()");
        }

        @Override
        public void onLoadCompleted(int sourceId, long bytesLoaded, int type, int trigger, Format format,
                                    long mediaStartTimeMs, long mediaEndTimeMs, long elapsedRealtimeMs,
                                    long loadDurationMs) {
            unsupported("onLoadCompleted()");
        }

        @Override
        public void onLoadCanceled(int sourceId, long bytesLoaded) {
            unsupported("onLoadCanceled()");
        }

        @Override
        public void onLoadError(int sourceId, IOException e) {
            unsupported("onLoadError()");
        }

        @Override
        public void onUpstreamDiscarded(int sourceId, long mediaStartTimeMs, long mediaEndTimeMs) {
            unsupported("onUpstreamDiscarded()");
        }

        @Override
        public void onDownstreamFormatChanged(int sourceId, Format format, int trigger, long mediaTimeMs) {
            unsupported("onDownstreamFormatChanged()");
        }

        @Override public void onDrmKeysLoaded() {
            // do nothing
        }

        @Override public void onDrmSessionManagerError(int errorState) {
            // A DRM failure moves to ERROR and releases any prepare waiter before the error is
            // reported with the session manager's errorState as extra.
            transitState(PlayerState.ERROR);
            cancelPrepareWait();
            mUptownHandler.obtainMessage(MSG_ERROR, UPTOWN_ERROR_DRM_SESSION_ERROR, errorState).sendToTarget();
        }

        private boolean isHlsUri(Uri uri) {
            // Case-insensitive test of the last path segment, which is "m3u8" itself or ends in
            // ".m3u8". "/live/index.M3U8" and "/m3u8" match, and the query string plays no part
            // because getLastPathSegment() excludes it.
            if (uri == null) {
                return false;
            }

            String lastSegment = uri.getLastPathSegment();
            return lastSegment != null
                    && (lastSegment.toLowerCase().equals(HLS_LAST_PATH_SEGMENT)
                        || lastSegment.toLowerCase().endsWith("." + HLS_LAST_PATH_SEGMENT));
        }

        private boolean isHlsUri() {
            return mIsHlsUri;
        }

        /**
         * Each call quits the previous event HandlerThread and starts a new one. releaseRenderers()
         * quits the last one.
         */
        private void setDataSource() {
            // The event thread is created before any source or renderer because they take mHandler
            // at construction.
            Log.d(TAG, "setDataSource()");
            if (mHandler != null) {
                mHandler.getLooper().quit();
            }
            HandlerThread handlerThread = new HandlerThread("EventListener Thread");
            handlerThread.start();
            mHandler = new Handler(handlerThread.getLooper());

            // The session id is cleared until the new renderers generate one.
            mAudioSessionId = 0;

            // Init Device Status
            BluetoothConfiguration.getInstance().initInstance(mContext);
            BluetoothConfiguration.getInstance().updateBluetoothConnectStatus();

            if (isHlsUri(mUri)) {
                mIsHlsUri = true;
                // HLS is marked in the shared renderer configuration before the build starts.
                RendererConfiguration.getInstance(this).setHlsUri(true);
                String strUri = mUri.toString();
                // The prefix test is case-insensitive and the fixed 11-character cut removes it,
                // leaving the plain playlist URL for the fetcher.
                if (strUri.toLowerCase().startsWith(DLNA_URI_PREFIX)) {
                    mUri = Uri.parse(strUri.substring(11));
                }
                buildHLSRenderers();
            } else {
                mIsHlsUri = false;
                buildLocalDlnaRenderers();
            }
        }

        private void buildHLSRenderers() {
            // Returns before the renderers exist; mRenderers stays as it was until the playlist
            // callback sets it.
            Log.d(TAG, "buildHLSRenderers()");
            String userAgent = Util.getUserAgent(mContext, USER_AGENT);
            new AsyncRendererBuilder(this.mContext, userAgent, mUri.toString(), mHandler, this).init();
        }

        private void buildLocalDlnaRenderers() {
            Log.d(TAG, "buildLocalDlnaRenderers()");
            // The subtitle manager is created once and reused by later setDataSource() calls. Only
            // this non-HLS path creates it, so the subtitle setters are ignored while none exists.
            if (null == mSubtitleManager) {
                mSubtitleManager = new SubtitleManager(this.mContext);
            }

            // A dtcpip scheme gives the DTCP-IP source and its 5000 ms step. Otherwise the
            // local/DLNA source is used, typed DLNA when the URI has the dlna prefix and USB
            // otherwise.
            if (SCHEME_DTCPIP.equalsIgnoreCase(mUri.getScheme())) {
                mCommonSampleSource = new DtcpIpSampleSource(this.mContext, mUri, mHeaders);
                mDataSourceType = DataSourceType.DTCPIP;
            } else {
                mCommonSampleSource = new LocalDlnaSampleSource(this.mContext, mUri, mHeaders);
                if (mUri.toString().toLowerCase().startsWith(DLNA_URI_PREFIX)) {
                    mDataSourceType = DataSourceType.DLNA;
                } else {
                    mDataSourceType = DataSourceType.USB;
                }
            }

            final int BUFFER_SEGMENT_SIZE = 64 * 1024;

            // The renderers read from this wrapper, not from mCommonSampleSource directly; the
            // recording queries use the unwrapped source.
            mSampleSource = new FilterSampleSource(mCommonSampleSource, BUFFER_SEGMENT_SIZE, this.mContext);

            Matcher matcher = URI_PATTERN.matcher(mUri.toString());
            Matcher matcher_dmr = URI_PATTERN_DMR.matcher(mUri.toString());
            if (matcher.find() || matcher_dmr.find()) {
                Matcher matcher_4k2kdownconvert = URI_PATTERN_4k2kDOWNCONVERT.matcher(mUri.toString());
                boolean is4k2kDownconvert = matcher_4k2kdownconvert.find();
                RendererConfiguration.getInstance(this).set4k2kDownconvert(is4k2kDownconvert);

                // A session left from an earlier source is closed before it is replaced.
                if (mDtcpIpDrmSessionManager != null) {
                    mDtcpIpDrmSessionManager.close();
                }
                try {
                    mDtcpIpDrmSessionManager = new DtcpIpDrmSessionManager<>(
                            DtcpIpDrmSessionManager.UUID_FOR_DTCP, mUri, mHeaders, null, mHandler, this, this.mContext);
                    byte[] sessionId = mDtcpIpDrmSessionManager.getSessionId();
                    mCommonSampleSource.setMediaDrmSession(DtcpIpDrmSessionManager.UUID_FOR_DTCP, sessionId);
                } catch (UnsupportedDrmException | ExoPlaybackException e) {
                    Log.e(TAG, e.toString());
                    // Failure to create the DRM session is rethrown as IllegalStateException out
                    // of setDataSource().
                    throw new IllegalStateException(e.toString());
                }

                int bufferSampleCount;
                // The buffer sample count is optional; a failure to read it is logged and the
                // source keeps its default.
                try {
                    bufferSampleCount = mDtcpIpDrmSessionManager.getBufferSampleCount(
                            "MAX_VIDEO_BUFFER_SAMPLE_COUNT", false);
                    mCommonSampleSource.setBufferSampleCount(bufferSampleCount);
                } catch (Exception e) {
                    Log.e(TAG, "Failed to get MAX_VIDEO_BUFFER_SAMPLE_COUNT: " + e);
                }
            }

            final int MAX_JOINING_AVC_COUNT = 50;

            MediaCodecVideoTrackRenderer videoRenderer = new MediaCodecVideoTrackRenderer(this.mContext,
                    mSampleSource,
                    MediaCodecSelector.DEFAULT,
                    mVideoScaleMode,
                    ALLOWED_JOINING_TIME_MS,
                    mDtcpIpDrmSessionManager, false,
                    mHandler,
                    this,
                    MAX_JOINING_AVC_COUNT);

            // mSyncModeDisableWithPastModel is read here, at build time, so
            // setSyncModeDisableWithPastModel() affects only renderers built after it.
            MediaCodecAudioTrackRenderer audioRenderer = new MediaCodecAudioTrackRenderer(mSampleSource,
                    MediaCodecSelector.DEFAULT,
                    null, true,
                    mHandler,
                    this,
                    AudioCapabilities.getCapabilities(this.mContext),
                    android.media.AudioManager.STREAM_MUSIC, mSyncModeDisableWithPastModel) {

                @Override
                protected void onAudioSessionId(int audioSessionId) {
                    // do nothing to conceal audioSessionId to application
                }
            };

            // One generated session id feeds the tunneling setup of both renderers.
            mAudioSessionId = C.generateAudioSessionIdV21(mRendererAccessor.mContext);
            videoRenderer.setRendererConfiguration(RendererConfiguration.getInstance(this));
            videoRenderer.setTunnelingAudioSessionId(mAudioSessionId);
            audioRenderer.setRendererConfiguration(RendererConfiguration.getInstance(this));
            audioRenderer.setTunnelingAudioSessionId(mAudioSessionId);

            // Subtitles are delivered on the application's main looper through the subtitle
            // manager.
            SubtitleTrackRenderer subtitleRenderer = new SubtitleTrackRenderer(
                    this.mContext,
                    mSubtitleManager.convertUri(this.mContext, mUri), mSampleSource, mSubtitleManager,
                    this.mContext.getMainLooper(), mSubtitleManager.getSubtitleMaxTrackCountMap());

            mRenderers = new TrackRenderer[3];
            mRenderers[TRACK_TYPE_VIDEO] = videoRenderer;
            mRenderers[TRACK_TYPE_AUDIO] = audioRenderer;
            mRenderers[TRACK_TYPE_TEXT] = subtitleRenderer;

            // init check
            for (TrackRenderer r : mRenderers) {
                NullChecker.RENDERER_NOT_CREATED.doNullCheck(r);
            }

            // Now that renderers exist, the current surface and any priority stored by
            // sendSetResourcePriority() are applied.
            sendSetSurfaceMessage();
            sendSetResourcePriority(mPriority);
        }

        private boolean sendSetResourcePriority(int priority) {
            // Before renderers exist the priority is stored and success is reported.
            // buildLocalDlnaRenderers() replays it; the HLS builder does not call this.
            if (mRenderers == null) {
                // kept until the renderers are built
                mPriority = priority;
                return true;
            }

            // A priority of -1 or lower is refused without clearing a stored one, which is how the
            // replay of "none pending" returns false harmlessly.
            if (mRenderers[TRACK_TYPE_VIDEO] == null || priority <= -1) {
                return false;
            }

            mPriority = -1;
            mPlayer.sendMessage(mRenderers[TRACK_TYPE_VIDEO], 3, priority);
            return true;
        }

        private void sendSetSurfaceMessage() {
            // This runs from processSetSurface() and from both builders, so whichever of surface
            // and renderers comes last delivers the surface; each missing piece is only logged.
            if (null == mRenderers) {
                Log.w(TAG, "sendSetSurfaceMessage(): ignored! mRenderers = null");
                return;
            }

            if (null == mSurfaceHolder) {
                Log.w(TAG, "sendSetSurfaceMessage(): ignored! mSurfaceHolder = null");
                return;
            }

            if (null == mRenderers[TRACK_TYPE_VIDEO]) {
                Log.w(TAG, "sendSetSurfaceMessage(): ignored! mRenderers[TYPE_VIDEO] = null");
                return;
            }

            try {
                Log.d(TAG, "sendSetSurfaceMessage(): send MSG_SET_SURFACE.");
                // The message goes straight to the video renderer on the calling thread rather
                // than through the player's message queue.
                mRenderers[TRACK_TYPE_VIDEO].handleMessage(1, mSurfaceHolder.getSurface());
            } catch (ExoPlaybackException e) {
                Log.e(TAG, e.getMessage());
            }
        }

        private void releaseRenderers() {
            // Slots are cleared before the array is dropped, and the event thread is then emptied
            // and quit.
            if (null != mRenderers) {
                for (int i = 0; i < mRenderers.length; i++) {
                    mRenderers[i] = null;
                }
                mRenderers = null;
            }
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
                mHandler.getLooper().quit();
                mHandler = null;
            }
        }

        private void setVideoScalingMode(final int scaleMode) {
            // Nothing happens without a video renderer or with the video track disabled.
            if (mRenderers == null || mRenderers[TRACK_TYPE_VIDEO] == null) {
                return;
            }
            int trackIndex = getSelectedTrack(0);
            if (trackIndex == TRACK_DISABLED) {
                return;
            }
            // A NullPointerException while sending keeps the mode in mPendedSetVideoScalingMode,
            // which prepareCompleted() replays; the newest request replaces an older one.
            try {
                sendMsgVideoScalingMode(scaleMode);
            } catch (NullPointerException e) {
                if (mPendedSetVideoScalingMode != null) {
                    mPendedSetVideoScalingMode = null;
                }
                Log.d(TAG, "set mPendedSetVideoScalingMode = " + scaleMode);
                mPendedSetVideoScalingMode = new PendedApi(scaleMode);
            }
        }

        private void sendMsgVideoScalingMode(final int scaleMode) {
            Log.d(TAG, "call mRenderers[TYPE_VIDEO] setVideoScalingMode(" + scaleMode + ")");
            try {
                mRenderers[TRACK_TYPE_VIDEO].handleMessage(2, scaleMode);
            } catch (ExoPlaybackException e) {
                Log.e(TAG, e.getMessage());
            }
        }

        void setVolume(final float rate) {
            // The value is forwarded unchanged to the audio renderer; nothing happens before the
            // renderers exist.
            if (mRenderers == null || mRenderers[TRACK_TYPE_AUDIO] == null) {
                return;
            }

            try {
                mRenderers[TRACK_TYPE_AUDIO].handleMessage(1, rate);
            } catch (ExoPlaybackException e) {
                Log.e(TAG, e.getMessage());
            }
        }

        private void setFormat(MediaFormat mediaFormat) {
            // null clears the subtitle format, as deselectTrack() does.
            mSubtitleManager.setFormat(mediaFormat);
        }

        private void processSetSurface(SurfaceHolder surfaceHolder) {
            // A null holder saves the selected video track and disables video. If video was
            // already disabled, the setDisplay(null) latch is released here instead of waiting for
            // onRendererSelectedTrack(). A new holder re-enables the saved track, or 0, then
            // delivers the surface and any pending keep-screen-on request. These
            // setSelectedTrack() calls run on the calling thread, unlike selectTrackInternal().
            Log.d(TAG, "processSetSurface(" + surfaceHolder + "): current = " + mSurfaceHolder);

            SurfaceHolder previousHolder = mSurfaceHolder;
            mSurfaceHolder = surfaceHolder;
            if (null == surfaceHolder) {
                int selectedTrack = mPlayer.getSelectedTrack(TRACK_TYPE_VIDEO);
                if (selectedTrack != TRACK_DISABLED) {
                    mVideoTrackToRestore = selectedTrack;
                } else if (mWaitForSelectedTrack != null) {
                    mWaitForSelectedTrack.countDown();
                }
                Log.d(TAG, "processSetSurface(null): getSelectedTrack() = " + mVideoTrackToRestore);
                mPlayer.setSelectedTrack(TRACK_TYPE_VIDEO, TRACK_DISABLED);
            } else {
                int trackIndex = mVideoTrackToRestore != TRACK_DISABLED ? mVideoTrackToRestore : 0;
                mPlayer.setSelectedTrack(TRACK_TYPE_VIDEO, trackIndex);
                sendSetSurfaceMessage();

                if (null != mPendedScreenOnRequest) {
                    boolean isScreenOn = (boolean) mPendedScreenOnRequest.getArg(0);
                    Log.d(TAG, "mPendedScreenOnRequest: " + isScreenOn);
                    mSurfaceHolder.setKeepScreenOn(isScreenOn);
                    mPendedScreenOnRequest = null;
                }
            }

            // If setDisplay() is called to set mSurfaceHolder to null, and change setDisplay() to valid surfaceHolder,
            // resume counted down to wait for video size.
            synchronized (mPrepareSyncLock) {
                // Surface changes during preparation change what the barrier waits for. For
                // example, prepareAsync() with a surface waits for 2 events; after READY leaves 1,
                // setDisplay(null) counts down to 0 and completes preparation without a video
                // size.
                if (mPrepareWait != null) {
                    if ((previousHolder == null) && (surfaceHolder != null)) {
                        mPrepareMode.mNeedWaitForVideoSize = true;
                        mPrepareWait.countUp();
                    } else if ((previousHolder != null) && (surfaceHolder == null)) {
                        mPrepareMode.mNeedWaitForVideoSize = false;
                        // Wake up the waiting thread.
                        boolean prepareDone = mPrepareWait.countDown();

                        if (prepareDone && mPrepareMode.isAsyncMode()) {
                            prepareCompleted();
                        }
                    }
                }
            }
        }

        private boolean isSeekable() {
            // Each capability is false when no sample source has been built.
            return (mCommonSampleSource != null && mCommonSampleSource.isSeekable());
        }

        private boolean isPausable() {
            return (mCommonSampleSource != null && mCommonSampleSource.isPausable());
        }

        private boolean needSeekWhenUnpause() {
            return (mCommonSampleSource != null && mCommonSampleSource.needSeekWhenUnpause());
        }
    }

    private boolean isTunnelingEnabled() {
        // A nonzero tunneling session id in the configuration means tunneling is on.
        return mRendererConfiguration.getTunnelingAudioSessionId() != 0;
    }

    private MediaFormat getTrackFormat(int type, int index) {
        return mPlayer.getTrackFormat(type, index);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        Log.d(TAG, "onPlayerStateChanged(playWhenReady:" + playWhenReady + " state:" + playbackState + ")");
        basicNullChecker();
        processPlayerStateChanged(playbackState);
    }

    @Override
    public void onPlayerError(ExoPlaybackException e) {
        Log.d(TAG, "onPlayerError(" + e + ")");
        mMetricsContainer.mLatestException = e;

        // In case of failing by onError(), prepare the metrics indicator here.
        if (mMetricsContainer.mRebufferRelTime.isCounting()) {
            mMetricsContainer.pauseAndStackRelTime();
        }
        mMetricsContainer.mPlayTime.pause();
        // set flag : When SEEK error occur
        mMetricsContainer.mSeeking = false;

        basicNullChecker();

        // cancel to internal waiting.
        synchronized (mPrepareSyncLock) {
            if (mPrepareWait != null) {
                mPrepareWait.cancel();
                mPrepareWait = null;
            }
        }

        if (null != mCountDownLatch) {
            mCountDownLatch.countDown();
            mCountDownLatch = null;
        }

        mVariablePlay.stop();
        transitState(PlayerState.ERROR);

        mUptownHandler.obtainMessage(MSG_ERROR, e.what, e.extra).sendToTarget();
    }

    @Override
    public void onPlayWhenReadyCommitted() {
        Log.d(TAG, "onPlayWhenReadyCommitted()");
    }

    @Override
    public void onRendererSelectedTrack(int track, int index) {
        Log.d(TAG, "onRendererSelectedTrack(" + track + ", " + index + ")");
        // Only a setDisplay(null) in progress waits for this. A video renderer reporting a
        // negative index confirms that video is disabled and wakes it.
        if (mWaitForSelectedTrack == null) {
            return;
        }

        if (track == TRACK_TYPE_VIDEO && index < 0) {
            mWaitForSelectedTrack.countDown();
        }
    }

    private void processPlayerStateChanged(int playbackState) {
        // Translates player states into metrics, prepare-barrier counts, seek completion,
        // trick-play stepping, live-point and recording notices, and playback completion.
        Log.d(TAG, "processPlayerStateChanged(" + playbackState + ") in mNotifySeek = "
                + mNotifySeek + " SeekTailHold = " + mSeekTailHold.hasHoldOn());
        // Stop measuring the rebuffering time when leaving the buffering state.
        if (playbackState != ExoPlayer.STATE_BUFFERING) {
            if (mMetricsContainer.mRebufferRelTime.isCounting()) {
                if (mMetricsContainer.mLastPlayerState != playbackState) {
                    mMetricsContainer.pauseAndStackRelTime();
                }
            }
        }

        switch (playbackState) {
            case ExoPlayer.STATE_IDLE:
                mMetricsContainer.mLastPlayerState = playbackState;
                // STATE_IDLE after MSG_STOP releases prepareInternal(), which blocks waiting for
                // the stop.
                if (null != mWaitForStopped) {
                    mWaitForStopped.countDown();
                }
                break;
            case ExoPlayer.STATE_BUFFERING:
                // BUFFERING_START is sent on every buffering report. The counter and timer start
                // only on entry into buffering outside a seek: READY to BUFFERING counts,
                // BUFFERING to BUFFERING does not.
                sendInfoMsg(MEDIA_INFO_BUFFERING_START, INFO_EXTRA_NOTHING);
                // count up rebufferingCounter when rebuffering starts, except while seeking
                if (!mMetricsContainer.mSeeking && (mMetricsContainer.mLastPlayerState != playbackState)) {
                    mMetricsContainer.mRebufferingCounter.inc();
                    mMetricsContainer.mRebufferRelTime.start();
                    Log.d(TAG, "mRebufferingCounter = " + mMetricsContainer.mRebufferingCounter.get());
                }
                mMetricsContainer.mLastPlayerState = playbackState;
                break;
            case ExoPlayer.STATE_READY:
                mMetricsContainer.mLastPlayerState = playbackState;
                sendInfoMsg(MEDIA_INFO_BUFFERING_END, INFO_EXTRA_NOTHING);
                // Any seek has settled once the player is ready again.
                mMetricsContainer.mSeeking = false;
                synchronized (mPrepareSyncLock) {
                    if (mPrepareWait != null) {
                        // In sync mode only the count changes here, and the thread woken in
                        // prepare() calls prepareCompleted().
                        if (mPrepareMode.isSyncMode()) {
                            mPrepareWait.countDown();
                        } else {
                            boolean prepareDone = mPrepareWait.countDown();
                            if (prepareDone) {
                                Log.d(TAG, "processPlayerStateChanged(): prepareAsync -> Notify Prepared");
                                prepareCompleted();
                            } else {
                                Log.d(TAG, "processPlayerStateChanged(): "
                                        + "prepareAsync -> need to wait for "
                                        + "video size yet.");
                            }
                        }
                    }
                }
                if (mNotifySeek) {
                    mNotifySeek = false;
                    // seekTo() paused the play timer, and it resumes only if the app state is
                    // STARTED.
                    if (isStarted()) {
                        mMetricsContainer.mPlayTime.start();
                    }
                    // During trick play each finished step decides what comes next. Without
                    // recording, or after the live point was already reached, the next step is
                    // posted, or normal play resumes if the last step hit the tail. A recording
                    // not yet at its live point keeps stepping. A recording at its live point
                    // switches to normal play and falls through to the recording handling below.
                    if (mVariablePlay.mVariablePlayer.getCurrentMode() == VariablePlayMode.TRICK_PLAY) {
                        if (mRendererAccessor.isRecordingCompleted()) {
                            if (!mIsNotifiedRecordingCompleted) {
                                Log.d(TAG, "[CHASE] Send onInfo (MEDIA_INFO_RECORDING_COMPLETED)");
                                sendInfoMsg(MEDIA_INFO_RECORDING_COMPLETED, INFO_EXTRA_NOTHING);
                                mIsNotifiedRecordingCompleted = true;
                            }
                        }

                        if (!mRendererAccessor.isRecording() || mFlgReachLimitPoint) {
                            if (!mVariablePlay.mTrickPlayRunnable.mSwitchNormalPlay) {
                                mVariablePlay.mTrickPlayRunnable.handlerPostDelayed();
                            } else {
                                mVariablePlay.mTrickPlayRunnable.changeNormalPlay();
                            }
                            return;
                        }
                        if (!mRendererAccessor.isReachedLimitPoint()) {
                            mVariablePlay.mTrickPlayRunnable.handlerPostDelayed();
                            return;
                        }
                        if (mRendererAccessor.isReachedLimitPoint()) {
                            mVariablePlay.mTrickPlayRunnable.changeNormalPlay();
                        }
                    }

                    // A finished recording is announced once.
                    if (mRendererAccessor.isRecordingCompleted()) {
                        if (!mIsNotifiedRecordingCompleted) {
                            Log.d(TAG, "[CHASE] Send onInfo (MEDIA_INFO_RECORDING_COMPLETED)");
                            sendInfoMsg(MEDIA_INFO_RECORDING_COMPLETED, INFO_EXTRA_NOTHING);
                            mIsNotifiedRecordingCompleted = true;
                        }
                    } else if (mRendererAccessor.isRecording()) {
                        String seekableLimit = mRendererAccessor.getSeekableLimitPoint();
                        boolean reachedSeekableLimitPoint = mRendererAccessor.isReachedLimitPoint();
                        // On first arriving at the live point, this seeks 1 ms before the limit,
                        // at least 0, and returns. The READY after that seek comes back with
                        // mFlgReachLimitPoint set and sends the notices below.
                        if (reachedSeekableLimitPoint && !mFlgReachLimitPoint && seekableLimit != null
                                && !seekableLimit.isEmpty()) {
                            mFlgReachLimitPoint = true;
                            int seekPosition = Integer.parseInt(seekableLimit);
                            seekPosition = seekPosition - MINUS_SEEK_POSITION_REACHED_SEEKABLE_LIMIT;
                            if (seekPosition < 0) {
                                seekPosition = 0;
                            }
                            seekToInternal(seekPosition, true);
                            return;
                        }
                        // The current seekable limit is sent in arg2 of LIVE_POINT_UPDATE after
                        // every seek while recording.
                        if (seekableLimit != null) {
                            Log.d(TAG, "[CHASE] Send onInfo (MEDIA_INFO_LIVE_POINT_UPDATE)"
                                    + " Seekable limit point = " + seekableLimit);
                            sendInfoMsg(MEDIA_INFO_LIVE_POINT_UPDATE, Integer.parseInt(seekableLimit));
                        }

                        if (mFlgReachLimitPoint) {
                            mFlgReachLimitPoint = false;
                            Log.d(TAG, "[CHASE] Send onInfo (MEDIA_INFO_REACHED_LIVE_POINT)");
                            sendInfoMsg(MEDIA_INFO_REACHED_LIVE_POINT, INFO_EXTRA_NOTHING);
                            // Speed-shift cannot run past the live point, so it falls back to
                            // normal play and the abort is reported.
                            if (mRendererConfiguration.isSpeedShiftPlay()) {
                                mVariablePlay.configureVariablePlay(1.0F, VariablePlayMode.NORMAL_PLAY);
                                Log.d(TAG, "[CHASE] Send onInfo (MEDIA_INFO_PLAYBACK_MODE_ABORTED)");
                                sendInfoMsg(MEDIA_INFO_PLAYBACK_MODE_ABORTED, INFO_EXTRA_NOTHING);
                            }
                        }
                    }

                    // On this path, seek completion is posted only while PREPARED; in other states
                    // onSoughtPlayReady() posts it. A switch to normal play from trick play
                    // consumes the flag instead of posting.
                    if (!mVariablePlay.mTrickPlayRunnable.mSwitchNormalPlay) {
                        if (mPlayerState == PlayerState.PREPARED) {
                            mNotifySeekToUptown = false;
                            mUptownHandler.obtainMessage(MSG_SEEK_COMPLETED).sendToTarget();
                        }
                    } else {
                        mVariablePlay.mTrickPlayRunnable.mSwitchNormalPlay = false;
                    }
                }

                // The in-flight seek ends here. A position held meanwhile is issued at once, which
                // begins the next seek.
                if (mSeekTailHold.isSeeking()) {
                    mSeekTailHold.finish();
                }

                if (mSeekTailHold.hasHoldOn()) {
                    seekToHeldPosition();
                }
                // Lets TrickPlay start stepping if its start was deferred to this READY.
                mVariablePlay.startWhenReady();
                break;
            case ExoPlayer.STATE_ENDED:
                mMetricsContainer.mLastPlayerState = playbackState;
                mMetricsContainer.mPlayTime.pause();
                // set flag : When playback completed
                mMetricsContainer.mSeeking = false;

                // Whether the app was playing is captured before the state becomes
                // PLAYBACK_COMPLETED, so completion is reported only for playback that was
                // STARTED.
                final boolean playing = isStarted();

                if (playing && (null != mVariablePlay)) {
                    // Pausing keeps the player from resuming on its own after the end.
                    mVariablePlay.pause();
                }

                transitState(PlayerState.PLAYBACK_COMPLETED);

                // A seek that ended at the end of the media is still reported as complete.
                if (mNotifySeek) {
                    mNotifySeek = false;
                    Log.d(TAG, "STATE_ENDED, but Notify Seek Complete");
                    mUptownHandler.obtainMessage(MSG_SEEK_COMPLETED).sendToTarget();
                }
                if (playing) {
                    mUptownHandler.obtainMessage(MSG_COMPLETION).sendToTarget();
                }
                Log.d(TAG, "Discard held tail seek position");
                // Any held tail seek is discarded, because start() from PLAYBACK_COMPLETED seeks
                // to its own recorded position.
                mSeekTailHold.resetPosition();
                mSeekTailHold.finish();
                break;
            default:
                mMetricsContainer.mLastPlayerState = playbackState;
                break;
        }
    }

    private void setPlayWhenReadyInternal(final boolean playWhenReady, final boolean transitState) {
        // The state transition, when requested, happens at once on the caller's thread, before
        // mHandlerThread applies play-when-ready.
        Log.d(TAG, "setPlayWhenReadyInternal(" + playWhenReady + ")");
        mHandler.obtainMessage(MSG_SET_PLAY_WHEN_READY, playWhenReady).sendToTarget();
        if (transitState) {
            transitState(playWhenReady ? PlayerState.STARTED : PlayerState.PAUSED);
        }
    }

    private void selectTrackInternal(final int index) {
        // The flat index becomes a renderer and per-renderer index through the offset table; an
        // unknown index is logged and ignored.
        TrackIndexConverter.TrackIndicatorForExoPlayer twoDIndicator = get2dIndicator(index);
        if (null == twoDIndicator) {
            Log.e(TAG, "selectTrackInternal(" + index + ") has been ignored (bad track index)!");
            return;
        }

        int track = twoDIndicator.getRendererIndex();
        int trackIndex = twoDIndicator.getTrackIndex();
        Log.d(TAG, "selectTrack(" + index + ") -> " + track + ", " + trackIndex);
        mHandler.obtainMessage(MSG_SET_SELECTED_TRACK, track, trackIndex).sendToTarget();

        if (track == TRACK_TYPE_TEXT) {
            // The subtitle format is set synchronously while the selection itself is queued, and
            // the switch is recorded in the metrics.
            mRendererAccessor.setFormat(mPlayer.getTrackFormat(TRACK_TYPE_TEXT, trackIndex));
            mMetricsContainer.incTextSwitchCounterIfChanged(trackIndex);
        } else if (track == TRACK_TYPE_AUDIO) {
            int audioIndex;
            audioIndex = trackIndex;
            mMetricsContainer.incAudioSwitchCounterIfChanged(audioIndex);
        }
    }

    private BasicSynchronization prepareInternal(final boolean syncMode) {
        // Prepares from position 0.
        return prepareInternal(syncMode, 0);
    }

    private BasicSynchronization prepareInternal(final boolean syncMode, int startPositionMs) {
        // Leaving STOPPED needs a real stop: seek to 0 without notification, post MSG_STOP, block
        // until STATE_IDLE counts down mWaitForStopped, then rebuild the data source on a new
        // event thread.
        if (isStopped()) {
            seekToInternal(0, false);
            mWaitForStopped = new CountDownLatch(1);
            mHandler.obtainMessage(MSG_STOP).sendToTarget();
            try {
                mWaitForStopped.await();
            } catch (InterruptedException e) {
                Log.e(TAG, "prepare() has been interrupted during stopping!");
            }
            mWaitForStopped = null;

            // re initialize
            mRendererAccessor.setDataSource();
        }

        // The caller passes NEED_TRANSIT_STATE (true) for prepare() and NOT_NEED_TRANSIT_STATE
        // (false) for prepareAsync(), so syncMode true means blocking.
        mPrepareMode.mSynchronous = syncMode;
        // With a surfaceHolder set, preparation also waits for the video size.
        mPrepareMode.mNeedWaitForVideoSize = (mSurfaceHolder != null);
        // The barrier waits for READY only, or for READY plus the first video size when a surface
        // is set.
        int waitEvents = mPrepareMode.mNeedWaitForVideoSize ? 2 : 1;
        mPrepareWait = mPrepareMode.isSyncMode() ? new SynchronousWait(waitEvents) : new AsynchronousWait(waitEvents);

        transitState(PlayerState.PREPARING);
        // For HLS the renderers may not exist yet; AsyncRendererBuilder then posts MSG_PREPARE
        // when the playlist arrives.
        if (mRendererAccessor.mRenderers != null) {
            mHandler.obtainMessage(MSG_PREPARE, startPositionMs, 0, mRendererAccessor.mRenderers).sendToTarget();
        }
        return mPrepareWait;
    }

    private void prepareCompleted() {
        // Every caller in this file holds mPrepareSyncLock. The processSetSurface() call below
        // takes it again, which Java monitors allow.
        Log.d(TAG, "prepareCompleted()");
        // Entering PREPARED also clears mStartPositionInPlaybackCompleted through transitState().
        transitState(PlayerState.PREPARED);
        mMetricsContainer.reset();

        // The player's current selections become the baseline, so later switches are compared
        // against them.
        for (int i = 0; i < mMetricsContainer.mSelectedTrack.length; ++i) {
            mMetricsContainer.mSelectedTrack[i] = mPlayer.getSelectedTrack(i);
            Log.d(TAG, "prepared track[" + i + "] = " + mMetricsContainer.mSelectedTrack[i]);
        }

        // [DVR]To indicate once chasePlayback is been prepared. (for App )
        if (mRendererAccessor.isRecording()) {
            Log.d(TAG, "[CHASE] Send onInfo (MEDIA_INFO_RECORDING_IN_PROGRESS)");
            sendInfoMsg(MEDIA_INFO_RECORDING_IN_PROGRESS, INFO_EXTRA_NOTHING);

            String seekableLimit = mRendererAccessor.getSeekableLimitPoint();
            if (seekableLimit != null) {
                Log.d(TAG, "[CHASE] Send onInfo (MEDIA_INFO_LIVE_POINT_UPDATE)"
                        + " Seekable limit point = " + seekableLimit);
                sendInfoMsg(MEDIA_INFO_LIVE_POINT_UPDATE, Integer.parseInt(seekableLimit));
            }
        }
        mUptownHandler.obtainMessage(MSG_PREPARED).sendToTarget();

        // A scaling mode that failed before preparation is applied now, without another round
        // through the pending logic.
        if (mPendedSetVideoScalingMode != null) {
            int scaleMode = (int) mPendedSetVideoScalingMode.getArg(0);
            mPendedSetVideoScalingMode = null;
            setVideoScalingModeNoFollow(scaleMode);
        }
        // A setDisplay() made during a sync prepare is applied now; with tunneling the player
        // reloads to use the new surface.
        if (mPendedSetDisplay != null) {
            SurfaceHolder holder = (SurfaceHolder) mPendedSetDisplay.getArg(0);
            mPendedSetDisplay = null;
            mRendererAccessor.processSetSurface(holder);

            if (isTunnelingEnabled()) {
                mPlayer.reloadForced();
            }
        }

        // MEDIA_INFO_NOT_SEEKABLE is sent when the source cannot seek, when the duration is
        // unknown (below 0), or for audio-less content while tunneling; the same conditions make
        // seekTo() throw.
        if (!mRendererAccessor.isSeekable() || mPlayer.getDuration() < 0 ||
                (mRendererConfiguration.isAudioLessContent() && isTunnelingEnabled())) {
            sendInfoMsg(MEDIA_INFO_NOT_SEEKABLE, INFO_EXTRA_NOTHING);
        }
        // The barrier is cleared last, which marks preparation as finished for every other check.
        mPrepareWait = null;
    }

    private void seekToHeldPosition() throws IllegalStateException, UnsupportedOperationException {
        // Marks both notifications, begins a new in-flight seek, posts the held position and
        // clears the hold. Seekability was checked by the seekTo() that stored it.
        Log.d(TAG, "seekToHeldPosition(" + mSeekTailHold.getHoldPosition() + ")");
        mNotifySeek = true;
        mNotifySeekToUptown = true;
        mSeekTailHold.begin();
        mHandler.obtainMessage(MSG_SEEK_TO, mSeekTailHold.getHoldPosition()).sendToTarget();
        mSeekTailHold.resetPosition();
    }

    private boolean seekToInternal(final int msec, final boolean keepRendering) {
        // Posts nothing and returns false for a non-seekable source. keepRendering true sets both
        // seek-notification flags; false leaves them as they are, so the seek is reported only if
        // someone had already asked for it.
        Log.d(TAG, "seekToInternal(" + msec + ", " + keepRendering + "), mNotifySeek = " + mNotifySeek);

        boolean rc = true;
        if (mRendererAccessor.isSeekable()) {
            if (keepRendering) {
                mNotifySeek = keepRendering;
                mNotifySeekToUptown = keepRendering;
            }
            mHandler.obtainMessage(MSG_SEEK_TO, msec).sendToTarget();
        } else {
            Log.d(TAG, "seekToInternal(): not seekable content!");
            rc = false;
        }

        return rc;
    }

    private void setVideoScalingModeNoFollow(final int scaleMode) {
        // Sends directly, without the NullPointerException fallback of
        // RendererAccessor.setVideoScalingMode(); nothing is sent while video is disabled.
        int trackIndex = getSelectedTrack(0);
        if (trackIndex != TRACK_DISABLED){
            Log.d(TAG, "setVideoScalingModeNoFollow(" + scaleMode + ")");
            mRendererAccessor.sendMsgVideoScalingMode(scaleMode);
        }
    }

    private void sendInfoMsg(final int arg1, final int arg2) {
        // Every info notice goes through the uptown handler as MSG_INFO.
        mUptownHandler.obtainMessage(MSG_INFO, arg1, arg2).sendToTarget();
    }

    private void cancelPrepareWait() {
        // Shared error-path release of the prepare barrier. Under the lock, it either finishes
        // before a callback's countDown() or finds the barrier already cleared.
        synchronized (mPrepareSyncLock) {
            if (mPrepareWait != null) {
                mPrepareWait.cancel();
                mPrepareWait = null;
            }
        }
    }

    /**
     * null before MSG_INIT runs and after releasePlayer(); prologueApi() checks it.
     */
    private PlayerState mPlayerState;           // dynamic change if state have changed
    private final Object mPrepareSyncLock = new Object();
    private final PrepareMode mPrepareMode = new PrepareMode();
    /**
     * Non-null while a preparation is in progress. It is created in prepareInternal(), cleared by
     * prepareCompleted() or by the error paths, and locked by mPrepareSyncLock in every access but
     * its creation.
     */
    private BasicSynchronization mPrepareWait;
    private int mVideoWidth;
    private int mVideoHeight;
    private int mSarWidth;
    private int mSarHeight;
    private int mColorStandard;
    private int mColorFormat;
    private DtcpIpDrmSessionManager mDtcpIpDrmSessionManager;
    private CountDownLatch mWaitForStopped;
    /**
     * Video track to re-enable when a surface returns; it falls back to 0 while TRACK_DISABLED.
     */
    private int mVideoTrackToRestore;
    /**
     * Generated when renderers are built and cleared on each setDataSource(); getAudioSessionId()
     * returns it.
     */
    private int mAudioSessionId;
    private VariablePlay mVariablePlay;

    /**
     * Arguments of a deferred call; callers cast getArg() back to the type they stored.
     */
    private class PendedApi {
        final List<Object> mArgs = new ArrayList<>();

        private PendedApi(Object... args) {
            Collections.addAll(mArgs, args);
        }

        private Object getArg(final int idx) {
            return mArgs.get(idx);
        }
    }

    /**
     * Deferred calls: screen-on waits for a surface, while display and scaling mode wait for
     * prepareCompleted(). A new request replaces the pending one.
     */
    private PendedApi mPendedScreenOnRequest;
    private PendedApi mPendedSetDisplay;
    private PendedApi mPendedSetVideoScalingMode;

    /**
     * Passed to the local/DLNA audio renderer when it is built.
     */
    private boolean mSyncModeDisableWithPastModel = false;

    private void transitState(PlayerState nextState) {
        // Each transition posts MSG_STATE_CHANGED, and entering PREPARED forgets any restart
        // position.
        Log.i(TAG, "transitState: " + mPlayerState + " -> " + nextState);
        mPlayerState = nextState;
        if (isPrepared()) {
            mStartPositionInPlaybackCompleted = INVALID_SEEKPOSITION;
        }
        mUptownHandler.obtainMessage(MSG_STATE_CHANGED).sendToTarget();
    }

    private boolean isIdle() {
        return mPlayerState == PlayerState.IDLE;
    }

    private boolean isInitialized() {
        return mPlayerState == PlayerState.INITIALIZED;
    }

    private boolean isPreparing() {
        return mPlayerState == PlayerState.PREPARING;
    }

    private boolean isPrepared() {
        return mPlayerState == PlayerState.PREPARED;
    }

    private boolean isStarted() {
        return mPlayerState == PlayerState.STARTED;
    }

    private boolean isPaused() {
        return mPlayerState == PlayerState.PAUSED;
    }

    private boolean isStopped() {
        return mPlayerState == PlayerState.STOPPED;
    }

    private boolean isPlaybackCompleted() {
        return mPlayerState == PlayerState.PLAYBACK_COMPLETED;
    }

    private boolean isError() {
        return mPlayerState == PlayerState.ERROR;
    }

    // Basic Null Checker for not tell low level impl.
    private void basicNullChecker() {
        NullChecker.PLAYER_NOT_CREATED.doNullCheck(mPlayer);
    }

    /**
     * Rebuilt from the current track counts on every call, so flat indices follow the current
     * track lists. With 1 video, 2 audio and 3 text tracks, the pairs are (0,1), (1,2) and (3,3).
     */
    private TrackIndexConverter generateTrackCountAndOffsetArray() {
        List<Pair> array = new ArrayList<>();

        int current = 0;
        for (int track = TRACK_TYPE_VIDEO; track <= TRACK_TYPE_TEXT; ++track) {
            int count = mPlayer.getTrackCount(track);

            array.add(new Pair(current, count));
            current += count;
        }
        return new TrackIndexConverter(array);
    }

    private int getSelectedTrackIndex(final int track) {
        // Turns the selected per-renderer index into a flat index; video's offset is 0, so its
        // flat and per-renderer indices match.
        TrackIndexConverter converter = generateTrackCountAndOffsetArray();
        int index1D = converter.getIndicator1D(track, mPlayer.getSelectedTrack(track));
        Log.d(TAG, "getSelectedTrackIndex(" + track + ") -> " + index1D);
        return index1D;
    }

    private List<TrackIndexConverter.TrackIndicatorForExoPlayer> get2dConversionTable() {
        return generateTrackCountAndOffsetArray().generateIndicator2DTable();
    }

    private TrackIndexConverter.TrackIndicatorForExoPlayer get2dIndicator(final int index) {
        return generateTrackCountAndOffsetArray().getIndicator2D(index);
    }

    // Any API evaluation calls this function before execution.
    private void prologueApi(String logText) {
        // A null text skips logging. getCurrentPosition() and getMediaCodecVideo() repeat these
        // two checks inline with verbose logging instead.
        if (logText != null) {
            Log.d(TAG, logText);
        }
        basicNullChecker();
        NullChecker.PLAYER_NOT_CREATED.doNullCheck(mPlayerState);
    }

    SpeedShiftRangeInfo getSpeedShiftRange() {
        prologueApi("getSpeedShiftRange()");
        // Returns the current lower and upper speed bounds, or null when the state does not allow
        // the query.
        if (mPlayerState.checkStateGetSpeedShiftRange()) {
            SpeedShiftRange.SpeedRange speedRange = mPlayer.getSpeedShiftRange().getSpeedRange();
            return new SpeedShiftRangeInfo(
                    speedRange.getLower(),
                    speedRange.getUpper(),
                    true);
        } else {
            return null;
        }
    }

    public boolean setOnAudioCodecFormatChanged(OnAudioCodecInfoChangedListener listener) {
        // Same effect as setAudioCodecInfoChangedListener(), without any state check, and it
        // always returns true.
        mOnAudioCodecInfoChangedListener = listener;
        return true;
    }

    private boolean isVideoScalingModeSupported(final int scalingMode) {
        // Only modes 1 and 2 are accepted; any other value makes setVideoScalingMode() throw
        // IllegalArgumentException.
        return scalingMode == 1 || scalingMode == 2;
    }

    // --> Public API

    void deselectTrack(final int index) {
        // Only the text renderer can be deselected; other renderers are logged and ignored. The
        // subtitle format is cleared before the disable is queued, and the metrics see
        // TRACK_DISABLED.
        prologueApi("deselectTrack(" + index + ")");
        if (mPlayerState.checkStateDeselectTrack()) {
            TrackIndexConverter.TrackIndicatorForExoPlayer indicator = get2dIndicator(index);
            if (null == indicator) {
                Log.e(TAG, "deselectTrack(" + index + ") has been ignored (bad track index)!");
                return;
            }

            int rendererIndex = indicator.getRendererIndex();
            if (rendererIndex == TRACK_TYPE_TEXT) {
                mRendererAccessor.setFormat(null);
                mHandler.obtainMessage(MSG_SET_SELECTED_TRACK, rendererIndex, TRACK_DISABLED).sendToTarget();
                mMetricsContainer.incTextSwitchCounterIfChanged(TRACK_DISABLED);
            } else {
                Log.e(TAG, "deselectTrack(" + index + ") -> renderer = " + rendererIndex
                        + " has been ignored (bad track index)!");
            }
        }
    }

    int getAudioSessionId() {
        // Returns 0 when the state disallows the query or before renderers have generated an id.
        prologueApi("getAudioSessionId()");
        if (mPlayerState.checkStateGetAudioSessionId()) {
            return mAudioSessionId;
        }
        return 0;
    }

    int getCurrentPosition() {
        // Besides returning the position, this drives live-point detection during speed-shift
        // play, so it polls recording state. It returns -1 when the state disallows the query.
        Log.v(TAG, "getCurrentPosition()");
        basicNullChecker();
        NullChecker.PLAYER_NOT_CREATED.doNullCheck(mPlayerState);
        if (mPlayerState.checkStateGetCurrentPosition()) {
            int position = (int) mPlayer.getCurrentPosition();
            maybeNotifyLivePoint(position);
            return position;
        }
        return -1;
    }

    private void maybeNotifyLivePoint(int position) {
        // Runs only during speed-shift play of a recording that is still in progress; a completed
        // recording is announced once instead.
        if (!mRendererConfiguration.isSpeedShiftPlay()) {
            return;
        }

        if (mRendererAccessor.isRecordingCompleted()) {
            if (!mIsNotifiedRecordingCompleted) {
                Log.d(TAG, "Send onInfo (MEDIA_INFO_RECORDING_COMPLETED)");
                sendInfoMsg(MEDIA_INFO_RECORDING_COMPLETED, INFO_EXTRA_NOTHING);
                mIsNotifiedRecordingCompleted = true;
            }
            return;
        }

        if (!mRendererAccessor.isRecording()) {
            return;
        }

        String limitPoint = mRendererAccessor.getSeekableLimitPoint();
        if (limitPoint == null) {
            return;
        }
        long curTime;
        try {
            // The live point is estimated as the reported limit plus the time since that limit was
            // updated.
            curTime = System.currentTimeMillis() - mRendererAccessor.getSeekableLimitUpdateTime();
        } catch (NumberFormatException e) {
            // No "SeekableLimitUpdateTime" in the source info yet.
            return;
        }
        // For example, a limit of 60000 updated 2500 ms ago gives 62500, so position 62600
        // triggers the notice. The compound assignment narrows the long sum back to int.
        int seekableLimit = Integer.parseInt(limitPoint);
        seekableLimit += curTime;

        // Current playback position is not reaching a live point.
        if (position < seekableLimit) {
            return;
        }

        Log.d(TAG, "seekableLimit = " + seekableLimit + " currentPosition = " + position);
        Log.d(TAG, "Send onInfo (MEDIA_INFO_REACHED_LIVE_POINT)");
        sendInfoMsg(MEDIA_INFO_REACHED_LIVE_POINT, INFO_EXTRA_NOTHING);
        // At the live point, speed-shift gives way to normal play, and the app gets both the
        // reached and the aborted notices.
        mVariablePlay.configureVariablePlay(1.0F, VariablePlayMode.NORMAL_PLAY);
        Log.d(TAG, "Send onInfo (MEDIA_INFO_PLAYBACK_MODE_ABORTED)");
        sendInfoMsg(MEDIA_INFO_PLAYBACK_MODE_ABORTED, INFO_EXTRA_NOTHING);
    }

    int getDuration() {
        prologueApi("getDuration()");
        // After the end, the current position is returned as the duration, before any state check.
        if (mPlayer.getPlaybackState() == ExoPlayer.STATE_ENDED) {
            Log.d(TAG, "Because playback state is STATE_ENDED, getDuration() returns the current position.");
            return (int) mPlayer.getCurrentPosition();
        }

        if (mPlayerState.checkStateGetDuration()) {
            return (int) mPlayer.getDuration();
        }
        // A state that does not allow the query also moves the player to ERROR.
        transitState(PlayerState.ERROR);
        return -1;
    }

    PersistableBundle getMetrics() {
        prologueApi("getMetrics()");
        if (mPlayerState.checkStateGetMetrics()) {
            // a track count query with an unknown type is issued before the metrics are read
            mPlayer.getTrackCount(-100);
            // Player metrics are extended with the local figures: protocol type, rebuffering count
            // and average, switch counts, play time, the last error's what and extra, and the
            // aspect values when both are positive. The whole bundle then goes to
            // MetricsKeys.reportInternalMetrics() and MetricsFormatter.convertAll(), and the
            // converted bundle is returned.
            PersistableBundle mediaMetrics = mPlayer.getMetrics();
            if (null == mediaMetrics) {
                mediaMetrics = new PersistableBundle();
            }
            Log.d(TAG, "getMetrics() raw: " + mediaMetrics);

            if (null != mRendererAccessor) {
                mediaMetrics.putBoolean("sony.exoplayer.protocolType", mRendererAccessor.isHlsUri());
            }
            mediaMetrics.putInt("sony.exoplayer.rebufferingNum"
                    , mMetricsContainer.mRebufferingCounter.get());
            mediaMetrics.putLong("sony.exoplayer.avRebuffRelTime"
                    , mMetricsContainer.getAverageRebufferRelTime());
            mediaMetrics.putInt("sony.exoplayer.audioSwitchNum"
                    , mMetricsContainer.mAudioSwitchCounter.get());
            mediaMetrics.putInt("sony.exoplayer.subtitleSwitchNum"
                    , mMetricsContainer.mTextSwitchCounter.get());
            mediaMetrics.putLong("sony.exoplayer.playTime"
                    , mMetricsContainer.mPlayTime.getTimeMs());

            if (null != mMetricsContainer.mLatestException) {
                mediaMetrics.putInt("player.exception.what", mMetricsContainer.mLatestException.what);
                mediaMetrics.putInt("player.exception.extra", mMetricsContainer.mLatestException.extra);
            }

            if (0 < mSarHeight && 0 < mSarWidth) {
                mediaMetrics.putInt("video.aspect.height", mSarHeight);
                mediaMetrics.putInt("video.aspect.width", mSarWidth);
            }

            MetricsKeys.reportInternalMetrics(mediaMetrics);

            PersistableBundle pb = MetricsFormatter.convertAll(mediaMetrics);
            Log.d(TAG, "getMetrics() cooked: " + pb);
            return pb;
        } else {
            // A disallowed state yields an empty bundle rather than null.
            return new PersistableBundle();
        }
    }

    // Showing index value
    int getSelectedTrack(final int track) {
        // Returns a flat index across video, audio and text. An unknown track type or a disallowed
        // state returns -1.
        prologueApi("getSelectedTrack(" + track + ")");
        if (mPlayerState.checkStateGetSelectedTrack()) {
            if (track == TRACK_TYPE_VIDEO || track == TRACK_TYPE_AUDIO
                    || track == TRACK_TYPE_TEXT) {
                return getSelectedTrackIndex(track);
            } else {
                Log.e(TAG, "getSelectedTrack(" + track + ") has been ignored (bad track type)!");
            }
        }
        return -1;
    }

    TrackInfo[] getTrackInfo() throws IllegalStateException {
        // Lists every track in flat-index order. Video entries get sar and colour keys written
        // into the framework format obtained from their MediaFormat, with the sar keys only when
        // both values are positive. A disallowed state returns null.
        prologueApi("getTrackInfo()");
        if (mPlayerState.checkStateGetTrackInfo()) {
            mPlayer.getTrackCount(-100);
            List<TrackInfo> list = new ArrayList<TrackInfo>();

            for (TrackIndexConverter.TrackIndicatorForExoPlayer indicator : get2dConversionTable()) {
                int track = indicator.getRendererIndex();
                MediaFormat mediaFormat = getTrackFormat(track, indicator.getTrackIndex());

                if (track == TRACK_TYPE_VIDEO) {
                    android.media.MediaFormat androidMF = mediaFormat.getFrameworkMediaFormatV16();
                    if (0 < mSarWidth && 0 < mSarHeight) {
                        androidMF.setInteger("sar-height", mSarHeight);
                        androidMF.setInteger("sar-width", mSarWidth);
                    }
                    androidMF.setInteger("color-standard", mColorStandard);
                    androidMF.setInteger("color-format", mColorFormat);
                }
                list.add(new TrackInfo(track, mediaFormat));
            }
            return list.toArray(new TrackInfo[0]);
        } else {
            return null;
        }
    }

    int getVideoHeight() {
        // The size comes from the last onVideoSizeChanged(); 0 when the state disallows the query.
        prologueApi("getVideoHeight()");
        if (mPlayerState.checkStateGetVideoHeight()) {
            return mVideoHeight;
        }
        return 0;
    }

    int getVideoWidth() {
        prologueApi("getVideoWidth()");
        if (mPlayerState.checkStateGetVideoWidth()) {
            return mVideoWidth;
        }
        return 0;
    }

    MediaCodec getMediaCodecVideo() {
        Log.v(TAG, "getMediaCodecVideo()");
        basicNullChecker();
        NullChecker.PLAYER_NOT_CREATED.doNullCheck(mPlayerState);
        // null when the state disallows the query.
        if (mPlayerState.checkStateGetMediaCodecVideo()) {
            return mPlayer.getMediaCodecVideo();
        }
        return null;
    }

    boolean isPlaying() {
        prologueApi("isPlaying()");
        // Playing requires both the state check and the STARTED state.
        return mPlayerState.checkStateIsPlaying() && isStarted();
    }

    void pause() throws IllegalStateException, UnsupportedOperationException {
        // A state check that throws moves to ERROR and rethrows, while one that returns false
        // makes pause() a silent no-op. Non-pausable content throws UnsupportedOperationException
        // without changing state. Otherwise the timer stops, variable play pauses and the state
        // becomes PAUSED.
        prologueApi("pause()");
        boolean stateOk;
        try {
            stateOk = mPlayerState.checkStatePause();
        } catch (Exception e) {
            transitState(PlayerState.ERROR);
            throw e;
        }
        if (!stateOk) {
            return;
        }

        if (mRendererAccessor.isPausable() == false) {
            Log.e(TAG, "pause(): not pausable content!");
            throw new UnsupportedOperationException("pause(): not pausable content!");
        }

        mMetricsContainer.mPlayTime.pause();
        mVariablePlay.pause();
        transitState(PlayerState.PAUSED);
    }

    void prepare() {
        // Prepares from position 0.
        prepare(0);
    }

    void prepare(int startPositionMs) {
        // Blocks the caller until READY, and the video size when a surface is set, or until an
        // error releases the barrier. A null mPrepareWait afterwards means an error path ran, so
        // prepareCompleted() is skipped.
        prologueApi("prepare()");
        if (mPlayerState.checkStatePrepare()) {
            BasicSynchronization prepareWait = prepareInternal(NEED_TRANSIT_STATE, startPositionMs);
            prepareWait.start();
            synchronized (mPrepareSyncLock) {
                if (mPrepareWait == null) {
                    Log.e(TAG, "--> Some other player errors have occurred during preparation!");
                } else {
                    Log.d(TAG, "--> prepare completed.");
                    prepareCompleted();
                }
            }
        }
    }

    void prepareAsync() {
        prepareAsync(0);
    }

    void prepareAsync(int startPositionMs) {
        // Returns at once; one of the callbacks completes preparation once the barrier reaches
        // zero.
        prologueApi("prepareAsync()");
        if (mPlayerState.checkStatePrepare()) {
            BasicSynchronization prepareWait = prepareInternal(NOT_NEED_TRANSIT_STATE, startPositionMs);
            prepareWait.start();
        }
    }

    boolean release() {
        // release() and reset() both tear down the whole player and differ only in which state
        // check allows them.
        prologueApi("release()");
        if (mPlayerState.checkStateRelease()) {
            mMetricsContainer.mPlayTime.pause();
            releasePlayer();
            return true;
        } else {
            Log.w(TAG, "release() has been ignored!");
            return false;
        }
    }

    boolean reset() {
        prologueApi("reset()");
        if (mPlayerState.checkStateReset()) {
            mMetricsContainer.mPlayTime.pause();
            releasePlayer();
            return true;
        } else {
            Log.w(TAG, "reset() has been ignored!");
            return false;
        }
    }

    void seekTo(final int msec) {
        // A state check that throws moves to ERROR and rethrows. An unplayable recording posts
        // UPTOWN_ERROR_ChASE_DATASOURCE instead of seeking. Audio-less tunneling content,
        // non-seekable sources and an unknown duration throw UnsupportedOperationException.
        prologueApi("seekTo(" + msec + ")");
        boolean stateOk;
        try {
            stateOk = mPlayerState.checkStateSeekTo();
        } catch (Exception e) {
            transitState(PlayerState.ERROR);
            throw e;
        }
        if (!stateOk) {
            return;
        }

        if (mRendererConfiguration.isAudioLessContent() && isTunnelingEnabled()) {
            Log.d(TAG, "seekTo(): not seekable content! now audio less tunneling");
            throw new UnsupportedOperationException("seekTo(): not seekable content! now audio less tunneling");
        }

        if (mRendererAccessor.isPlayable() == false) {
            Log.w(TAG, "is NOT playable! seekTo() has been denied.");
            mUptownHandler.obtainMessage(MSG_ERROR,UPTOWN_ERROR_ChASE_DATASOURCE,INFO_EXTRA_NOTHING).sendToTarget();
            return;
        }

        int duration = (int)mPlayer.getDuration();
        if (!mRendererAccessor.isSeekable() || duration < 0) {
            Log.d(TAG, "seekTo(): not seekable content!");
            throw new UnsupportedOperationException("seekTo(): not seekable content!");
        }

        int position = msec;

        // The position requested after playback completed is used by the next start().
        if (isPlaybackCompleted()) {
            // The position recorded here is where the next start() restarts.
            mStartPositionInPlaybackCompleted = position;
        }

        // Keep the position at least 3 seconds before the end.
        if ((mRendererAccessor.isRecording() == false) &&
                (duration > 0)) {
            int lastPosition = duration - MIN_BUFFER_MS;
            if (position >= lastPosition) {
                if (lastPosition < 0) {
                    lastPosition = 0;
                }
                position = lastPosition;
            }
        }

        // Determines if execution of the seek process is necessary on the seek position.
        boolean isNeedSeek = ((int) mPlayer.getCurrentPosition() != position);

        // While a seek is in flight, later positions only replace the held one, which the next
        // READY issues.
        if (mSeekTailHold.isSeeking()) {
            Log.d(TAG, "hold on seek tail position= " + position);
            mSeekTailHold.setPosition(position);
        } else {
            Log.d(TAG, "msec " + position + " needToSeek " + isNeedSeek);
            mSeekTailHold.begin();
            boolean seekResult = seekToInternal(position,isNeedSeek);
            if (seekResult) {
                // The play timer resumes at READY if the state is STARTED.
                mMetricsContainer.mPlayTime.pause();
            }

            if (false == isNeedSeek) {
                mUptownHandler.obtainMessage(MSG_SEEK_COMPLETED).sendToTarget();
            }
        }
    }

    // changing track
    void selectTrack(final int index) {
        prologueApi("selectTrack(" + index + ")");
        // The flat index is resolved against the current track counts in selectTrackInternal().
        if (mPlayerState.checkStateSelectTrack()) {
            selectTrackInternal(index);
        }
    }

    void setDataSource(Context context, Uri uri, Map<String, String> headers, int videoScaleMode)
            throws IllegalArgumentException, SecurityException, IllegalStateException {
        prologueApi("setDataSource(" + context + ", " + uri + ", " + headers + ")");
        // These two resets run whether or not the state check passed.
        if (mPlayerState.checkStateSetDataSource()) {
            mRendererAccessor.setDataSource(context, uri, headers, videoScaleMode);
            transitState(PlayerState.INITIALIZED);
        }
        mPlayer.resetSpeedShiftRange();
        mRendererConfiguration.setAudioBitrate(0);
        Log.d(TAG, "after setDataSource: video track = " + mPlayer.getSelectedTrack(TRACK_TYPE_VIDEO));
    }

    void setDisplay(SurfaceHolder surfaceHolder) {
        // Three paths. During a sync prepare the call is deferred to prepareCompleted(). A null
        // holder blocks the caller until the player confirms video is disabled. A new holder is
        // applied at once, and with tunneling a change of surface forces the player to reload.
        prologueApi("setDisplay(" + surfaceHolder + ")");
        if (mPlayerState.checkStateSetDisplay()) {
            if (isPreparing() && mPrepareMode.isSyncMode()) {
                Log.d(TAG, " --> setDisplay(" + surfaceHolder + ") is pended!");
                mPendedSetDisplay = new PendedApi(surfaceHolder);
            } else {
                if (null == surfaceHolder) {
                    mWaitForSelectedTrack = new CountDownLatch(1);
                    try {
                        mRendererAccessor.processSetSurface(surfaceHolder);
                        try {
                            mWaitForSelectedTrack.await();
                        } catch (InterruptedException e) {
                            Log.e(TAG, "setDisplay() has been interrupted!");
                        }
                    } finally {
                        mWaitForSelectedTrack = null;
                    }
                } else {
                    boolean changed = (mSurfaceHolder != surfaceHolder);

                    mRendererAccessor.processSetSurface(surfaceHolder);

                    // reload the player when the surface changed while tunneling
                    if (isTunnelingEnabled() && changed) {
                        mPlayer.reloadForced();
                    }
                }
            }
        }
    }

    void setOnBufferingUpdateListener(InnerListeners.OnBufferingUpdateListener listener) {
        prologueApi("setOnBufferingUpdateListener(" + listener + ")");
        // A listener is stored only when the state allows it; the new one replaces the old and
        // null removes it.
        if (mPlayerState.checkStateSetOnBufferingUpdateListener()) {
            mOnBufferUpdateListener = listener;
        }
    }

    void setOnCompletionListener(InnerListeners.OnCompletionListener listener) {
        prologueApi("setOnCompletionListener(" + listener + ")");
        if (mPlayerState.checkStateSetOnCompletionListener()) {
            mOnCompletionListener = listener;
        }
    }

    void setOnErrorListener(InnerListeners.OnErrorListener listener) {
        prologueApi("setOnErrorListener(" + listener + ")");
        if (mPlayerState.checkStateSetOnErrorListener()) {
            mOnErrorListener = listener;
        }
    }

    void setOnInfoListener(InnerListeners.OnInfoListener listener) {
        prologueApi("setOnInfoListener(" + listener + ")");
        if (mPlayerState.checkStateSetOnInfoListener()) {
            mOnInfoListener = listener;
        }
    }

    void setOnPreparedListener(InnerListeners.OnPreparedListener listener) {
        prologueApi("setOnPreparedListener(" + listener + ")");
        if (mPlayerState.checkStateSetOnPreparedListener()) {
            mOnPreparedListener = listener;
        }
    }

    void setOnSeekCompleteListener(InnerListeners.OnSeekCompleteListener listener) {
        prologueApi("setOnSeekCompleteListener(" + listener + ")");
        if (mPlayerState.checkStateSetOnSeekCompleteListener()) {
            mOnSeekCompleteListener = listener;
        }
    }

    void setOnVideoSizeChangedListener(InnerListeners.OnVideoSizeChangedListener listener) {
        prologueApi("setOnVideoSizeChangedListener(" + listener + ")");
        if (mPlayerState.checkStateSetOnVideoSizeChangedListener()) {
            mOnVideoSizeChangedListener = listener;
        }
    }

    void setOnStateChangedListener(StateChangedListener listener) {
        prologueApi("setOnStateChangedListener(" + listener + ")");
        if (mPlayerState.checkStateSetOnStateChangedListener()) {
            mOnStateChangedListener = listener;
        }
    }

    void setAudioCodecInfoChangedListener(OnAudioCodecInfoChangedListener listener) {
        // No prologue or state check here, so this works in any state once the object exists.
        mOnAudioCodecInfoChangedListener = listener;
    }

    void setSpeedShift(float speed, boolean suspendAudio) throws UnsupportedOperationException {
        // Any exception, whether IllegalArgumentException from a bad speed or
        // IllegalStateException from a range-table cell, moves to ERROR and is rethrown. For
        // example, speed -1 fails the speed-shift speed check.
        prologueApi("setSpeedShift(" + speed + ", " + suspendAudio + ")");
        try {
            if (mPlayerState.checkStateSetPlaybackParamsForSpeedShift()) {
                mVariablePlay.configureVariablePlay(speed, VariablePlayMode.SPEED_SHIFT_PLAY, suspendAudio);
            }
        } catch (Exception e) {
            transitState(PlayerState.ERROR);
            throw e;
        }
    }

    void setSyncModeDisableWithPastModel(boolean flg) {
        // Takes effect only for renderers built afterwards, by setDataSource() or by the rebuild
        // after a stop.
        prologueApi("setSyncModeDisableWithPastModel(" + flg + ")");
        if (mPlayerState.checkStateSetPlaybackParamsForSyncModeDisableWithPastModel()) {
            mSyncModeDisableWithPastModel = flg;
        }
    }

    void setTrickPlaySpeed(PlaybackParams params) throws UnsupportedOperationException {
        // The speed is read before the prologue. Trick play uses the same state check as
        // speed-shift and also needs content that can both seek and pause; any failure moves to
        // ERROR and is rethrown.
        float speed = params.getSpeed();
        prologueApi("setTrickPlaySpeed(speed: " + speed + ")");
        try {
            if (mPlayerState.checkStateSetPlaybackParamsForSpeedShift()) {
                if (mRendererAccessor.isSeekable() == false
                        || mRendererAccessor.isPausable() == false) {
                    Log.e(TAG, "Cannot execute TrickPlay: not seekable or pausable content!");
                    throw new UnsupportedOperationException("Cannot execute TrickPlay: not seekable or pausable content!");
                }
                mVariablePlay.configureVariablePlay(speed, VariablePlayMode.TRICK_PLAY);
            }
        } catch (Exception e) {
            transitState(PlayerState.ERROR);
            throw e;
        }
    }

    void setScreenOnWhilePlaying(final boolean screenOn) {
        prologueApi("setScreenOnWhilePlaying(" + screenOn + ")");
        // Without a surface the request waits in mPendedScreenOnRequest until processSetSurface()
        // receives one; the newest request wins.
        if (mPlayerState.checkStateSetScreenOnWhilePlaying()) {
            if (null != mSurfaceHolder) {
                mSurfaceHolder.setKeepScreenOn(screenOn);
            } else {
                if (null != mPendedScreenOnRequest) {
                    mPendedScreenOnRequest = null;
                }
                mPendedScreenOnRequest = new PendedApi(screenOn);
            }
        }
    }

    void setVideoScalingMode(final int scalingMode) throws IllegalArgumentException {
        // An unsupported mode throws even though the state check passed; a supported mode is
        // dropped silently while no video renderer or video track exists.
        prologueApi("setVideoScalingMode(" + scalingMode + ")");
        if (mPlayerState.checkStateSetVideoScalingMode()) {
            if (isVideoScalingModeSupported(scalingMode)) {
                mRendererAccessor.setVideoScalingMode(scalingMode);
            } else {
                String s = "Scaling mode " + scalingMode + " is not supported";
                throw new IllegalArgumentException(s);
            }
        }
    }

    void setVolume(final float gainInDb) {
        prologueApi("setVolume(" + gainInDb + ")");
        // The value is passed unchanged to RendererAccessor.setVolume().
        if (mPlayerState.checkStateSetVolume()) {
            mRendererAccessor.setVolume(gainInDb);
        }
    }

    void start() throws IllegalStateException {
        // Any exception moves to ERROR and is rethrown. From PLAYBACK_COMPLETED it discards held
        // seeks and seeks to the recorded position, or to 0. Otherwise an unplayable recording
        // posts an error and returns, and sources that need it resume with a seek to the current
        // position + 1 ms. For example, a pause at 42000 resumes by seeking to 42001.
        prologueApi("start()");
        try {
            if (mPlayerState.checkStateStart()) {
                if (isPlaybackCompleted()) {
                    // Seek before starting so that playback restarts from the requested position.
                    mSeekTailHold.resetPosition();
                    mSeekTailHold.finish();
                    seekToInternal(Math.max(mStartPositionInPlaybackCompleted, 0), mNotifySeek);
                    mStartPositionInPlaybackCompleted = INVALID_SEEKPOSITION;
                } else {
                    if (mRendererAccessor.isPlayable() == false) {
                        Log.w(TAG, "is NOT playable! start() has been denied.");
                        mUptownHandler.obtainMessage(MSG_ERROR,UPTOWN_ERROR_ChASE_DATASOURCE,INFO_EXTRA_NOTHING).sendToTarget();
                        return;
                    }
                    // Sources that need it resume with a seek to the current position + 1 msec,
                    // except while prepared.
                    if (mRendererAccessor.needSeekWhenUnpause() && (false == mNotifySeek)) {
                        if (!isPrepared()) {
                            int nextPosition = (int) mPlayer.getCurrentPosition() + 1;     // Current position + 1(+1 = 1msec)
                            Log.d(TAG, "Start(): needSeekWhenUnpause is true. current position + 1 = " + nextPosition);
                            seekToInternal(nextPosition, false);                // Play the next position
                        }
                    }
                }
                // The start is recorded before variable play begins, so track switches from here
                // on count in the metrics.
                mMetricsContainer.mStarted = true;
                mMetricsContainer.mPlayTime.start();
                mVariablePlay.start();
            }
        } catch (Exception e) {
            transitState(PlayerState.ERROR);
            throw e;
        }
    }

    void stop() {
        // Only pauses the player. Entering STOPPED makes the next prepare do the real stop and
        // rebuild the data source.
        prologueApi("stop()");
        try {
            if (mPlayerState.checkStateStop()) {
                mMetricsContainer.mPlayTime.pause();
                mVariablePlay.stop();
                mHandler.obtainMessage(MSG_PSEUDO_STOP).sendToTarget();
                transitState(PlayerState.STOPPED);
            }
        } catch (Exception e) {
            transitState(PlayerState.ERROR);
            throw e;
        }
    }

    void setSubtitleView(SubtitleView subtitleView) {
        prologueApi("setSubtitleView()");
        // Subtitle calls are ignored until a non-HLS source has created the subtitle manager.
        if (mRendererAccessor.mSubtitleManager != null) {
            if (mPlayerState.checkStateSetSubtitleView()) {
                mRendererAccessor.mSubtitleManager.setSubtitleView(subtitleView);
            }
        }
    }

    void setSubtitleViewSize(double rateX,
            double rateY, double rateWidth, double rateHeight) {
        prologueApi("setSubtitleViewSize()");
        if (mRendererAccessor.mSubtitleManager != null) {
            if (mPlayerState.checkStateSetSubtitleViewSize()) {
                mRendererAccessor.mSubtitleManager.setSubtitleViewSize(
                        rateX, rateY, rateWidth, rateHeight);
            }
        }
    }

    void setSubtitleViewSize(int x,
            int y, int width, int height) {
        prologueApi("setSubtitleViewSize()");
        if (mRendererAccessor.mSubtitleManager != null) {
            if (mPlayerState.checkStateSetSubtitleViewSize()) {
                mRendererAccessor.mSubtitleManager.setSubtitleViewSize(
                        x, y, width, height);
            }
        }
    }

    void setRateOfLineSpacing(float rate) {
        prologueApi("setSubtitleViewSize()");
        if (mRendererAccessor.mSubtitleManager != null) {
            if (mPlayerState.checkStateSetRateOfLineSpacing()) {
                mRendererAccessor.mSubtitleManager.setRateOfLineSpacing(rate);
            }
        }
    }

    boolean setResourcePriority(int priority) {
        // A state check that throws moves to ERROR and rethrows. Before the renderers exist, the
        // priority is stored and true is returned; a negative priority returns false.
        prologueApi("setResourcePriority(" + priority + ")");
        boolean stateOk;
        try {
            stateOk = mPlayerState.checkStateSetResourcePriority();
        } catch (Exception e) {
            transitState(PlayerState.ERROR);
            throw e;
        }
        if (stateOk) {
            return mRendererAccessor.sendSetResourcePriority(priority);
        }

        return false;
    }
    // <-- Public API
}
