/*
 * Adapts a MediaPlayerManager to MediaPlayerWrapper. create builds the wrapper, lets createPlayer
 * set the source, start asynchronous preparation and install listeners, then attaches an optional
 * surface. The onStart, onCompletion and isLooping setters register listeners on the current
 * player, so they act only once create has assigned it; onPrepared and onError are read when
 * events fire. onCompletion and isLooping replace each other's completion listener, so the last
 * one assigned wins.
 */
package com.draratro.dtv.livingfit.theme.common.player

import android.content.Context
import android.util.Log
import android.view.SurfaceView
import com.draratro.dtv.livingfit.theme.common.model.MediaEntity
import com.draratro.media.player.middleware.mediaplayermanager.Listeners
import com.draratro.media.player.middleware.mediaplayermanager.MediaPlayerManager
import java.io.IOException

class SonyExoPlayerWrapper private constructor() : MediaPlayerWrapper {
    override fun start() {
        // Seeking first means each start plays from the beginning.
        player?.seekTo(0)
        player?.start()
    }

    override fun stop() {
        // Only a playing player is stopped.
        if (player?.isPlaying() == true) {
            player?.stop()
        }
    }

    override fun release() {
        player?.release()
    }

    override fun changeVolume(volume: Float) {
        player?.setVolume(volume, volume)
    }

    /**
     * Invoked after prepared is set, so isPrepared already reads true inside the callback.
     */
    override var onPrepared: (() -> Unit)? = null

    // Whether onStart has already been notified for the current source
    private var isVideoSizeChanged = false

    override var onStart: (() -> Unit)? = null
        set(value) {
            field = value
            player?.setOnVideoSizeChangedListener { _, _, _ ->
                if (isVideoSizeChanged == false) {
                    onStart?.invoke()
                    isVideoSizeChanged = true
                }
            }
        }

    override var onCompletion: (() -> Unit)? = null
        set(value) {
            field = value
            player?.setOnCompletionListener(object : Listeners.OnCompletionListener {
                override fun onCompletion(mp: MediaPlayerManager?) {
                    onCompletion?.invoke()
                }
            })
        }

    /**
     * Every player error reaches this as ErrorType.OTHER, after the player is released.
     */
    override var onError: ((error: MediaPlayerWrapper.ErrorType) -> Unit)? = null

    private var player: MediaPlayerManager? = null

    override val isPrepared: Boolean
        get() = prepared
    private var prepared = false

    override var isLooping: Boolean = false
        set(loop) {
            field = loop
            // True installs a listener that seeks to 0 and restarts; false clears every completion
            // listener, including one from onCompletion.
            if (loop) {
                player?.setOnCompletionListener(object : Listeners.OnCompletionListener {
                    override fun onCompletion(mp: MediaPlayerManager) {
                        mp.seekTo(0)
                        mp.start()
                    }
                })
            } else {
                player?.setOnCompletionListener(null)
            }
        }

    /**
     * Without a player, duration reads -1 and currentPosition 0.
     */
    override val duration: Long
        get() = player?.getDuration()?.toLong() ?: -1L

    override val currentPosition: Long
        get() = player?.getCurrentPosition()?.toLong() ?: 0

    /**
     * Returns null when the source cannot be set or prepared; other exceptions propagate.
     */
    private fun createPlayer(context: Context, media: MediaEntity): MediaPlayerManager? {
        val newPlayer = MediaPlayerManager()
        val manager = try {
            newPlayer.apply {
                setDataSource(context, media.source.uri)
                prepareAsync()
                prepared = false
                this@SonyExoPlayerWrapper.isVideoSizeChanged = false
                setOnPreparedListener(object : Listeners.OnPreparedListener {
                    override fun onPrepared(mp: MediaPlayerManager) {
                        prepared = true
                        onPrepared?.invoke()
                    }
                })
                setOnErrorListener(object : Listeners.OnErrorListener {
                    // Returning false leaves how the player then handles the error to
                    // MediaPlayerManager.
                    override fun onError(mp: MediaPlayerManager, what: Int, extra: Int): Boolean {
                        Log.w(TAG, "failed to prepare source ($what, $extra)")
                        release()
                        onError?.invoke(MediaPlayerWrapper.ErrorType.OTHER)
                        return false
                    }
                })
                // The player field is still null here, so this only stores the flag; looping comes
                // from the listener installed directly below.
                this@SonyExoPlayerWrapper.isLooping = true
                setOnCompletionListener(object : Listeners.OnCompletionListener {
                    override fun onCompletion(mp: MediaPlayerManager) {
                        mp.seekTo(0)
                        mp.start()
                    }
                })
            }
        } catch (e: IllegalArgumentException) {
            Log.w(TAG, "failed to prepare source e:$e")
            newPlayer.release()
            null
        } catch (e: IOException) {
            Log.w(TAG, "failed to prepare source e:$e")
            newPlayer.release()
            null
        }
        return manager
    }

    companion object {
        private const val TAG = "SonyExoPlayerWrapper"

        fun create(context: Context, media: MediaEntity, surfaceView: SurfaceView? = null): SonyExoPlayerWrapper? {
            return SonyExoPlayerWrapper().apply {
                player = createPlayer(context, media)?.apply {
                    surfaceView?.let {
                        setDisplay(it.holder)
                    }
                }
                // A null player makes create itself return null, dropping the wrapper.
                player ?: return null
            }

        }
    }
}
