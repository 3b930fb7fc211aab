/*
 * Wraps an ExoPlayer behind the MediaPlayerWrapper interface so that one media file plays on an
 * optional surface and restarts at the end. The factory builds the media source and then, on a
 * main-thread coroutine scope, prepares a player and waits for its first READY state before
 * calling onPrepared. start waits for the first rendered frame before calling onStart, which can
 * only happen when a surface holder was supplied. A renderer error releases the player and builds
 * a new one after a delay, up to a fixed count, while other errors go straight to onError. release
 * cancels the scope, so any pending wait or rebuild is dropped.
 */
package com.draratro.dtv.livingfit.theme.common.player

import android.content.Context
import android.util.Log
import android.view.SurfaceHolder
import android.view.SurfaceView
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.video.VideoListener
import com.draratro.dtv.livingfit.R
import com.draratro.dtv.livingfit.theme.common.model.MediaEntity
import java.io.File
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ExoPlayerWrapper private constructor(
        private val context: Context, private val tag: String,
        private val mediaTag: String, private val mediaSource: MediaSource
) : MediaPlayerWrapper {

    companion object {
        private const val MAX_REINITIALIZE_COUNT = 5
        private const val RENDER_REINITIALIZE_DELAY = 1000L
        private const val TAG = "ExoPlayerWrapper"

        fun create(context: Context, media: MediaEntity, isGaplessPlay: Boolean,
                   surfaceView: SurfaceView? = null): ExoPlayerWrapper {
            // This is the file name of the source path, used in log lines; for example,
            // "/data/videos/intro.mp4" gives "intro.mp4".
            val uuid = File(media.source.path).name
            val mediaTag = media.tag
            val source = createMediaSource(context, media, isGaplessPlay)

            val instance = ExoPlayerWrapper(context, uuid, mediaTag, source)
            instance.apply {
                surfaceHandler = surfaceView?.holder
                // The player is still null at this point, so only the field is stored, and looping
                // relies on the STATE_ENDED handler seeking back to 0.
                isLooping = true
                log(Log.INFO) { "create" }
                // MainScope dispatches on the main thread, so preparation and the later callbacks
                // run there; the await suspends until the first STATE_READY.
                mainScope.launch {
                    preparePlayer()
                    deferredPlayReady.await()
                    log(Log.INFO) { "prepared" }
                    onPrepared?.invoke()
                }
            }
            instance.log(Log.DEBUG) { "Player created" }
            return instance
        }

        private fun createMediaSource(context: Context, media: MediaEntity, isGaplessPlay: Boolean): MediaSource {
            val mediaSource = ProgressiveMediaSource.Factory(DefaultDataSourceFactory(context, Util.getUserAgent(context, context.getString(R.string.app_name)))).createMediaSource(media.source.uri)

            return if (isGaplessPlay) {
                ConcatenatingMediaSource(mediaSource)
            } else {
                mediaSource
            }
        }
    }

    private var isDebug = false

    private var surfaceHandler: SurfaceHolder? = null

    private var player: SimpleExoPlayer? = null

    private val mainScope = MainScope()

    /**
     * Completed on the first STATE_READY and never reset, so isPrepared stays true across renderer
     * rebuilds.
     */
    internal val deferredPlayReady = CompletableDeferred<Unit>()
    /**
     * Completed by the video listener, which preparePlayer attaches only when a surface holder
     * exists, so without a holder this never completes.
     */
    private val deferredRenderingFirstFrame = CompletableDeferred<Unit>()

    override val isPrepared :Boolean
        get() = deferredPlayReady.isCompleted

    override var isLooping: Boolean = false
        set(value) {
            field = value
            // The repeat mode is applied only when a player exists at the time of the assignment.
            player?.repeatMode = if (value) { Player.REPEAT_MODE_ALL } else { Player.REPEAT_MODE_OFF }
        }

    /**
     * Returns -1 while there is no player, for example between a renderer failure and the rebuild.
     */
    override val duration: Long
        get() = player?.duration ?: -1

    override val currentPosition: Long
        get() = player?.currentPosition ?: 0

    override var onPrepared: (() -> Unit)? = null

    override var onError: ((MediaPlayerWrapper.ErrorType) -> Unit)? = null
    /**
     * Counts rebuilds over the wrapper's whole lifetime and is never reset, so five renderer
     * failures in total, not just consecutive ones, end the retries.
     */
    private var reinitializeCount = 0

    override var onStart: (() -> Unit)? = null

    override var onCompletion: (() -> Unit)? = null

    override fun start() {
        log(Log.INFO) { "start isPlaying: ${player?.isPlaying}" }
        // When no player exists, for example during a rebuild, nothing is set here; the rebuild
        // restores the playWhenReady value it saved.
        if (player != null && player?.isPlaying == false) {
            player?.playWhenReady = true
        }
        // Each call launches its own waiter, so two calls give two onStart callbacks. Once the
        // first frame has rendered, the callback runs immediately.
        mainScope.launch {
            deferredRenderingFirstFrame.await()
            onStart?.invoke()
        }
    }

    override fun stop() {
        log(Log.INFO) { "stop isPlaying: ${player?.isPlaying}" }
        if (player != null && player?.isPlaying == true) {
            player?.playWhenReady = false
        }
    }

    override fun release() {
        log(Log.INFO) { "release" }
        // Cancelling first stops pending prepare waits, first-frame waits and delayed rebuilds
        // from touching a released player.
        mainScope.cancel()
        releasePlayer()
        surfaceHandler = null
    }

    override fun changeVolume(volume: Float) {
        player?.volume = volume
    }

    private val playerListener = object : Player.EventListener {
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            log(Log.DEBUG) { "state is changed to [${playerStateStr(playbackState)}]" }
            when (playbackState) {
                Player.STATE_ENDED -> {
                    // Completion is reported only when playback was requested, not when the end is
                    // reached while paused.
                    if (playWhenReady) {
                        log(Log.DEBUG) { "completed current media source" }
                        onCompletion?.invoke()
                    }
                    if (isLooping) {
                        // playWhenReady is unchanged, so seeking to the start resumes playback.
                        player?.seekTo(0)
                    }
                }
                Player.STATE_READY -> {
                    // READY repeats after every buffering or seek, so only the first one completes
                    // the deferred.
                    if (!deferredPlayReady.isCompleted) {
                        deferredPlayReady.complete(Unit)
                    }
                }
            }
        }

        override fun onPlayerError(error: ExoPlaybackException) {
            log(Log.WARN) { "error occurred [${playerErrorStr(error.type)}]" }
            when (error.type) {
                ExoPlaybackException.TYPE_SOURCE -> {
                    onError?.invoke(MediaPlayerWrapper.ErrorType.SOURCE)
                }
                ExoPlaybackException.TYPE_RENDERER -> {
                    // Recreate the player after a short delay, up to a fixed number of attempts
                    if (reinitializeCount < MAX_REINITIALIZE_COUNT) {
                        reinitializeCount++
                        val resumePlayback = player?.playWhenReady == true
                        releasePlayer()
                        mainScope.launch {
                            // This coroutine runs in mainScope, so release cancels a pending
                            // rebuild.
                            delay(RENDER_REINITIALIZE_DELAY)
                            preparePlayer()
                            player?.playWhenReady = resumePlayback
                        }
                    } else {
                        log(Log.WARN) { "failed to create renderer. exceeded retry limit." }
                        onError?.invoke(MediaPlayerWrapper.ErrorType.RENDERER)
                    }
                }
                else -> {
                    onError?.invoke(MediaPlayerWrapper.ErrorType.OTHER)
                }
            }
        }
    }

    private val videoLister = object : VideoListener {
        override fun onRenderedFirstFrame() {
            log(Log.DEBUG) { "rendered first frame" }
            if (!deferredRenderingFirstFrame.isCompleted) {
                deferredRenderingFirstFrame.complete(Unit)
            }
        }
    }

    internal fun preparePlayer() {
        // Builds a fresh player each time it is called, both at creation and after each renderer
        // failure. Listeners are attached before prepare so the first state change is not missed.
        player = CustomExoPlayerBuilder.build(context).apply {
            surfaceHandler?.let {
                setVideoSurfaceHolder(surfaceHandler)
                addVideoListener(videoLister)
            }
            addListener(playerListener)
            prepare(mediaSource)
            seekTo(0)
        }
    }

    private fun releasePlayer() {
        player?.let {
            it.removeListener(playerListener)
            // Mirrors preparePlayer, which attaches the surface and the video listener only when a
            // holder exists.
            if (surfaceHandler != null) {
                it.setVideoSurfaceHolder(null)
                it.removeVideoListener(videoLister)
            }
            it.release()
        }
        player = null
    }

    private fun playerStateStr(state: Int): String {
        return when (state) {
            Player.STATE_IDLE -> "STATE_IDLE"
            Player.STATE_BUFFERING -> "STATE_BUFFERING"
            Player.STATE_READY -> "STATE_READY"
            Player.STATE_ENDED -> "STATE_ENDED"
            else -> "STATE_OTHER($state)"
        }
    }

    private fun playerErrorStr(type: Int): String {
        return when (type) {
            ExoPlaybackException.TYPE_SOURCE -> "TYPE_SOURCE"
            ExoPlaybackException.TYPE_RENDERER -> "TYPE_RENDERER"
            ExoPlaybackException.TYPE_REMOTE -> "TYPE_REMOTE"
            ExoPlaybackException.TYPE_UNEXPECTED -> "TYPE_UNEXPECTED"
            else -> "TYPE_UNKNOWN"
        }
    }

    internal fun log(logLevel: Int, messageDelegate: (() -> String)?) {
        // Messages below INFO, that is DEBUG and VERBOSE, are dropped unless isDebug is set, and
        // their lambda is never evaluated. For example, an INFO "start" message is printed as
        // "<mediaTag> player[intro.mp4] start".
        if (messageDelegate != null && (logLevel > Log.DEBUG || isDebug)) {
            Log.println(logLevel, TAG, "$mediaTag player[$tag] ${messageDelegate()}")
        }
    }
}
