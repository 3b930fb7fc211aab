/*
 * Works out which what's-new entries and which introduced themes should still be shown, by
 * comparing each entry's version with the last-read version stored in FeatureIntroPreference. Call
 * initialize() first to copy the theme list from ThemeRepository; until then the theme queries see
 * an empty list. markAsRead() stores the newest version, marks every copied theme as introduced,
 * then clears the copy.
 */
package com.draratro.dtv.livingfit.model.introduction

import android.content.Context
import com.draratro.dtv.livingfit.R
import com.draratro.dtv.livingfit.theme.ThemeRepository
import com.draratro.dtv.livingfit.theme.common.model.Theme
import javax.inject.Inject

class WhatsNewRepository @Inject constructor(
    private val context: Context,
    private val featureIntroPreference: FeatureIntroPreference,
    private val themeRepository: ThemeRepository,
) {
    /**
     * isAvailable lets an entry be hidden whatever its version; the two version-1 entries pass {
     * false }, so they never show.
     */
    data class WhatsNewEntry(
        val version: Int,
        val imageId: Int,
        val descriptionId: Int,
        val isAvailable: (context: Context) -> Boolean = { true },
    )

    private var introduceThemes: List<Theme> = emptyList()

    /**
     * Must stay ordered newest first, because markAsRead stores the version of the first entry.
     */
    private val whatsNew: List<WhatsNewEntry> = listOf(
        WhatsNewEntry(2, 0, R.string.whats_new_update_theme_selection_screen),
        WhatsNewEntry(1, 0, R.string.whats_new_timer_setting, { false }),
        WhatsNewEntry(1, 0, R.string.whats_new_screensaver_setting, { false }),
    )

    fun initialize() {
        introduceThemes = themeRepository.introduceThemes
    }

    fun hasWhatsNew(): Boolean {
        // An entry counts only if it is available and newer than the stored version; with stored
        // version 1, only the version-2 entry qualifies.
        return whatsNew.any { entry ->
            entry.isAvailable(context) && featureIntroPreference.whatsNewVersion < entry.version
        }
    }

    fun getWhatsNew(): List<WhatsNewEntry> {
        return whatsNew.filter { entry ->
            entry.isAvailable(context) && featureIntroPreference.whatsNewVersion < entry.version
        }
    }

    fun markAsRead() {
        if (whatsNew.isNotEmpty()) {
            // Storing the first (highest) version makes every current entry count as read: stored
            // 2 gives 2 < 2 false.
            featureIntroPreference.whatsNewVersion = whatsNew.first().version
        }
        setIntroduced()
    }

    fun hasIntroduceThemes(): Boolean {
        return introduceThemes.isNotEmpty()
    }

    fun getNewThemes(): List<Theme> {
        // Themes never updated (updateCount 0) count as new, and any positive count counts as
        // updated, so the two lists split the copied themes with no overlap.
        return introduceThemes.filter { theme ->
            theme.updateCount == 0
        }
    }

    fun getUpdatedThemes(): List<Theme> {
        return introduceThemes.filter { theme ->
            theme.updateCount > 0
        }
    }

    private fun setIntroduced() {
        introduceThemes.forEach { theme ->
            themeRepository.setIntroduced(theme.id)
        }
        // Clearing makes hasIntroduceThemes false until initialize() copies the list again.
        introduceThemes = emptyList()
    }
}
