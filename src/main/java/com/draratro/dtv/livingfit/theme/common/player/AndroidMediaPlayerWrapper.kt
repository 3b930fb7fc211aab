/*
 * Wraps an Android MediaPlayer behind MediaPlayerWrapper. create builds the wrapper, has
 * createPlayer set the data source and start asynchronous preparation, and keeps the player only
 * if that setup succeeded. Preparation and error results arrive later through listeners that set
 * isPrepared and forward to onPrepared and onError. Every member reaches the player through a safe
 * call, so after release or an error each becomes a no-op or returns a default.
 */
package com.draratro.dtv.livingfit.theme.common.player

import android.content.Context
import android.media.MediaPlayer
import android.util.Log
import android.view.SurfaceView
import com.draratro.dtv.livingfit.theme.common.model.MediaEntity
import java.io.IOException

/**
 * A [MediaPlayerWrapper] class that wraps the Android MediaPlayer.
 */
class AndroidMediaPlayerWrapper private constructor() : MediaPlayerWrapper {
    /**
     * Null until create succeeds, and null again after release or a playback error.
     */
    private var player: MediaPlayer? = null

    override var isPrepared = false
        private set
    override var isLooping: Boolean
        get() = player?.isLooping ?: false
        set(value) {
            player?.isLooping = value
        }
    /**
     * With no player, duration reads -1 and currentPosition reads 0.
     */
    override val duration: Long
        get() = player?.duration?.toLong() ?: -1
    override val currentPosition: Long
        get() = player?.currentPosition?.toLong() ?: 0
    override var onPrepared: (() -> Unit)? = null
    override var onError: ((MediaPlayerWrapper.ErrorType) -> Unit)? = null
    /**
     * The listener is registered only on the player that exists at assignment time; it reads the
     * field when fired, so a later reassignment still takes effect.
     */
    override var onCompletion: (() -> Unit)? = null
        set(value) {
            field = value
            player?.setOnCompletionListener { onCompletion?.invoke() }
        }
    override var onStart: (() -> Unit)? = null
        set(value) {
            field = value
            // The first video size report serves as the start signal.
            player?.setOnVideoSizeChangedListener { _, _, _ -> onStart?.invoke() }
        }

    /**
     * Seeking to 0 first makes every start play from the beginning.
     */
    override fun start() {
        player?.seekTo(0)
        player?.start()
    }

    override fun stop() {
        if (player?.isPlaying == true) {
            player?.stop()
        }
    }

    /**
     * Clearing the field turns later calls into no-ops.
     */
    override fun release() {
        player?.release()
        player = null
    }

    override fun changeVolume(volume: Float) {
        player?.setVolume(volume, volume)
    }

    private fun createPlayer(context: Context, media: MediaEntity): MediaPlayer? {
        val mediaPlayer = MediaPlayer()
        return try {
            mediaPlayer.apply {
                isLooping = true
                if (media.source.isAsset) {
                    // use closes the asset descriptor once the source is set.
                    media.source.toAssetFileDescriptor(context).use { setDataSource(it) }
                } else {
                    setDataSource(context, media.source.uri)
                }
                prepareAsync()
                isPrepared = false
                setOnPreparedListener {
                    isPrepared = true
                    onPrepared?.invoke()
                }
                // Releases the whole wrapper, so the player field becomes null before onError
                // runs.
                setOnErrorListener { _, what, extra ->
                    Log.w(TAG, "error has happened ($what, $extra)")
                    this@AndroidMediaPlayerWrapper.release()
                    onError?.invoke(MediaPlayerWrapper.ErrorType.OTHER)
                    false
                }
            }
        } catch (e: IllegalArgumentException) {
            // setDataSource failures land here; the half-built player is released and create then
            // returns null.
            Log.w(TAG, "failed to prepare source e:$e")
            mediaPlayer.release()
            null
        } catch (e: IOException) {
            Log.w(TAG, "failed to prepare source e:$e")
            mediaPlayer.release()
            null
        }
    }

    companion object {
        private const val TAG = "AndroidMediaPlayerWrapper"

        /**
         * Create new [AndroidMediaPlayerWrapper] instance.
         *
         * @param context the App's [Context]
         * @param media media specification to configure player by
         * @param surfaceView optional view to display the video on
         * @return [AndroidMediaPlayerWrapper] on successful setup or null on any errors.
         */
        fun create(context: Context, media: MediaEntity, surfaceView: SurfaceView? = null): AndroidMediaPlayerWrapper? {
            val player = AndroidMediaPlayerWrapper()
            // Attach the display surface if one is given
            player.player = player.createPlayer(context, media)?.apply {
                surfaceView?.let {
                    setDisplay(it.holder)
                }
            }
            return if (player.player != null) player else null
        }
    }
}
