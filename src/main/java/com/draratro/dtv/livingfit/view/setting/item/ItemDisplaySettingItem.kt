/*
 * A settings row that opens the item display layer and passes its own title to the listener. It is
 * available only when a current theme exists and allows the common clock. A null theme counts as
 * unavailable, and the not available warning is its inoperable message.
 */
package com.draratro.dtv.livingfit.view.setting.item

import android.content.Context
import com.draratro.dtv.livingfit.R
import com.draratro.dtv.livingfit.model.setting.ParentType
import com.draratro.dtv.livingfit.model.setting.SettingType
import com.draratro.dtv.livingfit.theme.ThemeRepository

class ItemDisplaySettingItem(
    context: Context,
    private val themeRepository: ThemeRepository
) : SettingItem(
    context,
    SettingType.ITEM_DISPLAY,
    context.getString(R.string.theme_option_setting_display_settings)
) {

    override val inoperableMessage: String =
        context.getString(R.string.theme_option_setting_warning_feature_not_available)

    override fun onClick() {
        actionListener?.onSelectNextLayer(ParentType.ITEM_DISPLAY, title)
    }

    override fun beforeAttachToList() {
        isAvailable = themeRepository.currentTheme?.allowsCommonClock() ?: false
    }
}
