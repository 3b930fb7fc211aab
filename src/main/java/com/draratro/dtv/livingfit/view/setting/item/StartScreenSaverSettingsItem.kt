/*
 * A settings row that, when clicked, asks the action listener to switch to the screen saver
 * settings screen; without a listener nothing happens.
 */
package com.draratro.dtv.livingfit.view.setting.item

import android.content.Context
import com.draratro.dtv.livingfit.R
import com.draratro.dtv.livingfit.model.setting.SettingType

class StartScreenSaverSettingsItem(context: Context): SettingItem(
    context,
    SettingType.SCREEN_SAVER,
    context.getString(R.string.theme_option_setting_screen_saver_settings)
) {
    override fun onClick() {
        actionListener?.onSelectNextScreen(NextScreen.SCREENSAVER_SETTINGS)
    }
}
