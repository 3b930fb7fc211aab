/*
 * Holds what one feature-introduction page shows: a title, description, toggle switches and
 * buttons with their callbacks, an optional extra layout, a page id and which item takes focus
 * first. The page and each switch also carry mutable callback fields, which a consumer assigns
 * after building the object.
 */
package com.draratro.dtv.livingfit.model.introduction

import com.draratro.dtv.livingfit.util.LogUploadUtil

data class FeatureIntroPage(
    val title: String,
    val description: String,
    val switches: List<SwitchItem>,
    val buttons: List<ButtonItem>,
    val additionalLayout: Int?,
    val pageId: LogUploadUtil.FeatureIntroPageId,
    val initialFocusIndex: Int = 0,
    val showThemePreviewImages: Boolean = true,
) {
    /**
     * Declared in the class body, so equals, hashCode and copy ignore it, and a copy starts with
     * null.
     */
    var onSelected: (() -> Unit)? = null

    data class SwitchItem(
        val text: String,
        val isOn: Boolean,
        val disabledAnnouncement: String?,
        val onToggle: (Boolean) -> Unit,
        val doAnnounce: (Boolean) -> Unit,
    ) {
        var onAvailabilityChanged: ((Boolean) -> Unit)? = null
        /**
         * The setter fires onAvailabilityChanged only on a real change, so setting true twice
         * notifies nothing; a listener set afterwards misses earlier changes.
         */
        var isAvailable: Boolean = true
            set(value) {
                if (field != value) {
                    field = value
                    onAvailabilityChanged?.invoke(value)
                }
            }
    }

    data class ButtonItem(
        val text: String,
        val iconRes: Int = 0,
        val onClick: () -> Unit
    )
}
