/*
 * Reads and writes Google Photos playback state through the Preference base class in the store
 * named google_photos_preference: the user, the chosen albums and the album, page and photo
 * currently playing, plus a read-only shuffle flag.
 */
package com.draratro.dtv.livingfit.theme.googlephotos.model

import android.content.Context
import com.draratro.dtv.livingfit.model.Preference
import javax.inject.Inject

class GooglePhotosPreference @Inject constructor(context: Context) : Preference(context, "google_photos_preference") {

    var userId: String?
        get() = getString(KEY_USER_ID, null)
        set(value) = setPreference(KEY_USER_ID, value)

    var selectedAlbumIds: List<String>?
        get() {
            // Album ids are kept as one comma-joined string, so "a,b" reads back as ["a", "b"]; a
            // missing or empty value reads as an empty list, never null.
            val albums = getString(KEY_SELECTED_ALBUMS, null)
            return when {
                albums.isNullOrEmpty() -> emptyList()
                else -> albums.split(",")
            }
        }
        set(value) {
            // Writes nothing when the new list equals the stored one; for example, setting an
            // empty list while nothing is stored leaves the store untouched, but null is written
            // because null never equals the getter's empty list.
            if (value == selectedAlbumIds) {
                return
            }

            setPreference(KEY_SELECTED_ALBUMS, value?.joinToString(","))
        }

    var playingAlbum: String?
        get() = getString(KEY_PLAYING_ALBUM, null)
        set(value) = setPreference(KEY_PLAYING_ALBUM, value)

    var playingPage: String?
        get() = getString(KEY_PLAYING_PAGE, null)
        set(value) = setPreference(KEY_PLAYING_PAGE, value)

    var playingPhoto: String?
        get() = getString(KEY_PLAYING_PHOTO, null)
        set(value) = setPreference(KEY_PLAYING_PHOTO, value)

    /** Whether photos play in shuffle order; off unless stored. */
    val shuffleMode: Boolean
        get() = getBoolean(KEY_SHUFFLE_MODE, false)

    companion object {
        private const val KEY_USER_ID = "user_id"
        private const val KEY_SELECTED_ALBUMS = "selected_albums"
        private const val KEY_PLAYING_ALBUM = "playing_album"
        private const val KEY_PLAYING_PAGE = "playing_page"
        private const val KEY_PLAYING_PHOTO = "playing_photo"
        private const val KEY_SHUFFLE_MODE = "shuffle_mode"
    }
}
