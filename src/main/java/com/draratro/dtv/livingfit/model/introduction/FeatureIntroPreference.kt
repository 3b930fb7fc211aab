/*
 * Keeps feature-intro and what's-new progress in the "feature_intro_preference" store, reading
 * through the Preference base class's typed getters and writing through setPreference. Each
 * property maps to one key, except featureIntroVersion, which also reads an older boolean
 * completion flag.
 */
package com.draratro.dtv.livingfit.model.introduction

import android.content.Context
import com.draratro.dtv.livingfit.model.Preference
import javax.inject.Inject

class FeatureIntroPreference @Inject constructor(context: Context) :
    Preference(context, "feature_intro_preference") {

    companion object {
        private const val KEY_FEATURE_INTRO_VERSION = "feature_intro_version"
        private const val KEY_INTRODUCED_THEME_IDS = "introduced_theme_ids"

        private const val KEY_WHATS_NEW_VERSION = "whats_new_version"

        // Boolean flag read as version 1 when no version number is stored.
        private const val KEY_FEATURE_INTRO_COMPLETED = "feature_intro_completed"
    }

    var featureIntroVersion: Int
        get() {
            var version = getInt(KEY_FEATURE_INTRO_VERSION, 0)
            // A stored 0 or negative number falls back to the boolean flag, e.g. no int and flag
            // true gives 1, a stored 3 gives 3; setting 0 brings back the flag's value.
            if (version <= 0) {
                version = if (getBoolean(KEY_FEATURE_INTRO_COMPLETED, false)) 1 else 0
            }
            return version
        }
        set(value) {
            // Only the int key is written; the old flag stays, but any positive value then wins
            // over it.
            setPreference(KEY_FEATURE_INTRO_VERSION, value)
        }

    var whatsNewVersion: Int
        get() = getInt(KEY_WHATS_NEW_VERSION, 0)
        set(value) {
            setPreference(KEY_WHATS_NEW_VERSION, value)
        }

    var introducedThemeIds: Set<String>
        get() = getStringSet(KEY_INTRODUCED_THEME_IDS, null) ?: emptySet()
        set(value) {
            setPreference(KEY_INTRODUCED_THEME_IDS, value)
        }

}
