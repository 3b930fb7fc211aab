/*
 * Menu entry that opens the Display sub-layer when clicked.
 */
package com.draratro.dtv.livingfit.view.setting.item

import android.content.Context
import com.draratro.dtv.livingfit.R
import com.draratro.dtv.livingfit.model.setting.ParentType
import com.draratro.dtv.livingfit.model.setting.SettingType

class DisplaySettingItem(context: Context) : SettingItem(
    context,
    SettingType.DISPLAY,
    context.getString(R.string.theme_option_setting_display)
) {
    override fun onClick() {
        // Nothing happens if no action listener is set.
        actionListener?.onSelectNextLayer(ParentType.DISPLAY, title)
    }
}
