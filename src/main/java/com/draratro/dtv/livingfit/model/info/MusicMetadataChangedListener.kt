/*
 * Callback for track updates: a received flag with cover URI, artist, title, album and an optional
 * bitmap.
 */
package com.draratro.dtv.livingfit.model.info

import android.graphics.Bitmap

interface MusicMetadataChangedListener {
    fun onMetadataChanged(
        metadataReceived: Boolean,
        metadataCoverUri: String = "",
        metadataArtist: String = "",
        metadataTitle: String = "",
        metadataAlbum: String = "",
        metadataCoverBitmap: Bitmap? = null
    )
}
