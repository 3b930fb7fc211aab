/*
 * Watches the device's media sessions through media2 controllers, one per session service token,
 * and reports the track of a playing session to registered listeners. start runs a handler thread
 * whose queue serves as the executor for every controller callback, then builds the controllers.
 * The callbacks update isPlaying and metadata, whose observers copy the title, artist, album and
 * cover URI into the music fields under the object's lock and call notifyToListeners. Listeners
 * are called on the main thread, and nothing is sent while paused. stop closes the controllers and
 * quits the thread, and calling start again while started rebuilds the controller list.
 */
package com.draratro.dtv.livingfit.model.info

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import androidx.media2.common.MediaItem
import androidx.media2.common.MediaMetadata
import androidx.media2.common.SessionPlayer
import androidx.media2.session.MediaController
import androidx.media2.session.MediaSessionManager
import androidx.media2.session.SessionCommandGroup
import java.util.concurrent.Executor
import kotlin.properties.Delegates
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MediaControllerObserver{
    /**
     * A set, so adding the same listener twice has no effect; it is iterated on the main thread
     * inside notifyToListeners.
     */
    var musicMetadataChangedListeners = mutableSetOf<MusicMetadataChangedListener>()
    /**
     * Setting true only suppresses later notifications; switching back to false resends the
     * current state, so listeners catch up on anything missed while paused.
     */
    var paused = false
        set(value) {
            if (value == field) return
            field = value
            if (!value) {
                notifyToListeners()
            }
        }

    /**
     * Listeners hear only real changes made after start; the value can be set only by this class.
     */
    var isPlaying: Boolean by Delegates.observable(false) { _, old, new ->
        if (DEBUG) Log.d(TAG, "isPlaying $old -> $new")
        if (isStarted && old != new) {
            notifyToListeners()
        }
    }
        private set

    private var metadataHandler: Handler? = null
    /**
     * Stays null before start and after stop, which makes createMediaControllerList return null.
     */
    private var executor: Executor? = null
    private var handlerThread: HandlerThread? = null
    private var mediaControllerList: List<MediaController>? = emptyList()

    /**
     * One callback object is shared by all controllers, so each method checks the other
     * controllers before changing the shared playing flag or metadata.
     */
    private val controllerCallback = object : MediaController.ControllerCallback() {
        override fun onConnected(controller: MediaController, allowedCommands: SessionCommandGroup) {
            if (DEBUG) Log.d(TAG, "onConnected to ${controller.connectedToken?.serviceName}, Capable commands: ${allowedCommands.commands.map { it.commandCode }}")
            // A playing session always wins and sets isPlaying; a paused one supplies metadata
            // only when nothing is playing; idle or error sessions are ignored on connect.
            when (controller.playerState) {
                SessionPlayer.PLAYER_STATE_PAUSED -> {
                    // A paused session does not replace the metadata of one that is playing
                    if (this@MediaControllerObserver.isPlaying)  return
                }
                SessionPlayer.PLAYER_STATE_PLAYING -> {
                    this@MediaControllerObserver.isPlaying = true
                }
                else -> return
            }
            metadata = controller.currentMediaItem?.metadata
        }

        override fun onPlayerStateChanged(controller: MediaController, state: Int) {
            if (DEBUG) debugLog(controller, "onPlayerStateChanged")
            // When this session stops, isPlaying stays true if another session is playing, but the
            // shown metadata is not switched to that session here.
            this@MediaControllerObserver.isPlaying = when(controller.playerState) {
                SessionPlayer.PLAYER_STATE_PLAYING -> {
                    metadata = controller.currentMediaItem?.metadata
                    true
                }
                else -> isOtherControllerPlaying(controller)
            }
        }

        override fun onCurrentMediaItemChanged(controller: MediaController, item: MediaItem?) {
            if (DEBUG) debugLog(controller, "onCurrentMediaItemChanged")
            when (controller.playerState) {
                // Empty on purpose: a playing session falls through to the metadata update below.
                SessionPlayer.PLAYER_STATE_PLAYING -> { }
                SessionPlayer.PLAYER_STATE_PAUSED -> {
                    // A paused session's new item is shown only when no other session is playing,
                    // matching the rule in onConnected.
                    if (isOtherControllerPlaying(controller)) {
                        return
                    }
                }
                else -> return
            }
            metadata = item?.metadata
        }

        override fun onDisconnected(controller: MediaController) {
            if (DEBUG) debugLog(controller, "onDisconnected")
            if (isOtherControllerPlaying(controller)) {
                // Another session keeps playing: its track is shown, not the disconnected one's.
                metadata = mediaControllerList?.firstOrNull {
                    it != controller && it.playerState == SessionPlayer.PLAYER_STATE_PLAYING
                }?.currentMediaItem?.metadata
                return
            }
            // isPlaying is cleared first, so a notification launched by the metadata observer
            // below reports no playback.
            isPlaying = false
            metadata = null
            // Clearing these directly keeps them empty even when the metadata observer did not
            // copy anything because the observer was not started.
            musicCoverUri = ""
            musicArtist = ""
            musicTitle = ""
            musicAlbum = ""
        }

        // Returns false when there is no controller list; the controller passed in is left out by
        // equality.
        private fun isOtherControllerPlaying(exclude: MediaController): Boolean {
            val list = mediaControllerList ?: return false
            return list
                .filterNot { it == exclude }
                .any { it.playerState == SessionPlayer.PLAYER_STATE_PLAYING }
        }

        // Called only when DEBUG is true; logs every controller's state and current title, not
        // just the one that fired.
        private fun debugLog(controller: MediaController, msg: String) {
            Log.i(TAG, "$msg: ${controller.connectedToken?.serviceName}")
            val stateTable =  mapOf(
                SessionPlayer.PLAYER_STATE_IDLE to "IDLE",
                SessionPlayer.PLAYER_STATE_PAUSED to "PAUSED",
                SessionPlayer.PLAYER_STATE_PLAYING to "PLAYING",
                SessionPlayer.PLAYER_STATE_ERROR to "ERROR",
            )
            mediaControllerList?.forEach {
                Log.i(TAG, """
                    service: ${it.connectedToken?.serviceName}
                        state: ${stateTable[it.playerState]}
                        title: ${it.currentMediaItem?.metadata?.getText(MediaMetadata.METADATA_KEY_TITLE)}
                    """.trimIndent())
            }
        }
    }

    /**
     * Does nothing before start. Each missing field becomes an empty string, and listeners are
     * told only when one of the four differs from the stored values; for example, the same track
     * sent again with identical fields causes no notification.
     */
    private var metadata: MediaMetadata? by Delegates.observable(null) { _, old, new  ->
        if (DEBUG) Log.d(TAG, "metadata has changed! $old -> $new")
        if (isStarted) {
            val title = metadata?.getText(MediaMetadata.METADATA_KEY_TITLE)?.toString() ?: ""
            val artist = metadata?.getText(MediaMetadata.METADATA_KEY_ARTIST)?.toString() ?: ""
            val album = metadata?.getText(MediaMetadata.METADATA_KEY_ALBUM)?.toString() ?: ""
            val albumArtUri = metadata?.getText(MediaMetadata.METADATA_KEY_ALBUM_ART_URI)?.toString() ?: ""
            if (title != musicTitle || artist != musicArtist || album != musicAlbum || albumArtUri != musicCoverUri) {
                // Pairs with the locked snapshot in notifyToListeners, so listeners never get a
                // mix of old and new fields.
                synchronized(this@MediaControllerObserver) {
                    musicCoverUri = albumArtUri
                    musicArtist = artist
                    musicTitle = title
                    musicAlbum = album
                }
                notifyToListeners()
            }
        }
    }

    internal var musicCoverUri = ""
    internal var musicArtist = ""
    internal var musicTitle = ""
    internal var musicAlbum = ""

    internal var isStarted = false
        private set

    /**
     * The first start needs MEDIA_CONTENT_CONTROL; without it the call returns and isStarted stays
     * false, so the next call checks the permission again.
     */
    fun start(context: Context) {
        if (isStarted) {
            // The new list is built before the old controllers are closed, and they are replaced
            // only when a list was created.
            createMediaControllerList(context)?.also {
                mediaControllerList?.forEach { controller -> controller.close() }
                mediaControllerList = it
            }
        } else {
            val granted = context.checkCallingOrSelfPermission(Manifest.permission.MEDIA_CONTENT_CONTROL) == PackageManager.PERMISSION_GRANTED
            if (!granted) {
                return
            }

            HandlerThread(TAG).also {
                it.start()
                handlerThread = it
                metadataHandler = Handler(it.looper)
                // Controller callbacks run on the handler thread
                executor = Executor { command -> metadataHandler?.post(command) }
            }
            createMediaControllerList(context)?.also {
                mediaControllerList = it
            }
            isStarted = true
        }
    }

    fun stop() {
        if (!isStarted) return
        mediaControllerList?.forEach { it.close() }
        handlerThread?.looper?.quitSafely()
        executor = null
        metadataHandler = null
        handlerThread = null
        isStarted = false
    }

    /**
     * Returns null when there is no executor; otherwise it builds one controller per session
     * service token, or an empty list when there are none.
     */
    private fun createMediaControllerList(context: Context) =
        executor?.let { executor ->
            MediaSessionManager
                .getInstance(context)
                .sessionServiceTokens.map {
                    MediaController.Builder(context).apply {
                        setControllerCallback(executor, controllerCallback)
                        setSessionToken(it)
                    }.build()
                }
        }

    internal fun notifyToListeners() {
        if (paused) return
        // Each call launches its own coroutine, and isPlaying is read when that coroutine runs,
        // not when notify was called.
        CoroutineScope(Dispatchers.Main).launch {
            if (isPlaying) {
                val (coverUri, artist, title, album) = synchronized(this@MediaControllerObserver) {
                    listOf(musicCoverUri, musicArtist, musicTitle, musicAlbum)
                }
                musicMetadataChangedListeners.forEach {
                    it.onMetadataChanged(
                        true,
                        metadataCoverUri = coverUri,
                        metadataArtist = artist,
                        metadataTitle = title,
                        metadataAlbum = album
                    )
                }
            } else {
                musicMetadataChangedListeners.forEach {
                    // Only the flag is passed, so every text field arrives as the interface's
                    // empty default.
                    it.onMetadataChanged(false)
                }
            }
        }
    }

    companion object {
        private const val TAG = "MediaControllerObserver"
        internal const val DEBUG = false
    }
}
