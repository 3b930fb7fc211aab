/*
 * A plain settings row that, when clicked, asks its listener to open the screen saver layer,
 * passing its own title.
 */
package com.draratro.dtv.livingfit.view.setting.item

import android.content.Context
import com.draratro.dtv.livingfit.R
import com.draratro.dtv.livingfit.model.setting.ParentType
import com.draratro.dtv.livingfit.model.setting.SettingType

class ScreenSaverSettingItem(context: Context) :
    SettingItem(context, SettingType.SCREEN_SAVER_SETTINGS, context.getString(R.string.theme_option_setting_screen_saver_settings)) {

    override fun onClick() {
        // The safe call means a click does nothing until a listener is assigned.
        actionListener?.onSelectNextLayer(ParentType.SCREEN_SAVER, title)
    }
}
