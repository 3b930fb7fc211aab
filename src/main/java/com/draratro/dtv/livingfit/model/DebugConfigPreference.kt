/*
 * Stores debug switches in the "debug_config_preference" store through the Preference base class
 * getters and setters. Each property reads its key with a fallback default and writes straight
 * through on assignment.
 */
package com.draratro.dtv.livingfit.model

import android.content.Context

import com.draratro.dtv.debugconfiglib.DisplayType
import com.draratro.dtv.livingfit.BuildConfig

import javax.inject.Inject

private const val KEY_DISPLAY_TYPE = "display_type"
private const val KEY_FORCE_IMAGE_VIEW_RENDERING = "force_image_view_rendering"
private const val KEY_PLAYLIST_FILTERING = "playlist_filtering"

class DebugConfigPreference @Inject constructor (context: Context) :
    Preference(context, "debug_config_preference") {

    var displayType: DisplayType
        get() {
            // The enum is stored by name; with no stored value DEFAULT is used, and a stored name
            // that matches no constant makes valueOf throw IllegalArgumentException.
            return getString(KEY_DISPLAY_TYPE, null)?.let { DisplayType.valueOf(it) }
                ?: DisplayType.DEFAULT
        }
        set(value) {
            // Writing name keeps the stored form readable by valueOf in the getter.
            setPreference(KEY_DISPLAY_TYPE, value.name)
        }

    var forceImageViewRendering: Boolean
        get() {
            return getBoolean(KEY_FORCE_IMAGE_VIEW_RENDERING, false)
        }
        set(value) {
            setPreference(KEY_FORCE_IMAGE_VIEW_RENDERING, value)
        }

    var playlistFiltering: Boolean
        get() {
            // Until it is set, the value comes from the build configuration, so builds can differ.
            return getBoolean(KEY_PLAYLIST_FILTERING, BuildConfig.PLAYLIST_FILTERING)
        }
        set(value) {
            setPreference(KEY_PLAYLIST_FILTERING, value)
        }
}
