/*
 * A settings row that, when clicked, asks the action listener to open the open source license
 * screen; with no listener attached, the click does nothing.
 */
package com.draratro.dtv.livingfit.view.setting.item

import android.content.Context
import com.draratro.dtv.livingfit.R
import com.draratro.dtv.livingfit.model.setting.SettingType

class OpenSourceLicensesItem(
    context: Context
) : SettingItem(
    context,
    SettingType.OPEN_SOURCE_LICENSES,
    context.getString(R.string.theme_option_setting_open_source_license)
) {

    override fun onClick() {
        actionListener?.onSelectNextScreen(NextScreen.OPEN_SOURCE_LICENSE)
    }
}
