/*
 * Wraps one playback engine, either an ExoPlayer-based player or a MediaPlayerImpl, behind a
 * single facade that guards calls, logs them and forwards events. Each public instance method
 * first asks isPlayerAlive whether the delegate still exists. If it does not, the method logs and
 * returns a fixed fallback value (-1, 0, false, null, an empty bundle or a zero speed range)
 * instead of throwing. Player events travel from the delegate to the forwarders registered by
 * setInnerListeners, then through the call* methods to whichever outer listener the manager holds
 * at that moment, so outer listeners outlive reset and player replacement. release() drops the
 * delegate for good, while setDataSource can replace the delegate with a fresh MediaPlayerImpl for
 * dtcpip URIs when MediaDrm cannot open the DTCP scheme.
 */
package com.draratro.media.player.middleware.mediaplayermanager;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaDrm;
import android.media.PlaybackParams;
import android.media.UnsupportedSchemeException;
import android.net.Uri;
import android.os.PersistableBundle;
import android.view.SurfaceHolder;

import com.google.android.exoplayer.drm.DtcpIpDrmSessionManager;
import com.draratro.media.player.middleware.mediaplayermanager.Metrics.MetricsKeys;
import com.draratro.media.player.middleware.subtitleview.SubtitleView;

import java.io.IOException;
import java.util.Map;

// -----------------------------------------------------------------------------

/**
 * <h2>MediaPlayerManager</h2>
 * <p>
 * Manager for {@link MediaPlayerApi}.
 * </p>
 * <p>
 * For detail description of methods, see documents of {@link MediaPlayerApi}.
 * </p>
 */

// -----------------------------------------------------------------------------

public class MediaPlayerManager implements InnerListeners {

    /**
     * Fallback values that the getters return when no player exists: width, height and audio
     * session id fall back to 0, and the track index falls back to -1, so a caller cannot tell a
     * missing player from a genuine zero width, height or session id.
     */
    public static final int VIDEO_WIDTH_IN_INVALID = 0;
    public static final int VIDEO_HEIGHT_IN_INVALID = 0;
    public static final int AUDIO_SESSION_ID_IN_INVALID = 0;
    public static final int TRACK_INDEX_IN_INVALID = -1;
    /*
     * ------------------------------------------------------------------------
     * --- Constants for DataSource ---
     * ------------------------------------------------------------------------
     */
    private static final String SCHEME_DTCPIP = "dtcpip";

    /*
     * ------------------------------------------------------------------------
     * --- Constants for Error ---
     * ------------------------------------------------------------------------
     */

    public static final int SONY_EXOPLAYER_ERROR_SERVER_DIED = 100;
    /**
     * Negative codes, small positive codes and codes in the 8000 range sit side by side in this
     * block, so callers should compare against these names rather than test for a sign or a
     * numeric range.
     */
    public static final int SONY_EXOPLAYER_ERROR_HW_RESOURCE_FAILED = -9000;
    public static final int SONY_EXOPLAYER_ERROR_INITIALIZE_FAILED = -9001;
    public static final int SONY_EXOPLAYER_ERROR_WRITE_FAILED = -9002;
    public static final int SONY_EXOPLAYER_ERROR_STATE_FAILED = -9003;
    public static final int SONY_EXOPLAYER_ERROR_CANCELLED = -9004;
    public static final int SONY_EXOPLAYER_ERROR_REJECTED = -9005;
    public static final int SONY_EXOPLAYER_ERROR_DECRYPTION_ERROR = -9006;
    public static final int SONY_EXOPLAYER_ERROR_CKC_CMD_REJECTED = -9007;
    public static final int SONY_EXOPLAYER_ERROR_NOT_PROVISIONED = -9008;
    public static final int SONY_EXOPLAYER_ERROR_CONTENT_TYPE_FAILED = -9009;
    public static final int SONY_EXOPLAYER_ERROR_TTL_FILTER_ERROR = -9010;
    public static final int SONY_EXOPLAYER_ERROR_AKE_INFO_FAILED = -9011;
    public static final int SONY_EXOPLAYER_ERROR_UNKNOWN = 1;
    public static final int SONY_EXOPLAYER_ERROR_REC_PLAY = 8192;
    public static final int SONY_EXOPLAYER_ERROR_DECODER = 8000;
    public static final int SONY_EXOPLAYER_ERROR_OUT_OF_MEMORY = 8001;
    public static final int SONY_EXOPLAYER_ERROR_FORMAT = 8002;
    public static final int SONY_EXOPLAYER_ERROR_DRM = 8003;
    public static final int SONY_EXOPLAYER_ERROR_AUDIO_TRACK = 8004;
    public static final int SONY_EXOPLAYER_ERROR_NETWORK = 8005;
    public static final int SONY_EXOPLAYER_ERROR_PREPARE_TIMEOUT = 4096;
    public static final int SONY_EXOPLAYER_ERROR_TIMED_OUT = -110;
    public static final int SONY_EXOPLAYER_ERROR_IO = -1004;
    public static final int SONY_EXOPLAYER_ERROR_UNSUPPORTED = -1010;
    public static final int SONY_EXOPLAYER_ERROR_OPEN_FILE_FAILED = -5004;
    /**
     * These two MEDIA_INFO_ names sit among the error codes, but their values do not clash with
     * any error or info constant declared in this class.
     */
    public static final int MEDIA_INFO_VIDEO_ENCODE_FORMAT_UNSUPPORT = -5000;
    public static final int MEDIA_INFO_AUDIO_ONLY_SERVICE = -5008;
    /*
     * ------------------------------------------------------------------------
     * --- Constants for Info ---
     * ------------------------------------------------------------------------
     */

    public static final int MEDIA_INFO_VIDEO_RENDERING_START = 3;

    public static final int MEDIA_INFO_BUFFERING_START = 701;
    public static final int MEDIA_INFO_BUFFERING_END = 702;
    public static final int MEDIA_INFO_NOT_SEEKABLE = 801;

    /**
     * Only the constant names describe these info codes; the manager passes every info code
     * through unchanged and never compares anything against them itself.
     */
    public static final int MEDIA_INFO_LIVE_POINT_UPDATE = 601;
    public static final int MEDIA_INFO_RECORDING_IN_PROGRESS = 602;
    public static final int MEDIA_INFO_REACHED_LIVE_POINT = 603;
    public static final int MEDIA_INFO_RECORDING_COMPLETED = 604;

    public static final int MEDIA_INFO_SPEED_SHIFT_RANGE_CHANGED = 621;
    public static final int MEDIA_INFO_PLAYBACK_MODE_CHANGED = 622;
    public static final int MEDIA_INFO_PLAYBACK_MODE_ABORTED = 623;

    /*
     * ------------------------------------------------------------------------
     * --- Other Constants ---
     * ------------------------------------------------------------------------
     */
    /**
     * Invalid value means that position cannot be got.
     *
     * @see #getCurrentPosition()
     */
    public static final int POSITION_IN_INVALID = -1;

    /**
     * Invalid value means that duration cannot be got.
     *
     * @see #getDuration()
     */
    public static final int DURATION_IN_INVALID = -1;

    /**
     * Appended to the API name in the debug log whenever a call finds no player, producing lines
     * such as "start() -> The player has been removed or not created yet!".
     */
    private static final String ALREADY_REMOVED = " -> The player has been removed or not created yet!";
    // ----------------------------------------------------------------------------------------------------------

    // Listeners. (Outer)
    private Listeners.OnBufferingUpdateListener mOnBufferUpdateListener;
    /**
     * The outer listeners live in the manager, not in the player, so a player rebuilt by
     * createMediaPlayer or re-wired by reset keeps reporting to the same listeners without the
     * caller registering them again.
     */
    private Listeners.OnCompletionListener mOnCompletionListener;
    private Listeners.OnErrorListener mOnErrorListener;
    private Listeners.OnInfoListener mOnInfoListener;
    private Listeners.OnPreparedListener mOnPreparedListener;
    private Listeners.OnSeekCompleteListener mOnSeekCompleteListener;
    private Listeners.OnVideoSizeChangedListener mOnVideoSizeChangedListener;
    private StateChangedListener mOnStateChangedListener;

    /**
     * Final and set once per constructor; the identity hash lets log lines from several managers
     * in one process be told apart, for example MPM_Manager(123456).
     */
    private final String TAG;
    /**
     * The only delegate. It is assigned by the constructors and by createMediaPlayer, and it is
     * set to null only by release(); no public path recreates it after release, so a released
     * manager stays inert.
     */
    private MediaPlayerApi mPlayer;


    /**
     * Constructor of {@link MediaPlayerManager}. Creates an ExoPlayer based player.
     */
    public MediaPlayerManager() {

        TAG = "MPM_Manager(" + System.identityHashCode(this) + ")";

        Log.i(TAG, "Version: " + getVersion());

        if (mPlayer != null) {
            Log.e(TAG, "already created.");
            return;
        }

        // ExoPlayer is the default engine; setInnerListeners must run after this line because it
        // dereferences mPlayer.
        createExoPlayer();

        // Set listeners
        setInnerListeners();
    }

    /**
     * Constructor of {@link MediaPlayerManager}.
     *
     * @param isMediaPlayerEnabled
     *            if true, create MediaPlayer; otherwise create ExoPlayer.
     */
    public MediaPlayerManager(boolean isMediaPlayerEnabled) {

        TAG = "MPM_Manager(" + System.identityHashCode(this) + ")";

        Log.i(TAG, "Version: " + getVersion());

        if (mPlayer != null) {
            Log.e(TAG, "already created.");
            return;
        }

        // true selects the platform-backed MediaPlayerImpl, and false falls back to the same
        // ExoPlayer path that the no-argument constructor uses.
        if (isMediaPlayerEnabled) {
            Log.i(TAG, "create MediaPlayer");
            mPlayer = new MediaPlayerImpl();
        } else {
            createExoPlayer();
        }

        // Set listeners
        setInnerListeners();
    }

    private void createExoPlayer() {
        Log.d(TAG, "create ExoPlayer -->");
        // The player comes from the createPlayer factory on a throwaway ExoPlayerImpl instance,
        // not from the ExoPlayerImpl object itself.
        mPlayer = new ExoPlayerImpl().createPlayer();
        Log.d(TAG, "create ExoPlayer <--");
    }

    /**
     * Registers inner listeners that forward player events to the outer listeners.
     */
    private void setInnerListeners() {

        // Each forwarder logs and then calls the matching call* method, which reads the outer
        // field at event time; swapping an outer listener therefore needs no new registration with
        // the player.
        mPlayer.setOnBufferingUpdateListener(new InnerListeners.OnBufferingUpdateListener() {
            public void onBufferingUpdate(int percent) {
                Log.d(TAG, "onBufferingUpdate(" + percent + ")");
                callBufferingUpdate(percent);
            }
        });

        mPlayer.setOnCompletionListener(new InnerListeners.OnCompletionListener() {
            public void onCompletion() {
                Log.i(TAG, "onCompletion()");
                callCompletion();
            }
        });

        mPlayer.setOnErrorListener(new InnerListeners.OnErrorListener() {
            public boolean onError(int what, int extra) {
                Log.i(TAG, "onError(" + what + ", " + extra + ")");
                callError(what, extra);
                // Always reports the error as handled to the player, whether or not an outer
                // listener exists, and the outer listener's own boolean result is discarded.
                return true;
            }
        });

        mPlayer.setOnInfoListener(new InnerListeners.OnInfoListener() {
            public boolean onInfo(int what, int extra) {
                Log.i(TAG, "onInfo(" + what + ", " + extra + ")");
                callInfo(what, extra);
                // As with errors, the info event is reported to the player as handled no matter
                // what the outer listener returns, or whether one is set at all.
                return true;
            }
        });

        mPlayer.setOnPreparedListener(new InnerListeners.OnPreparedListener() {
            public void onPrepared() {
                Log.i(TAG, "onPrepared()");
                callPrepared();
            }
        });

        mPlayer.setOnSeekCompleteListener(new InnerListeners.OnSeekCompleteListener() {
            public void onSeekComplete() {
                Log.i(TAG, "onSeekComplete()");
                callSeekComplete();
            }
        });

        mPlayer.setOnVideoSizeChangedListener(new InnerListeners.OnVideoSizeChangedListener() {
            public void onVideoSizeChanged(int width, int height) {
                Log.i(TAG, "onVideoSizeChanged(" + width + ", " + height + ")");
                callVideoSizeChanged(width, height);
            }
        });

        mPlayer.setOnStateChangedListener(new StateChangedListener() {
            public void onStateChanged(final PlayerState playerState) {
                Log.d(TAG, "onStateChanged(" + playerState + ")");
                // State changes reach the outer StateChangedListener without the manager being
                // passed along, unlike the other callbacks, which hand over this manager as the
                // source.
                callStateChanged(playerState);
            }
        });
    }

    // ------------------------------------------------------------------------------------------------------------
    // Keep outer listener because of their possible changes.
    // ------------------------------------------------------------------------------------------------------------

    /**
     * Keep BufferingUpdateListener because of its possible changes.
     */
    private void callBufferingUpdate(int percent) {
        // The field is read once into a local, so the null check and the call use the same
        // reference even if a setter replaces or clears the field between them.
        Listeners.OnBufferingUpdateListener listener = mOnBufferUpdateListener;
        if (listener != null) {
            listener.onBufferingUpdate(this, percent);
        }
    }

    /**
     * Keep CompletionListener because of its possible changes.
     */
    private void callCompletion() {
        Listeners.OnCompletionListener listener = mOnCompletionListener;
        if (listener != null) {
            listener.onCompletion(this);
        }
    }

    /**
     * Keep ErrorListener because of its possible changes.
     */
    private void callError(int what, int extra) {
        Listeners.OnErrorListener listener = mOnErrorListener;
        if (listener != null) {
            listener.onError(this, what, extra);
        }
    }

    /**
     * Keep InfoListener because of its possible changes.
     */
    private void callInfo(int what, int extra) {
        Listeners.OnInfoListener listener = mOnInfoListener;
        if (listener != null) {
            listener.onInfo(this, what, extra);
        }
    }

    /**
     * Keep PreparedListener because of its possible changes.
     */
    private void callPrepared() {
        Listeners.OnPreparedListener listener = mOnPreparedListener;
        if (listener != null) {
            listener.onPrepared(this);
        }
    }

    /**
     * Keep SeekCompleteListener because of its possible changes.
     */
    private void callSeekComplete() {
        Listeners.OnSeekCompleteListener listener = mOnSeekCompleteListener;
        if (listener != null) {
            listener.onSeekComplete(this);
        }
    }

    /**
     * Keep VideoSizeChangedListener because of its possible changes.
     */
    private void callVideoSizeChanged(int width, int height) {
        Listeners.OnVideoSizeChangedListener listener = mOnVideoSizeChangedListener;
        if (listener != null) {
            listener.onVideoSizeChanged(this, width, height);
        }
    }

    /**
     * Keep StateChangedListener because of its possible changes.
     */
    private void callStateChanged(final PlayerState playerState) {
        StateChangedListener listener = mOnStateChangedListener;
        if (listener != null) {
            listener.onStateChanged(playerState);
        }
    }

    // ------------------------------------------------------------------------------------------------------------
    // Following are MediaPlayer APIs.
    // ------------------------------------------------------------------------------------------------------------

    /**
     * @see MediaPlayerApi#getAudioSessionId()
     */
    public int getAudioSessionId() {
        // With no player this returns 0, the same value that VIDEO_WIDTH_IN_INVALID and
        // VIDEO_HEIGHT_IN_INVALID use.
        if (!isPlayerAlive("getAudioSessionId()", false)) {
            return AUDIO_SESSION_ID_IN_INVALID;
        }

        Log.d(TAG, "getAudioSessionId() -->");
        int audioSessionId = mPlayer.getAudioSessionId();
        Log.d(TAG, "getAudioSessionId() <-- " + audioSessionId);
        return audioSessionId;
    }

    /**
     * @see MediaPlayerApi#getCurrentPosition()
     */
    public int getCurrentPosition() {
        // Logged at verbose rather than debug level, which keeps frequent position polling out of
        // debug logs.
        if (!isPlayerAlive("getCurrentPosition()", false)) {
            return POSITION_IN_INVALID;
        }

        Log.v(TAG, "getCurrentPosition() -->");
        int position = mPlayer.getCurrentPosition();
        Log.v(TAG, "getCurrentPosition() <-- " + position);
        return position;
    }

    /**
     * When no player exists, this returns {@link #TRACK_INDEX_IN_INVALID}.
     */
    public int getSelectedTrack(int trackType) throws IllegalStateException {
        String apiName = "getSelectedTrack(" + trackType + ")";
        // Any IllegalStateException comes only from the player; a missing player yields -1 without
        // throwing.
        if (!isPlayerAlive(apiName, false)) {
            return TRACK_INDEX_IN_INVALID;
        }
        Log.d(TAG, apiName + " -->");
        int index = mPlayer.getSelectedTrack(trackType);
        Log.d(TAG, apiName + " <-- " + index);
        return index;
    }

    /**
     * @see MediaPlayerApi#getDuration()
     */
    public int getDuration() {
        if (!isPlayerAlive("getDuration()", false)) {
            return DURATION_IN_INVALID;
        }

        Log.d(TAG, "getDuration() -->");
        int duration = mPlayer.getDuration();
        Log.d(TAG, "getDuration() <-- " + duration);
        return duration;
    }

    /**
     * @see MediaPlayerApi#getMetrics()
     */
    public PersistableBundle getMetrics() {
        if (!isPlayerAlive("getMetrics()", false)) {
            // A missing player yields a fresh, empty bundle, and nothing is passed to MetricsKeys
            // in that case.
            return new PersistableBundle();
        }
        Log.d(TAG, "getMetrics() -->");
        PersistableBundle metrics = mPlayer.getMetrics();
        Log.d(TAG, "getMetrics() <--");
        // Only bundles that come from a live player are handed to
        // MetricsKeys.reportExternalMetrics, and the same bundle object is then returned to the
        // caller.
        MetricsKeys.reportExternalMetrics(metrics);
        return metrics;
    }

    /**
     * @see MediaPlayerApi#getVideoHeight()
     */
    public int getVideoHeight() {
        if (!isPlayerAlive("getVideoHeight()", false)) {
            return VIDEO_HEIGHT_IN_INVALID;
        }

        Log.d(TAG, "getVideoHeight() -->");
        int videoHeight = mPlayer.getVideoHeight();
        Log.d(TAG, "getVideoHeight() <-- " + videoHeight);
        return videoHeight;
    }

    /**
     * @see MediaPlayerApi#getVideoWidth()
     */
    public int getVideoWidth() {
        if (!isPlayerAlive("getVideoWidth()", false)) {
            return VIDEO_WIDTH_IN_INVALID;
        }

        Log.d(TAG, "getVideoWidth() -->");
        int videoWidth = mPlayer.getVideoWidth();
        Log.d(TAG, "getVideoWidth() <-- " + videoWidth);
        return videoWidth;
    }

    /**
     * @see MediaPlayerApi#getSpeedShiftRange()
     */
    public SpeedShiftRangeInfo getSpeedShiftRange() {
        if (!isPlayerAlive("getSpeedShiftRange()", false)) {
            // The fallback range has 0.0 as both its minimum and its maximum, so a caller can
            // detect it by seeing a maximum of zero.
            return new SpeedShiftRangeInfo(0.0f, 0.0f, false);
        }

        Log.d(TAG, "getSpeedShiftRange() -->");
        SpeedShiftRangeInfo speedShiftRangeInfo = mPlayer.getSpeedShiftRange();
        // The log line dereferences the result, so this method expects the player never to return
        // a null range.
        Log.d(TAG, "getSpeedShiftRange() <-- [" + speedShiftRangeInfo.getMinimumSpeed() + " - "
                + speedShiftRangeInfo.getMaximumSpeed() + "]");
        return speedShiftRangeInfo;
    }

    /**
     * @see MediaPlayerApi#getMediaCodecVideo()
     */
    public MediaCodec getMediaCodecVideo() {
        if (!isPlayerAlive("getMediaCodecVideo()", false)) {
            // Callers must handle null here, because null is what a released manager returns.
            return null;
        }

        Log.v(TAG, "getMediaCodecVideo() -->");
        MediaCodec mediaCodecVideo = mPlayer.getMediaCodecVideo();
        Log.v(TAG, "getMediaCodecVideo() <-- " + mediaCodecVideo);
        return mediaCodecVideo;
    }

    /**
     * @see MediaPlayerApi#isPlaying()
     */
    public boolean isPlaying() {
        if (!isPlayerAlive("isPlaying()", false)) {
            return false;
        }

        Log.d(TAG, "isPlaying() -->");
        boolean isPlaying = mPlayer.isPlaying();
        Log.d(TAG, "isPlaying() <-- " + isPlaying);
        return isPlaying;
    }

    // -------------------------------------------------------------------------------------------------

    /**
     * @see MediaPlayerApi#pause()
     */
    public void pause() throws IllegalStateException, UnsupportedOperationException {
        // A pause on a released manager is silently ignored; the exceptions in the signature can
        // only come from the player.
        if (!isPlayerAlive("pause()", false)) {
            return;
        }

        Log.d(TAG, "pause() -->");
        mPlayer.pause();
        Log.d(TAG, "pause() <--");
    }

    // -------------------------------------------------------------------------------------------------

    /**
     * Prepares from position 0.
     *
     * @see MediaPlayerApi#prepare(int)
     */
    public void prepare() throws IOException, IllegalStateException {
        // Shares prepareInternal with prepare(int); position 0 is simply passed on, and the
        // apiName string differs only for logging.
        prepareInternal(0, "prepare()");
    }

    /**
     * @see MediaPlayerApi#prepare(int)
     */
    public void prepare(final int positionMs) throws IOException, IllegalStateException {
        prepareInternal(positionMs, "prepare(" + positionMs + ")");
    }

    private void prepareInternal(final int positionMs, String apiName) throws IOException, IllegalStateException {
        if (!isPlayerAlive(apiName, false)) {
            return;
        }

        Log.d(TAG, apiName + " -->");
        // Any IOException or IllegalStateException from the player propagates unchanged, and the
        // exit log line is then skipped.
        mPlayer.prepare(positionMs);
        Log.d(TAG, apiName + " <--");
    }

    // -------------------------------------------------------------------------------------------------

    /**
     * Prepares asynchronously from position 0.
     *
     * @see MediaPlayerApi#prepareAsync(int)
     */
    public void prepareAsync() throws IllegalStateException {
        prepareAsyncInternal(0, "prepareAsync()");
    }

    /**
     * @see MediaPlayerApi#prepareAsync(int)
     */
    public void prepareAsync(final int positionMs) throws IllegalStateException {
        prepareAsyncInternal(positionMs, "prepareAsync(" + positionMs + ")");
    }

    private void prepareAsyncInternal(final int positionMs, String apiName) throws IllegalStateException {
        if (!isPlayerAlive(apiName, false)) {
            return;
        }

        Log.d(TAG, apiName + " -->");
        // Returns as soon as the player accepts the request; completion is reported later through
        // the prepared forwarder and then callPrepared.
        mPlayer.prepareAsync(positionMs);
        Log.d(TAG, apiName + " <--");
    }

    // -------------------------------------------------------------------------------------------------

    /**
     * @see MediaPlayerApi#release()
     */
    public void release() {
        if (!isPlayerAlive("release()", false)) {
            return;
        }

        Log.d(TAG, "release() -->");
        // Clearing mPlayer after the player's own release makes every later call hit the
        // isPlayerAlive guard. If the player's release throws, mPlayer keeps the old reference.
        mPlayer.release();
        Log.d(TAG, "release() <--");
        mPlayer = null;
    }

    // -------------------------------------------------------------------------------------------------

    /**
     * @see MediaPlayerApi#reset()
     */
    public void reset() {
        if (!isPlayerAlive("reset()", false)) {
            return;
        }

        Log.d(TAG, "reset() -->");
        mPlayer.reset();
        Log.d(TAG, "reset() <--");
        // Re-registers the forwarders after the player's reset so events keep reaching the outer
        // listeners, whose fields this method leaves untouched.
        setInnerListeners();
    }

    // -------------------------------------------------------------------------------------------------

    /**
     * @see MediaPlayerApi#seekTo(int)
     */
    public void seekTo(int msec) throws IllegalStateException, UnsupportedOperationException {
        String apiName = "seekTo(" + msec + ")";
        if (!isPlayerAlive(apiName, false)) {
            return;
        }

        Log.d(TAG, apiName + " -->");
        // The position is passed through without any range check against getDuration().
        mPlayer.seekTo(msec);
        Log.d(TAG, apiName + " <--");
    }

    // -------------------------------------------------------------------------------------------------

    /**
     * @see MediaPlayerApi#setDataSource(Context, Uri)
     *
     * <ul>
     * <li>If context or uri is null, the call is logged and ignored.
     * <li>If the scheme of the uri is "dtcpip" and DTCP is not supported by MediaDrm, the current player is
     *     released and replaced with MediaPlayer.
     * </ul>
     */
    public void setDataSource(Context context, Uri uri) throws IOException,
            IllegalArgumentException, SecurityException, IllegalStateException, NullPointerException {
        // The name is built before any check and embeds the toString of context and uri, so a null
        // argument still appears in the log.
        String apiName = "setDataSource: " + context + ", " + uri;
        if (!isPlayerAlive(apiName, false)) {
            return;
        }

        // A null context or uri is logged and ignored without throwing, even though the signature
        // declares NullPointerException.
        if (context == null || uri == null) {
            Log.e(TAG, apiName + " is not allowed!");
            return;
        }

        // Fall back to MediaPlayer when DTCP-IP content cannot be handled via MediaDrm.
        if (SCHEME_DTCPIP.equalsIgnoreCase(uri.getScheme()) && !isExoPlayer()) {
            // Taken only for a scheme that equals dtcpip ignoring case, so DTCPIP also matches,
            // and only when isExoPlayer reports that MediaDrm rejects the DTCP UUID; a null scheme
            // fails equalsIgnoreCase and skips this step. The replacement is unconditional, so
            // even an existing MediaPlayerImpl is released and rebuilt, and it happens before the
            // data source is set so that the new player receives the URI.
            createMediaPlayer(apiName);
        }
        Log.d(TAG, apiName + " -->");
        // When the branch above ran, this is the new MediaPlayerImpl rather than the player that
        // existed when the method was entered.
        mPlayer.setDataSource(context, uri);
        Log.d(TAG, apiName + " <--");
    }

    /**
     * @see MediaPlayerApi#setDataSource(Context, Uri, Map)
     *
     * <ul>
     * <li>If context or uri is null, the call is logged and ignored.
     * <li>If the scheme of the uri is "dtcpip" and DTCP is not supported by MediaDrm, the current player is
     *     released and replaced with MediaPlayer.
     * </ul>
     */
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException,
            IllegalArgumentException, SecurityException, IllegalStateException, NullPointerException {
        String apiName = "setDataSource: " + context + ", " + uri + ", " + headers;
        if (!isPlayerAlive(apiName, false)) {
            return;
        }

        // Same guard as the two-argument overload; headers are not checked and may be null when
        // handed to the player.
        if (context == null || uri == null) {
            Log.e(TAG, apiName + " is not allowed!");
            return;
        }

        // Fall back to MediaPlayer when DTCP-IP content cannot be handled via MediaDrm.
        if (SCHEME_DTCPIP.equalsIgnoreCase(uri.getScheme()) && !isExoPlayer()) {
            // Same replacement rule as the two-argument overload, applied before the headers and
            // URI reach the player.
            createMediaPlayer(apiName);
        }
        Log.d(TAG, apiName + " -->");
        // The headers map is passed as given, and the manager keeps no copy of it.
        mPlayer.setDataSource(context, uri, headers);
        Log.d(TAG, apiName + " <--");
    }

    /**
     * This function release current player instance and create MediaPlayerImpl instance again.
     *
     * @param apiName is a string that method name is appended to. This is used for logging
     */
    private void createMediaPlayer(String apiName) {
        Log.d(TAG, apiName + " release() -->");
        // Goes through the public release(), which leaves mPlayer null until the next assignment;
        // the caller has already checked that a player exists, so the release really runs.
        release();
        Log.d(TAG, apiName + " release() <--");

        Log.d(TAG, apiName + " MediaPlayerImpl() -->");
        // Settings that were given to the old player through this facade are not reapplied to the
        // new one. These include the display, volume, subtitle view and the audio codec listener,
        // and the caller must set them again.
        mPlayer = new MediaPlayerImpl();
        Log.d(TAG, apiName + " MediaPlayerImpl() <--");

        // Needed because the new player has none of the manager's forwarders; the outer listener
        // fields carry over unchanged.
        setInnerListeners();
    }

    // -------------------------------------------------------------------------------------------------

    /**
     * @see MediaPlayerApi#setDisplay(SurfaceHolder)
     */
    public void setDisplay(SurfaceHolder sh) {
        String apiName = "setDisplay(" + sh + ")";
        if (!isPlayerAlive(apiName, false)) {
            return;
        }

        Log.d(TAG, apiName + " -->");
        mPlayer.setDisplay(sh);
        Log.d(TAG, apiName + " <--");
    }

    /**
     * @see MediaPlayerApi#setVideoScalingMode(int)
     */
    public void setVideoScalingMode(int mode) throws IllegalArgumentException {
        // The mode is not validated here, and any IllegalArgumentException comes from the player.
        String apiName = "setVideoScalingMode(" + mode + ")";
        if (!isPlayerAlive(apiName, false)) {
            return;
        }

        Log.d(TAG, apiName + " -->");
        mPlayer.setVideoScalingMode(mode);
        Log.d(TAG, apiName + " <--");
    }

    // -------------------------------------------------------------------------------------------------

    /**
     * @see MediaPlayerApi#setPlaybackParams(PlaybackParams)
     */
    public void setPlaybackParams(PlaybackParams params) throws IllegalStateException,
            IllegalArgumentException, UnsupportedOperationException {
        String apiName = "setPlaybackParams(" + params + ")";
        if (!isPlayerAlive(apiName, false)) {
            return;
        }

        // A null params is logged and ignored, so the player never sees it.
        if (params == null) {
            Log.e(TAG, apiName + " is not allowed!");
            return;
        }

        Log.d(TAG, apiName + " -->");
        mPlayer.setPlaybackParams(params);
        Log.d(TAG, apiName + " <--");
    }

    /*
     * [Extension]
     */

    /**
     * @see MediaPlayerApi#setPlaybackParams(PlaybackParams, PlaybackParamsEx)
     */
    public void setPlaybackParams(PlaybackParams params, PlaybackParamsEx paramsEx) throws IllegalStateException, IllegalArgumentException, UnsupportedOperationException{
        String apiName = "setPlaybackParams(" + params + ", " + paramsEx + ")";
        if (!isPlayerAlive(apiName, false)) {
            return;
        }

        // Both objects must be non-null; if either is missing, the call is logged and dropped
        // without touching the player.
        if (params == null || paramsEx == null) {
            Log.e(TAG, apiName + " is not allowed!");
            return;
        }

        // The name is rebuilt only for logging, and a set speed takes precedence in the log over
        // the sync-mode flag; both objects are still passed to the player whole.
        if (paramsEx.isSetSpeed()) {
            apiName = "setPlaybackParams: speed = " + paramsEx.getSpeed();
        } else if (paramsEx.isSetSyncModeDisableWithPastModel()) {
            apiName = "setPlaybackParams: SyncMode with PastModel Disable = " + paramsEx.getSyncModeDisableWithPastModel();
        } else {
            apiName = "setPlaybackParams: ";
        }

        Log.d(TAG, apiName + " -->");

        mPlayer.setPlaybackParams(params, paramsEx);

        Log.d(TAG, apiName + " <--");
    }

    // -------------------------------------------------------------------------------------------------

    /**
     * @see MediaPlayerApi#setScreenOnWhilePlaying(boolean)
     */
    public void setScreenOnWhilePlaying(boolean screenOn) {
        String apiName = "setScreenOnWhilePlaying(" + screenOn + ")";
        if (!isPlayerAlive(apiName, false)) {
            return;
        }

        Log.d(TAG, apiName + " -->");
        mPlayer.setScreenOnWhilePlaying(screenOn);
        Log.d(TAG, apiName + " <--");
    }

    /**
     * @see MediaPlayerApi#setVolume(float, float)
     */
    public void setVolume(float leftVolume, float rightVolume) {
        String apiName = "setVolume(" + leftVolume + ", " + rightVolume + ")";
        if (!isPlayerAlive(apiName, false)) {
            return;
        }

        Log.d(TAG, apiName + " -->");
        // Left and right volumes go to the player unchecked, with no clamping to any range.
        mPlayer.setVolume(leftVolume, rightVolume);
        Log.d(TAG, apiName + " <--");
    }

    /**
     * @see MediaPlayerApi#setVolume(float)
     */
    public void setVolume(float volume) {
        String apiName = "setVolume(" + volume + ")";
        if (!isPlayerAlive(apiName, false)) {
            return;
        }

        Log.d(TAG, apiName + " -->");
        mPlayer.setVolume(volume);
        Log.d(TAG, apiName + " <--");
    }

    // -------------------------------------------------------------------------------------------------

    /**
     * @see MediaPlayerApi#start()
     */
    public void start() throws IllegalStateException {
        if (!isPlayerAlive("start()", false)) {
            return;
        }

        Log.d(TAG, "start() -->");
        mPlayer.start();
        Log.d(TAG, "start() <--");
    }

    // -------------------------------------------------------------------------------------------------

    /**
     * @see MediaPlayerApi#stop()
     */
    public void stop() throws IllegalStateException {
        if (!isPlayerAlive("stop()", false)) {
            return;
        }

        Log.d(TAG, "stop() -->");
        mPlayer.stop();
        Log.d(TAG, "stop() <--");
    }

    /*
     * [Extension]
     */

    /**
     * @see MediaPlayerApi#getTrackInfo()
     */
    public TrackInfo[] getTrackInfo() throws IllegalStateException {
        if (!isPlayerAlive("getTrackInfo()", false)) {
            return null;
        }

        Log.d(TAG, "getTrackInfo() -->");
        TrackInfo[] trackInfo = mPlayer.getTrackInfo();
        // A null array is only logged as a warning and then returned, so callers must check for
        // null whether the player is missing or simply returned none.
        if (trackInfo != null) {
            Log.d(TAG, "getTrackInfo() <-- tracks=" + trackInfo.length);
        } else {
            Log.w(TAG, "getTrackInfo() <-- trackInfo is null!");
        }
        return trackInfo;
    }

    /**
     * @see MediaPlayerApi#selectTrack(int)
     */
    public void selectTrack(int index) throws IllegalStateException {
        String apiName = "selectTrack(" + index + ")";
        if (!isPlayerAlive(apiName, false)) {
            return;
        }

        Log.d(TAG, apiName + " -->");
        // The index is not checked against getTrackInfo() here; any rejection comes from the
        // player.
        mPlayer.selectTrack(index);
        Log.d(TAG, apiName + " <--");
    }

    /**
     * @see MediaPlayerApi#deselectTrack(int)
     */
    public void deselectTrack(int index) throws IllegalStateException {
        String apiName = "deselectTrack(" + index + ")";
        if (!isPlayerAlive(apiName, false)) {
            return;
        }

        Log.d(TAG, apiName + " -->");
        mPlayer.deselectTrack(index);
        Log.d(TAG, apiName + " <--");
    }

    // ------------------------------------------------------------------------------------------------------------
    // Following are Listeners
    // ------------------------------------------------------------------------------------------------------------

    /**
     * @param onBufferingUpdateListener
     *            the onBufferingUpdateListener.
     */
    public void setOnBufferingUpdateListener(final Listeners.OnBufferingUpdateListener onBufferingUpdateListener) {
        // Listener setters also need a live player, so after release() a listener cannot be set or
        // cleared and the old field value stays.
        if (!isPlayerAlive("setOnBufferingUpdateListener(" + onBufferingUpdateListener + ")", false)) {
            return;
        }

        // null is accepted and stops forwarding for this event, because callBufferingUpdate skips
        // a null listener.
        mOnBufferUpdateListener = onBufferingUpdateListener;
    }

    /**
     * @param onCompletionListener
     *            the onCompletionListener.
     */
    public void setOnCompletionListener(final Listeners.OnCompletionListener onCompletionListener) {
        if (!isPlayerAlive("setOnCompletionListener(" + onCompletionListener + ")", false)) {
            return;
        }

        mOnCompletionListener = onCompletionListener;
    }

    /**
     * @param onErrorListener
     *            the onErrorListener.
     */
    public void setOnErrorListener(final Listeners.OnErrorListener onErrorListener) {
        if (!isPlayerAlive("setOnErrorListener(" + onErrorListener + ")", false)) {
            return;
        }

        mOnErrorListener = onErrorListener;
    }

    /**
     * @param onInfoListener
     *            the onInfoListener.
     */
    public void setOnInfoListener(final Listeners.OnInfoListener onInfoListener) {
        if (!isPlayerAlive("setOnInfoListener(" + onInfoListener + ")", false)) {
            return;
        }

        mOnInfoListener = onInfoListener;
    }

    /**
     * @param onPreparedListener
     *            the onPreparedListener.
     */
    public void setOnPreparedListener(final Listeners.OnPreparedListener onPreparedListener) {
        if (!isPlayerAlive("setOnPreparedListener(" + onPreparedListener + ")", false)) {
            return;
        }
        // The new listener takes effect for the next prepared event, since callPrepared reads this
        // field only when the event arrives.
        mOnPreparedListener = onPreparedListener;
    }

    /**
     * @param onSeekCompleteListener
     *            the onSeekCompleteListener.
     */
    public void setOnSeekCompleteListener(final Listeners.OnSeekCompleteListener onSeekCompleteListener) {
        if (!isPlayerAlive("setOnSeekCompleteListener(" + onSeekCompleteListener + ")", false)) {
            return;
        }

        mOnSeekCompleteListener = onSeekCompleteListener;
    }

    /**
     * @param onVideoSizeChangedListener
     *            the onVideoSizeChangedListener.
     */
    public void setOnVideoSizeChangedListener(final Listeners.OnVideoSizeChangedListener onVideoSizeChangedListener) {
        if (!isPlayerAlive("setOnVideoSizeChangedListener(" + onVideoSizeChangedListener + ")", false)) {
            return;
        }

        mOnVideoSizeChangedListener = onVideoSizeChangedListener;
    }

    /**
     * @param onStateChangedListener
     *            the onStateChangedListener.
     */
    public void setOnStateChangedListener(final StateChangedListener onStateChangedListener) {
        if (!isPlayerAlive("setOnStateChangedListener(" + onStateChangedListener + ")", false)) {
            return;
        }

        // The listener receives only the PlayerState, not this manager.
        mOnStateChangedListener = onStateChangedListener;
    }

    /*
     * [Extension]
     */

    /**
     * Passes the listener directly to the underlying player.
     */
    public void setOnAudioCodecFormatChanged(final OnAudioCodecInfoChangedListener onAudioCodecInfoChangedListener) {
        if (!isPlayerAlive("setOnStateChangedListener(" + onAudioCodecInfoChangedListener + ")", false)) {
            return;
        }

        // Unlike the other listeners, this one is handed straight to the current player, and the
        // manager keeps no reference to it. A player rebuilt by createMediaPlayer therefore does
        // not receive it.
        mPlayer.setOnAudioCodecFormatChanged(onAudioCodecInfoChangedListener);
    }

    /**
     * Set subtitle view.
     */
    public void setSubtitleView(SubtitleView subView) {
        String apiName = "setSubtitleView(" + subView + ")";
        if (!isPlayerAlive(apiName, false)) {
            return;
        }

        Log.d(TAG, apiName + " -->");
        mPlayer.setSubtitleView(subView);
        Log.d(TAG, apiName + " <--");
    }

    /**
     * Set subtitle view size.
     */
    public void setSubtitleViewSize(double rateOfX, double rateOfY, double rateOfWidth, double rateOfHight) {
        String apiName = "setSubtitleViewSize(" + rateOfX + ", " + rateOfY + ", " + rateOfWidth + ", " + rateOfHight + ")";
        if (!isPlayerAlive(apiName, false)) {
            return;
        }

        Log.d(TAG, apiName + " -->");
        // Rates and pixel sizes use separate overloads; the manager passes either set of values to
        // the player without range checks.
        mPlayer.setSubtitleViewSize(rateOfX, rateOfY, rateOfWidth, rateOfHight);
        Log.d(TAG, apiName + " <--");
    }

    /**
     * Set subtitle view size.
     */
    public void setSubtitleViewSize(int x, int y, int width, int hight) {
        String apiName = "setSubtitleViewSize(" + x + ", " + y + ", " + width + ", " + hight + ")";
        if (!isPlayerAlive(apiName, false)) {
            return;
        }

        Log.d(TAG, apiName + " -->");
        mPlayer.setSubtitleViewSize(x, y, width, hight);
        Log.d(TAG, apiName + " <--");
    }

    /**
     * Set rate of line spacing.
     */
    public void setRateOfLineSpacing(float rate) {
        String apiName = "setRateOfLineSpacing(" + rate + ")";
        if (!isPlayerAlive(apiName, false)) {
            return;
        }

        Log.d(TAG, apiName + " -->");
        // The rate is passed unchecked to the player.
        mPlayer.setRateOfLineSpacing(rate);
        Log.d(TAG, apiName + " <--");
    }


    /**
     * Set resource priority of player. Only 0 and 1 are accepted.
     *
     * @return true succeed setting, false fail setting
     */
    public boolean setResourcePriority(int priority) {
        String apiName = "setResourcePriority(" + priority + ")";
        if (!isPlayerAlive(apiName, false)) {
            return false;
        }
        // Only 0 or 1 reaches the player. For example, priority 2 logs an error, leaves the player
        // unchanged and returns false, and a released manager also returns false.
        if ((priority == 0) || (priority == 1)) {

            Log.d(TAG, apiName + " -->");
            mPlayer.setResourcePriority(priority);
            Log.d(TAG, apiName + " <--");
            return true;

        } else {
            Log.d(TAG, apiName + " -->");
            Log.e(TAG, apiName + " the priority is invalid value");
            Log.d(TAG, apiName + " <--");
            return false;
        }
    }

    /**
     * The shared guard for every instance method; a missing player is logged at debug level with
     * ALREADY_REMOVED appended to the API name. When isTraceLogging is true, a successful check
     * also logs the API name.
     */
    private boolean isPlayerAlive(String apiName, boolean isTraceLogging) {

        if (mPlayer == null) {
            Log.d(TAG, apiName + ALREADY_REMOVED);
            return false;
        }

        if (isTraceLogging) {
            Log.d(TAG, apiName);
        }

        return true;
    }

    /**
     * Checks whether DTCP is supported by MediaDrm.
     */
    private boolean isExoPlayer() {
        // Probes support by constructing a MediaDrm for the DTCP UUID and closing it at once. It
        // returns true when the scheme is accepted and false on UnsupportedSchemeException, and
        // setDataSource falls back to MediaPlayerImpl only on false.
        try {
            MediaDrm mediaDrm = new MediaDrm(DtcpIpDrmSessionManager.UUID_FOR_DTCP);
            mediaDrm.close();
            // DTCP is supported.
            return true;
        } catch (UnsupportedSchemeException e) {
            return false;
        }
    }

    /**
     * Returns the version of this library.
     */
    public static String getVersion() {
        // Both constructors log this string before creating any player.
        return "3.0.217";
    }

    /** The callbacks of {@link Listeners}, under the names MediaPlayer users know. */
    public interface OnPreparedListener extends Listeners.OnPreparedListener {}

    /**
     * Adds no methods to Listeners.OnErrorListener, so any implementation of it can be passed to
     * setOnErrorListener.
     */
    public interface OnErrorListener extends Listeners.OnErrorListener {}

    public interface OnCompletionListener extends Listeners.OnCompletionListener {}
}
