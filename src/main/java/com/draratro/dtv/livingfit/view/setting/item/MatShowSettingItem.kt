/*
 * A toggle for showing the mat. It is hidden on OLED models and has the not available warning as
 * its inoperable message. MatColorSettingItem reads both its value and its availability.
 */
package com.draratro.dtv.livingfit.view.setting.item

import android.content.Context
import com.draratro.dtv.livingfit.R
import com.draratro.dtv.livingfit.model.setting.ThemeOptionSettingMatShowModel
import com.draratro.dtv.livingfit.theme.ThemeRepository
import com.draratro.dtv.livingfit.theme.common.model.Capability

class MatShowSettingItem(
    context: Context,
    isOLEDModel: Boolean,
    private val themeRepository: ThemeRepository,
    model: ThemeOptionSettingMatShowModel
) : ToggleSettingItem(context, model, context.getString(R.string.theme_option_setting_mat)) {

    init {
        isVisible = !isOLEDModel
    }

    override val inoperableMessage: String =
        context.getString(R.string.theme_option_setting_warning_feature_not_available)

    override fun beforeAttachToList() {
        val theme = themeRepository.currentTheme
        // The row is available when a current theme exists and either has an image or uses the
        // Google Photos player. A null theme makes it unavailable, and MatColorSettingItem then
        // treats itself as unavailable too.
        isAvailable = theme != null && (theme.hasImage() || theme.playerCapability == Capability.Player.GOOGLEPHOTO)
    }
}
