/*
 * Adapts an MtkMediaPlayer to MediaPlayerApi: most calls log at verbose level and forward to the
 * one player created in the constructor. Each listener setter stores the inner listener in a field
 * and registers an anonymous native listener that reads that field when the event fires, dropping
 * the native player argument. setDataSource records the Uri, and when its scheme is dtcpip the
 * prepared callback builds a local metrics bundle that getMetrics returns if the native metrics
 * are null or empty. Subtitle, resource priority, audio codec, state-change and extended
 * playback-parameter calls are stubs that do nothing or return a fixed value.
 */
package com.draratro.media.player.middleware.mediaplayermanager;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import com.google.android.exoplayer.MediaFormat;
import com.google.android.exoplayer.MediaFormatUtil;
import com.mediatek.MtkMediaPlayer;
import com.draratro.media.player.middleware.mediaplayermanager.Metrics.MetricsFormatter;
import com.draratro.media.player.middleware.subtitleview.SubtitleView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implementing InnerListeners brings its nested listener types into scope, so unqualified names
 * such as OnInfoListener below mean the inner types, while the native ones are always written with
 * the MediaPlayer qualifier.
 */
class MediaPlayerImpl implements MediaPlayerApi, InnerListeners {

    /** Custom DTCP IP stream URI scheme */
    private static final String DTCPIP_SCHEME = "dtcpip";

    private static final String TAG = "MPM_MediaPlayer";

    /**
     * Inner listeners last passed to the setters; the native wrappers read these fields at
     * callback time, so a null here silences that event without unregistering the wrapper.
     */
    private OnBufferingUpdateListener mOnBufferUpdateListener;

    private OnCompletionListener mOnCompletionListener;

    private OnErrorListener mOnErrorListener;

    private OnInfoListener mOnInfoListener;

    private OnPreparedListener mOnPreparedListener;

    private OnSeekCompleteListener mOnSeekCompleteListener;

    private OnVideoSizeChangedListener mOnVideoSizeChangedListener;

    /**
     * Created once in the constructor and never reassigned; every forwarding method dereferences
     * it directly.
     */
    private MtkMediaPlayer mPlayer;

    /**
     * Set by both setDataSource overloads and read by getMetrics and the prepared callback to
     * detect the dtcpip scheme; reset and release leave it in place until the next setDataSource.
     */
    private Uri mUri;

    /** Metrics data */
    private PersistableBundle mMetrics = new PersistableBundle();

    MediaPlayerImpl() {
        Log.d(TAG, "MediaPlayerImpl()");
        if (mPlayer != null) {
            Log.d(TAG, "already created.");
            return;
        }
        mPlayer = new MtkMediaPlayer();
    }

    @Override
    public int getAudioSessionId() {
        Log.v(TAG, "getAudioSessionId()");
        return mPlayer.getAudioSessionId();
    }

    @Override
    public int getCurrentPosition() {
        Log.v(TAG, "getCurrentPosition()");
        return mPlayer.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        Log.v(TAG, "getDuration()");
        return mPlayer.getDuration();
    }

    @Override
    public MediaCodec getMediaCodecVideo() {
        // Not supported.
        return null;
    }

    @Override
    public PersistableBundle getMetrics() {
        // The local bundle is only a fallback: a non-empty native bundle always wins, and for
        // other schemes a null native result is returned as is. Before the first prepared callback
        // the local bundle is still empty, so a dtcpip stream gets an empty bundle, not null. The
        // scheme match ignores case, so DTCPIP also matches.
        PersistableBundle metrics = mPlayer.getMetrics();
        if (metrics == null || metrics.isEmpty()) {
            if (mUri != null && DTCPIP_SCHEME.equalsIgnoreCase(mUri.getScheme())) {
                // Return metrics items parsed in local.
                return mMetrics;
            }
        }
        return metrics;
    }

    /**
     * Get metrics parsed in local.
     * @param isDtcpip value stored as the DRM type
     */
    private void getMetricsForDTCPIP(boolean isDtcpip) {
        // Runs from the prepared callback, so the size and duration queries below reach a prepared
        // player; each run builds a fresh bundle and replaces the whole local one.
        PersistableBundle metrics = new PersistableBundle();
        metrics.putBoolean("sony.exoplayer.drmType", isDtcpip);
        metrics.putInt("sony.exoplayer.videoSourceVsize", getVideoHeight());
        metrics.putInt("sony.exoplayer.videoSourceHsize", getVideoWidth());
        metrics.putLong("sony.exoplayer.duration", getDuration());
        metrics.putInt("sony.exoplayer.dynamicRangeType", getTvSignalInfo());
        // Parse filesize from query param "size".
        String paramSize = mUri.getQueryParameter("size");
        // Only the digits before the first comma are kept: size=1048576,abc stores 1048576, while
        // size=1048576 with no comma, an empty value or no parameter stores no file size entry. A
        // prefix that is not a valid long, including an empty one as in size=,x, makes
        // Long.valueOf throw NumberFormatException out of the prepared callback.
        if (!TextUtils.isEmpty(paramSize)) {
            int commaPos = paramSize.indexOf(",");
            if (commaPos != -1) {
                metrics.putLong("sony.exoplayer.fileSize", Long.valueOf(paramSize.substring(0, commaPos)));
            }
        }
        // The protocol entry is fixed to false for every stream.
        metrics.putBoolean("sony.exoplayer.protocolType", false);
        // Count track number using getTracks method.
        int numberOfVideoTrack = 0;
        int numberOfAudioTrack = 0;
        // The double cast through the raw List lets the returned list be iterated as
        // MtkMediaPlayer.Track; element types are only checked as each element is read.
        for (MtkMediaPlayer.Track track : (List<MtkMediaPlayer.Track>) (List) mPlayer.getTracks()) {
            int trackType = track.getTrackInfo().getTrackType();
            switch (trackType) {
                case MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT:
                    // Nothing to do.
                    break;
                case MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_VIDEO:
                    numberOfVideoTrack++;
                    break;
                case MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO:
                    numberOfAudioTrack++;
                    break;
                default:
                    break;
            }
        }
        // Timed text and unknown track types are not counted. mMetrics is cleared before putAll, so
        // keys written by an earlier prepare do not carry over.
        metrics.putInt("sony.exoplayer.videoTrackNumber", numberOfVideoTrack);
        metrics.putInt("sony.exoplayer.audioTrackNumber", numberOfAudioTrack);
        // Set metrics data
        mMetrics.clear();
        mMetrics.putAll(MetricsFormatter.convertAll(metrics));
    }

    @Override
    public int getSelectedTrack(int trackType) {
        Log.v(TAG, "getSelectedTrack()");
        return mPlayer.getSelectedTrack(trackType);
    }

    @Override
    public SpeedShiftRangeInfo getSpeedShiftRange() {
        // Builds a new object with the same fixed arguments on every call; nothing is asked of the
        // native player.
        return new SpeedShiftRangeInfo(0.0F, 0.0F, false);
    }

    @Override
    public int getVideoHeight() {
        Log.v(TAG, "getVideoHeight()");
        return mPlayer.getVideoHeight();
    }

    @Override
    public int getVideoWidth() {
        Log.v(TAG, "getVideoWidth()");
        return mPlayer.getVideoWidth();
    }

    @Override
    public boolean isPlaying() {
        Log.v(TAG, "isPlaying()");
        return mPlayer.isPlaying();
    }

    @Override
    public void pause() throws IllegalStateException {
        Log.v(TAG, "pause()");
        mPlayer.pause();
    }

    @Override
    public void prepare() throws IOException, IllegalStateException {
        // Both prepare overloads end in the same native synchronous prepare.
        prepare(0);
    }

    @Override
    public void prepare(int timeoutMS) throws IOException, IllegalStateException {
        // timeoutMS is not passed on; the native prepare takes no timeout.
        mPlayer.prepare();
    }

    public void prepare(final long timeoutMs) throws IOException, IllegalStateException {
    }

    @Override
    public void prepareAsync() throws IllegalStateException {
        prepareAsync(0);
    }

    @Override
    public void prepareAsync(int timeoutMS) throws IllegalStateException {
        Log.v(TAG, "prepareAsync()");
        // As with prepare, timeoutMS is not passed on.
        mPlayer.prepareAsync();
    }

    @Override
    public void release() {
        Log.v(TAG, "release()");
        mPlayer.release();
    }

    @Override
    public void reset() {
        // mUri and the local metrics are not cleared here, so they persist until the next
        // setDataSource or dtcpip prepare.
        Log.v(TAG, "reset()");
        mPlayer.reset();
    }

    @Override
    public void seekTo(int msec) throws IllegalStateException {
        Log.v(TAG, "seekTo()");
        mPlayer.seekTo(msec);
    }

    @Override
    public void setDataSource(Context context, Uri uri) throws IOException,
            IllegalArgumentException, SecurityException, IllegalStateException {
        Log.v(TAG, "setDataSource()");
        // mUri is recorded before the native call, so it changes even when setDataSource throws.
        mUri = uri;
        mPlayer.setDataSource(context, uri);
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers)
            throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        Log.v(TAG, "setDataSource()");
        // Same recording order as the two-argument overload.
        mUri = uri;
        mPlayer.setDataSource(context, uri, headers);
    }

    @Override
    public void setDisplay(SurfaceHolder sh) {
        Log.v(TAG, "setDisplay()");
        mPlayer.setDisplay(sh);
    }

    @Override
    public void setVideoScalingMode(int mode) {
        Log.v(TAG, "setVideoScalingMode()");
        mPlayer.setVideoScalingMode(mode);
    }

    @Override
    public void setPlaybackParams(PlaybackParams params) {
        Log.v(TAG, "setPlaybackParams()");
        mPlayer.setPlaybackParams(params);
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        Log.v(TAG, "setScreenOnWhilePlaying()");
        mPlayer.setScreenOnWhilePlaying(screenOn);
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        Log.v(TAG, "setVolume()");
        mPlayer.setVolume(leftVolume, rightVolume);
    }

    @Override
    public void setVolume(float volume) {
        Log.v(TAG, "setVolume()");
        // A single volume is applied to both channels, so setVolume(0.5f) equals setVolume(0.5f,
        // 0.5f).
        mPlayer.setVolume(volume, volume);
    }

    @Override
    public void start() throws IllegalStateException {
        Log.v(TAG, "start()");
        mPlayer.start();
    }

    @Override
    public void stop() throws IllegalStateException {
        Log.v(TAG, "stop()");
        mPlayer.stop();
    }

    /**
     * @see MediaPlayerApi#getTrackInfo()
     */
    @Override
    public TrackInfo[] getTrackInfo() throws IllegalStateException {
        Log.v(TAG, "getTrackInfo()");
        MediaPlayer.TrackInfo[] info = mPlayer.getTrackInfo();
        // Indexed like info; slots stay null for tracks without a format.
        MediaFormat[] mediaFormats = new MediaFormat[info.length];
        List<TrackInfo> trackInfoList = new ArrayList<TrackInfo>();
        // Every native track yields exactly one entry, including those whose format is null, so
        // index i of the result matches native track i and can be passed to selectTrack or
        // deselectTrack.
        for (int i = 0; i < info.length; i++) {
            android.media.MediaFormat mediaFormat = info[i].getFormat();
            if (mediaFormat == null) {
                Log.w(TAG, "TrackInfo index:" + i + " MediaFormat is nothing.");
                // The entry keeps its converted type but carries a null format, and the continue
                // skips the conversion that needs a format.
                trackInfoList.add(new TrackInfo(convertTrackType(info[i].getTrackType()), null));
                continue;
            } else {
                mediaFormats[i] = MediaFormatUtil.createMediaFormat(mediaFormat);
                trackInfoList.add(
                        new TrackInfo(convertTrackType(info[i].getTrackType()), mediaFormats[i]));
            }
        }
        return trackInfoList.toArray(new TrackInfo[0]);
    }

    /**
     * Convert MediaPlayer TrackType to MediaPlayerManager TrackType
     * (video: 0, audio: 1, timed text: 2, others: 0).
     */
    private int convertTrackType(int type) {
        // Starts at 0, so any native type without a case falls through default and reports the
        // video code; a metadata or subtitle track also maps to 0 and cannot be told apart from
        // video.
        int trackTypeConvert = 0;
        switch (type) {
            case MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT:
                trackTypeConvert = 2;
                break;
            case MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_VIDEO:
                trackTypeConvert = 0;
                break;
            case MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO:
                trackTypeConvert = 1;
                break;
            default:
                break;
        }
        Log.d(TAG, "MediaPlayer TrackType:" + type + " Convert to MediaPlayerManager TrackType:" + trackTypeConvert);
        return trackTypeConvert;
    }

    @Override
    public void selectTrack(int index) throws IllegalStateException {
        Log.v(TAG, "selectTrack()");
        mPlayer.selectTrack(index);
    }

    @Override
    public void deselectTrack(int index) throws IllegalStateException {
        Log.v(TAG, "deselectTrack()");
        mPlayer.deselectTrack(index);
    }

    /**
     * Set Info Listener.
     *
     * @see MediaPlayerApi#setOnInfoListener(InnerListeners.OnInfoListener)
     */
    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        Log.v(TAG, "setOnInfoListener()");
        mOnInfoListener = listener;
        // Each call registers a fresh native wrapper, replacing the earlier one. The wrapper reads
        // mOnInfoListener when the event fires, so after passing null the native call gets false,
        // meaning not handled.
        mPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                Log.i(TAG, "Listener onInfo what:" + what + " extra:" + extra);
                return (mOnInfoListener != null) ?  mOnInfoListener.onInfo(what, extra) : false;
            }
        });
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        Log.v(TAG, "setOnBufferingUpdateListener()");
        mOnBufferUpdateListener = listener;
        mPlayer.setOnBufferingUpdateListener(new android.media.MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                // Only the percent is forwarded, with the native player argument dropped as in the
                // other wrappers.
                if (mOnBufferUpdateListener != null) mOnBufferUpdateListener.onBufferingUpdate(percent);
            }
        });
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        Log.v(TAG, "setOnCompletionListener()");
        mOnCompletionListener = listener;
        mPlayer.setOnCompletionListener(new android.media.MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mOnCompletionListener != null) mOnCompletionListener.onCompletion();
            }
        });
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        Log.v(TAG, "setOnErrorListener()");
        mOnErrorListener = listener;
        mPlayer.setOnErrorListener(new android.media.MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // With no inner listener the error is reported back to the native player as not
                // handled.
                return (mOnErrorListener != null) ? mOnErrorListener.onError(what, extra) : false;
            }
        });
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        Log.v(TAG, "setOnPreparedListener()");
        mOnPreparedListener = listener;
        mPlayer.setOnPreparedListener(new android.media.MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                Log.v(TAG, "onPrepared()");
                // Local metrics are built before the inner listener runs, so getMetrics called
                // from that listener already sees them. This is the only place they are built, so
                // without a registered prepared listener a dtcpip stream keeps an empty bundle or
                // the one from an earlier prepare.
                if (mUri != null && DTCPIP_SCHEME.equalsIgnoreCase(mUri.getScheme())) {
                    getMetricsForDTCPIP(true);
                }
                if (mOnPreparedListener != null) mOnPreparedListener.onPrepared();
            }
        });
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        Log.v(TAG, "setOnSeekCompleteListener()");
        mOnSeekCompleteListener = listener;
        mPlayer.setOnSeekCompleteListener(new android.media.MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                if (mOnSeekCompleteListener != null) mOnSeekCompleteListener.onSeekComplete();
            }
        });
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        Log.v(TAG, "setOnVideoSizeChangedListener()");
        mOnVideoSizeChangedListener = listener;
        mPlayer.setOnVideoSizeChangedListener(new android.media.MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                if (mOnVideoSizeChangedListener != null) {
                    mOnVideoSizeChangedListener.onVideoSizeChanged(width, height);
                }
            }
        });
    }

    @Override
    public void setOnStateChangedListener(StateChangedListener listener) {
        // The listener is neither stored nor registered, so no state changes are delivered.
        Log.v(TAG, "setOnStateChangedListener() .. not supported!");
    }

    /**
     * Sets the rate of line spacing of the subtitle view.
     *
     * @param spacing New subtitle view rate of line spacing
     */
    @Override
    public void setRateOfLineSpacing(float spacing) {
        // Not supported.
    }

    @Override
    public boolean setOnAudioCodecFormatChanged(OnAudioCodecInfoChangedListener listener) {
        /* Not supported. */
        return false;
    }

    /**
     * Stub implementation, use setPlaybackParams(PlaybackParams params) API.
     */
    @Override
    public void setPlaybackParams(PlaybackParams params, PlaybackParamsEx parEx) {
        // Not supported.
    }

    /**
     * Stub implementation.
     */
    @Override
    public boolean setResourcePriority(int priority) {
        // Not supported.
        return false;
    }

    /**
     * Stub implementation.
     */
    @Override
    public void setSubtitleView(SubtitleView subView) {
        // Not supported.
    }

    @Override
    public void setSubtitleViewSize(double rateX, double rateY, double rateWidth, double rateHeight) {
        // Not supported.
    }

    // Sets subtitle view size
    @Override
    public void setSubtitleViewSize(int x, int y, int width, int height) {
        // Not supported.
    }

    // Always returns 0.
    private int getTvSignalInfo() {
        // The value feeds the dynamic-range entry of the local metrics, so that entry is identical
        // for every stream.
        return 0;
    }
}
