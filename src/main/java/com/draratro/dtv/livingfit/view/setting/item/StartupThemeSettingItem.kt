/*
 * A settings row for startup themes; clicking it asks the action listener to open the startup
 * theme sub-layer, passing its title along.
 */
package com.draratro.dtv.livingfit.view.setting.item

import android.content.Context
import com.draratro.dtv.livingfit.R
import com.draratro.dtv.livingfit.model.setting.ParentType
import com.draratro.dtv.livingfit.model.setting.SettingType

class StartupThemeSettingItem(
    context: Context
): SettingItem(
    context,
    SettingType.STARTUP_THEME_SETTINGS,
    context.getString(R.string.theme_option_setting_startup_theme_settings)
) {
    override fun onClick() {
        actionListener?.onSelectNextLayer(ParentType.STARTUP_THEME, title)
    }
}
