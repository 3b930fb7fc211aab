/*
 * Reads artist, title, album and embedded cover art from the file behind a MediaEntity and pushes
 * the result to the registered listeners. update() cancels any extraction still running and
 * extracts on the IO dispatcher through createMetadata(). It then switches to the main dispatcher
 * to set hasThemeMetadata and notify the listeners. A null media sends a "no metadata"
 * notification only when metadata was reported before.
 */
package com.draratro.dtv.livingfit.model.info

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever

import androidx.media2.common.MediaMetadata

import com.draratro.dtv.livingfit.theme.common.model.MediaEntity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ThemeMetadataUpdater {
    var musicMetadataChangedListeners: MutableSet<MusicMetadataChangedListener> = mutableSetOf()
    /**
     * True after the last finished extraction found at least one field; the null-media branch
     * reads it to skip a redundant clear.
     */
    var hasThemeMetadata = false

    /**
     * Kept so the next update() call can cancel an extraction that is still in flight.
     */
    private var metadataJob: Job? = null

    fun update(media: MediaEntity?) {
        media?.let {
            // Reading the file blocks, so metadata is extracted on the IO dispatcher. Each call
            // starts its own coroutine and cancels the one still pending.
            metadataJob?.cancel()
            metadataJob = CoroutineScope(Dispatchers.IO).launch {
                // Any failure while reading or decoding becomes an empty MediaMetadata, which the
                // check below treats as no metadata.
                val metadata = try {
                    createMetadata(it)
                } catch (e: Exception) {
                    MediaMetadata.Builder().build()
                }

                val artist = metadata.getText(MediaMetadata.METADATA_KEY_ARTIST)?.toString()
                val title = metadata.getText(MediaMetadata.METADATA_KEY_TITLE)?.toString()
                val album = metadata.getText(MediaMetadata.METADATA_KEY_ALBUM)?.toString()
                val albumCoverBitmap: Bitmap? = metadata.getBitmap(MediaMetadata.METADATA_KEY_ALBUM_ART)
                withContext(Dispatchers.Main) {
                    // One non-null field is enough: a file with only a title still reports true,
                    // and artist, album and cover URI are sent as empty strings.
                    val hasNotNullMetadata = listOfNotNull(artist, title, album, albumCoverBitmap).isNotEmpty()
                    if (hasNotNullMetadata) {
                        hasThemeMetadata = true
                        musicMetadataChangedListeners.forEach { listener ->
                            listener.onMetadataChanged(
                                true,
                                metadataCoverUri = "",
                                metadataArtist = artist ?: "",
                                metadataTitle = title ?: "",
                                metadataAlbum = album ?: "",
                                metadataCoverBitmap = albumCoverBitmap
                            )
                        }
                    } else {
                        // Reported even if an earlier media had metadata, so listeners can clear
                        // what they show.
                        hasThemeMetadata = false
                        musicMetadataChangedListeners.forEach { listener ->
                            listener.onMetadataChanged(false)
                        }
                    }
                }
            }
        } ?: run {
            // No media: clear previously reported metadata, if any
            metadataJob?.cancel()
            if (!hasThemeMetadata) return
            // The flag and the notifications change on the main dispatcher, the same one the
            // extraction branch uses.
            CoroutineScope(Dispatchers.Main).launch {
                hasThemeMetadata = false
                musicMetadataChangedListeners.forEach { listener ->
                    listener.onMetadataChanged(false)
                }
            }
        }
    }

    /**
     * Exceptions from setDataSource propagate to update(), which substitutes empty metadata. Only
     * keys the file carries are put, so absent ones read back as null.
     */
    private fun createMetadata(media: MediaEntity): MediaMetadata = MediaMetadataRetriever().run {
        try {
        setDataSource(media.source.path)
        MediaMetadata.Builder().apply {
            extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST)?.let {
                putText(MediaMetadata.METADATA_KEY_ARTIST, it)
            }
            extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUM)?.let {
                putText(MediaMetadata.METADATA_KEY_ALBUM, it)
            }
            extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE)?.let {
                putText(MediaMetadata.METADATA_KEY_TITLE, it)
            }
            embeddedPicture?.let {
                putBitmap(MediaMetadata.METADATA_KEY_ALBUM_ART, BitmapFactory.decodeByteArray(it, 0, it.size))
            }
        }.build()
        } finally {
            // Frees the retriever whether extraction succeeded or threw.
            release()
        }
    }
}
