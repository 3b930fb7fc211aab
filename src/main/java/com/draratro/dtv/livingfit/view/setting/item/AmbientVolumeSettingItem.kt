/*
 * Volume slider item whose visibility and availability depend on which themes have sound.
 */
package com.draratro.dtv.livingfit.view.setting.item

import android.content.Context
import com.draratro.dtv.livingfit.R
import com.draratro.dtv.livingfit.model.setting.ThemeOptionSettingAmbientVolumeModel
import com.draratro.dtv.livingfit.theme.ThemeRepository

class AmbientVolumeSettingItem(
    context: Context,
    private val themeRepository: ThemeRepository,
    model: ThemeOptionSettingAmbientVolumeModel
) : RangeSettingItem(
    context,
    model,
    context.getString(R.string.theme_option_setting_ambient_volume)
) {

    override val inoperableMessage =
        context.getString(R.string.theme_option_setting_warning_feature_not_available)

    override fun beforeAttachToList() {
        super.beforeAttachToList()
        // Empty allThemes, or none with sound, hides the item.
        isVisible = themeRepository.allThemes.any { it.hasSound() }
        // With no current theme the item is unavailable.
        isAvailable = themeRepository.currentTheme?.hasSound() ?: false
    }
}
