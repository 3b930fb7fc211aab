package com.draratro.dtv.livingfit.model.introduction

import com.draratro.dtv.livingfit.util.LogUploadUtil

data class FeatureIntroPage(
    val title: String,
    val description: String,
    val switchItems: List<SwitchItem>,
    val buttonItems: List<ButtonItem>,
    val additionalLayoutId: Int?,
    val pageId: LogUploadUtil.FeatureIntroPageId,
    val initialFocusIndex: Int = 0,
    val showThemePreviewImages: Boolean = true,
) {
    /**
     * Declared in the body, so equals, hashCode and copy ignore it, and a copy starts without the
     * callback.
     */
    var onSelected: (() -> Unit)? = null

    data class SwitchItem(
        val name: String,
        val check: Boolean,
        val disableToast: String?,
        val action: (Boolean) -> Unit,
        val focusChange: (Boolean) -> Unit,
    ) {
        var onAvailabilityChanged: ((Boolean) -> Unit)? = null
        var isAvailable: Boolean = true
            set(value) {
                // The callback fires only on a real change, so assigning the current value again
                // notifies no one.
                if (field != value) {
                    field = value
                    onAvailabilityChanged?.invoke(value)
                }
            }
    }

    data class ButtonItem(
        val name: String,
        val iconId: Int = 0,
        val action: () -> Unit
    )
}
