/*
 * Stores the current theme id, the current playlist index and the last-played positions for
 * content, BGM and BGS in a named preference store. The theme and the playlist can only be written
 * through the update methods, which reset the values that depend on them: a theme change resets
 * the playlist to 0, and a playlist change resets all three positions to 0. Callers that register
 * here are told about theme-id changes through one shared preference listener. That listener stays
 * attached only while at least one caller is registered.
 */
package com.draratro.dtv.livingfit.theme.common.model

import android.content.Context
import android.content.SharedPreferences
import com.draratro.dtv.livingfit.model.Preference
import javax.inject.Inject

class ContentPlayPreference @Inject constructor(context: Context) :
    Preference(context, "content_play_preference") {
    companion object {
        private const val KEY_CURRENT_THEME_ID = "current_theme_id"
        private const val KEY_CURRENT_PLAYLIST_INDEX = "current_playlist_index"

        private const val KEY_LAST_PLAY_CONTENT_INDEX = "last_play_content_index"

        private const val KEY_LAST_PLAY_BGM_INDEX = "last_play_bgm_index"
        private const val KEY_LAST_PLAY_BGS_INDEX = "last_play_bgs_index"
    }

    interface ContentChangedListener {
        fun onThemeChanged(themeId: String) {}
    }

    /**
     * Returns an empty string when no theme has been stored.
     */
    var currentThemeId: String
        get() = getString(KEY_CURRENT_THEME_ID, "") ?: ""
        private set(value) = setPreference(KEY_CURRENT_THEME_ID, value)

    var currentPlaylistIndex: Int
        get() = getInt(KEY_CURRENT_PLAYLIST_INDEX, 0)
        private set(value) = setPreference(KEY_CURRENT_PLAYLIST_INDEX, value)

    private val contentChangedListeners = HashSet<ContentChangedListener>()

    var lastPlayContentIndex: Int
        get() = getInt(KEY_LAST_PLAY_CONTENT_INDEX, 0)
        set(value) = setPreference(KEY_LAST_PLAY_CONTENT_INDEX, value)

    var lastPlayBgmIndex: Int
        get() = getInt(KEY_LAST_PLAY_BGM_INDEX, 0)
        set(value) = setPreference(KEY_LAST_PLAY_BGM_INDEX, value)

    var lastPlayBgsIndex: Int
        get() = getInt(KEY_LAST_PLAY_BGS_INDEX, 0)
        set(value) = setPreference(KEY_LAST_PLAY_BGS_INDEX, value)

    /**
     * The shared listener is attached only when the set goes from empty to non-empty. Because the
     * set is a HashSet, adding the same listener twice keeps only one entry.
     */
    fun addChangedListener(listener: ContentChangedListener) {
        if (contentChangedListeners.isEmpty()) {
            registerChangeListener(onSharedPreferenceChangeListener)
        }
        contentChangedListeners.add(listener)
    }

    /**
     * The shared listener is detached once the last caller is removed. Removing a listener while
     * the set is already empty detaches it again.
     */
    fun removeChangedListener(listener: ContentChangedListener) {
        contentChangedListeners.remove(listener)
        if (contentChangedListeners.isEmpty()) {
            unregisterChangeListener(onSharedPreferenceChangeListener)
        }
    }

    /**
     * Resetting the playlist through updateCurrentPlaylistIndex also sets all three last-play
     * positions back to 0.
     */
    fun updateCurrentThemeId(themeId: String) {
        currentThemeId = themeId
        updateCurrentPlaylistIndex(0)
    }

    fun updateCurrentPlaylistIndex(playlistIndex: Int) {
        currentPlaylistIndex = playlistIndex
        lastPlayContentIndex = 0
        lastPlayBgmIndex = 0
        lastPlayBgsIndex = 0
    }

    private val onSharedPreferenceChangeListener =
        SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            when (key) {
                // Only theme-id changes are passed on. The id sent to listeners is read back from
                // the store, not taken from the change event.
                KEY_CURRENT_THEME_ID -> {
                    // Iterate over a copy so listeners may unregister while being notified
                    contentChangedListeners.toList().forEach {
                        it.onThemeChanged(currentThemeId)
                    }
                }
            }
        }
}
