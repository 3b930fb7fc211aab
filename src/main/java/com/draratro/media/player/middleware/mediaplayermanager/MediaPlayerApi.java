package com.draratro.media.player.middleware.mediaplayermanager;

import android.content.Context;
import android.media.MediaCodec;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.PersistableBundle;
import android.view.SurfaceHolder;

import com.draratro.media.player.middleware.subtitleview.SubtitleView;

import java.io.IOException;
import java.util.Map;

/**
 * Backend contract behind MediaPlayerManager. Callbacks go to InnerListeners, not the public
 * Listeners. MediaPlayerImpl implements it over MtkMediaPlayer, with several methods as no-ops or
 * fixed values.
 */
interface MediaPlayerApi {

    int getAudioSessionId();

    int getCurrentPosition();

    int getDuration();

    PersistableBundle getMetrics();

    /**
     * MediaPlayerImpl returns a fixed range here, whatever the player state.
     */
    SpeedShiftRangeInfo getSpeedShiftRange();

    int getVideoHeight();

    int getVideoWidth();

    boolean isPlaying() throws IllegalStateException;

    /**
     * Like seekTo, this may throw UnsupportedOperationException where the source cannot be paused.
     */
    void pause() throws IllegalStateException, UnsupportedOperationException;

    /**
     * This is the blocking form. The prepareAsync variants return at once, and completion arrives
     * through the OnPreparedListener.
     */
    void prepare() throws IOException, IllegalStateException;

    /**
     * Prepares the player for playback.
     *
     * @param timeoutMS timeout in milliseconds
     * @throws IllegalStateException
     * @throws IOException
     */
    void prepare(final int timeoutMS) throws IOException, IllegalStateException;

    /**
     * *Asynchronously* prepares the player for playback.
     *
     * @throws IllegalStateException
     */
    void prepareAsync() throws IllegalStateException;

    /**
     * *Asynchronously* prepares the player for playback.
     *
     * @param timeoutMS timeout in milliseconds
     * @throws IllegalStateException
     */
    void prepareAsync(final int timeoutMS) throws IllegalStateException;

    /**
     * Releases resources associated with this player.
     */
    void release();

    /**
     * Resets the player to its uninitialized state.
     */
    void reset();

    /**
     * msec is in milliseconds. The declared UnsupportedOperationException lets a backend that
     * cannot seek the current source refuse.
     */
    void seekTo(int msec) throws IllegalStateException, UnsupportedOperationException;

    /**
     * Sets the data source to use.
     *
     * @param context the Context to use when resolving the Uri
     * @param uri     the Content URI of the data you want to play
     * @param headers the headers to be sent together with the request for the data
     * @throws IllegalStateException if it is called in an invalid state
     */
    void setDataSource(Context context, Uri uri, Map<String, String> headers)
            throws IOException, IllegalArgumentException, SecurityException,
            IllegalStateException;

    /**
     * Same as the three-argument form with no extra request headers.
     */
    void setDataSource(Context context, Uri uri)
            throws IOException, IllegalArgumentException, SecurityException, IllegalStateException;

    void setDisplay(SurfaceHolder sh) throws IllegalStateException;

    // Registers a listener notified when the audio codec format changes.
    boolean setOnAudioCodecFormatChanged(OnAudioCodecInfoChangedListener listener);

    /**
     * Each listener setter replaces the previous listener. In MediaPlayerImpl, passing null stops
     * delivery of that callback.
     */
    void setOnBufferingUpdateListener(InnerListeners.OnBufferingUpdateListener listener);

    void setOnCompletionListener(InnerListeners.OnCompletionListener listener);

    void setOnErrorListener(InnerListeners.OnErrorListener listener);

    void setOnInfoListener(InnerListeners.OnInfoListener listener);

    void setOnPreparedListener(InnerListeners.OnPreparedListener listener);

    void setOnSeekCompleteListener(InnerListeners.OnSeekCompleteListener listener);

    /**
     * Implementations may accept and ignore this listener. MediaPlayerImpl never calls it.
     */
    void setOnStateChangedListener(StateChangedListener listener);

    void setOnVideoSizeChangedListener(InnerListeners.OnVideoSizeChangedListener listener);

    void setPlaybackParams(final PlaybackParams params)
            throws IllegalStateException, IllegalArgumentException, UnsupportedOperationException;

    /**
     * The PlaybackParamsEx overload is separate from setPlaybackParams(PlaybackParams). An
     * implementation may ignore it, as MediaPlayerImpl does, so speed changes should not depend on
     * it alone.
     */
    void setPlaybackParams(final PlaybackParams params, final PlaybackParamsEx paramsEx)
            throws IllegalStateException, IllegalArgumentException, UnsupportedOperationException;

    /**
     * Sets the rate of line spacing of the subtitle view.
     *
     * @param spacing New subtitle view rate of line spacing
     */
    void setRateOfLineSpacing(final float spacing);

    /**
     * Sets the resource priority on a network resource.
     *
     * @param priority the resource priority
     * @return {@code true} if setting a resource priority is successful
     */
    boolean setResourcePriority(int priority);

    void setScreenOnWhilePlaying(boolean screenOn);

    /**
     * Sets SubtitleView object to output subtitle.
     *
     * @param subView SubtitleView object to set
     */
    void setSubtitleView(final SubtitleView subView);

    /**
     * Sets size which subtitle is drawn.
     *
     * @param rateX     The rate of horizontal direction in the top left of the subtitle to draw
     *                  (used by the size of the parent widget).
     * @param rateY     The rate of vertical direction in the top left of the subtitle to draw
     *                  (used by the size of the parent widget).
     * @param rateWidth The horizontal width to draw a subtitle
     *                  (used by the size of the parent widget).
     * @param rateHeight The vertical width to draw a subtitle
     *                  (used by the size of the parent widget).
     */
    void setSubtitleViewSize(final double rateX, final double rateY,
                             final double rateWidth, final double rateHeight);

    /**
     * Sets size which subtitle is drawn.
     *
     * @param x      The pixels of horizontal direction in the top left of the subtitle to draw.
     * @param y      The pixels of vertical direction in the top left of the subtitle to draw.
     * @param width  The horizontal pixels to draw a subtitle.
     * @param height The vertical pixels to draw a subtitle.
     */
    void setSubtitleViewSize(final int x, final int y,
                             final int width, final int height);

    void setVideoScalingMode(int mode) throws IllegalArgumentException;

    void setVolume(float leftVolume, float rightVolume);

    /**
     * This is a single-value form. MediaPlayerImpl applies the value to both channels.
     */
    void setVolume(float volume);

    void start() throws IllegalStateException;

    void stop() throws IllegalStateException;

    /**
     * Gets the track info.
     *
     * @throws IllegalStateException if it is called in an invalid state
     */
    TrackInfo[] getTrackInfo() throws IllegalStateException;

    /**
     * Returns the index of the track of the given type which is being selected.
     *
     * @param trackType The type of selected track.
     */
    int getSelectedTrack(final int trackType);

    /**
     * Select a track.
     *
     * @param index the index of the track to be selected.
     * @throws IllegalStateException if it is called in an invalid state
     */
    void selectTrack(final int index) throws IllegalStateException;

    /**
     * Deselect a track on specific index.
     *
     * @param index the index of the track to be deselected.
     * @throws IllegalStateException if it is called in an invalid state
     */
    void deselectTrack(final int index) throws IllegalStateException;

    /**
     * This may return null. MediaPlayerImpl always returns null, so callers must check before
     * using the codec.
     */
    MediaCodec getMediaCodecVideo();

}
