/*
 * Volume slider item that is available only when the current theme has BGM.
 */
package com.draratro.dtv.livingfit.view.setting.item

import android.content.Context
import com.draratro.dtv.livingfit.model.setting.ThemeOptionSettingBgmVolumeModel
import com.draratro.dtv.livingfit.theme.ThemeRepository
import com.draratro.dtv.livingfit.R

class BgmVolumeSettingItem(
    context: Context,
    private val themeRepository: ThemeRepository,
    model: ThemeOptionSettingBgmVolumeModel
) : RangeSettingItem(
    context,
    model,
    context.getString(R.string.theme_option_setting_bgm_volume)
) {

    override val inoperableMessage =
        context.getString(R.string.theme_option_setting_warning_feature_not_available)

    override fun beforeAttachToList() {
        super.beforeAttachToList()
        // A null current theme counts as unavailable; visibility is left as set by super.
        isAvailable = themeRepository.currentTheme?.hasBgm() ?: false
    }
}
