/*
 * Menu entry that opens the About sub-layer when clicked.
 */
package com.draratro.dtv.livingfit.view.setting.item

import android.content.Context
import com.draratro.dtv.livingfit.R
import com.draratro.dtv.livingfit.model.setting.ParentType
import com.draratro.dtv.livingfit.model.setting.SettingType

class AboutSettingItem(context: Context) : SettingItem(
    context,
    SettingType.ABOUT,
    context.getString(R.string.theme_option_setting_about)
) {

    override fun onClick() {
        // Nothing happens if no action listener is set.
        actionListener?.onSelectNextLayer(ParentType.ABOUT, title)
    }
}
