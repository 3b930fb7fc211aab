/*
 * Merges theme-supplied track metadata and media-session metadata into one set of listeners. It
 * subscribes itself to a ThemeMetadataUpdater, and each theme update pauses the session observer
 * while theme metadata exists before being passed on. Listeners added here are registered with the
 * session observer directly and get theme updates through this class.
 */
package com.draratro.dtv.livingfit.model.info

import android.content.Context
import android.graphics.Bitmap
import com.draratro.dtv.livingfit.theme.common.model.MediaEntity
import javax.inject.Inject

class MusicMetadataChanger @Inject constructor() : MusicMetadataChangedListener {
    private val mediaControllerObserver = MediaControllerObserver()
    private val themeMetadataUpdater = ThemeMetadataUpdater()

    /**
     * True when the theme supplies metadata or a media session is playing.
     */
    val hasMetadata get() = hasThemeMetadata || mediaControllerObserver.isPlaying
    val hasThemeMetadata get() = themeMetadataUpdater.hasThemeMetadata

    private val musicMetadataChangedListeners = mutableListOf<MusicMetadataChangedListener>()

    init {
        themeMetadataUpdater.musicMetadataChangedListeners.add(this)
    }

    fun startObserver(context: Context) {
        mediaControllerObserver.start(context)
    }

    fun stopObserver() {
        mediaControllerObserver.stop()
    }

    fun updateThemeMetadata(media: MediaEntity?) {
        themeMetadataUpdater.update(media)
    }

    /**
     * Registers with both sources; the observer's set ignores a repeated add, but this list does
     * not, so a listener added twice gets each theme update twice.
     */
    fun addListener(listener: MusicMetadataChangedListener) {
        mediaControllerObserver.musicMetadataChangedListeners.add(listener)
        musicMetadataChangedListeners.add(listener)
    }

    fun removeListener(listener: MusicMetadataChangedListener) {
        mediaControllerObserver.musicMetadataChangedListeners.remove(listener)
        musicMetadataChangedListeners.remove(listener)
    }

    override fun onMetadataChanged(
        metadataReceived: Boolean,
        metadataCoverUri: String,
        metadataArtist: String,
        metadataTitle: String,
        metadataAlbum: String,
        metadataCoverBitmap: Bitmap?
    ) {
        // Theme metadata takes precedence over the media session metadata
        mediaControllerObserver.paused = hasThemeMetadata
        // When the theme metadata goes away, un-pausing makes the observer resend the current
        // session state, so listeners get this theme update followed by the session's.
        musicMetadataChangedListeners.forEach {
            it.onMetadataChanged(
                metadataReceived,
                metadataCoverUri = metadataCoverUri,
                metadataArtist = metadataArtist,
                metadataTitle = metadataTitle,
                metadataAlbum = metadataAlbum,
                metadataCoverBitmap,
            )
        }
    }
}
