/*
 * A startup settings row whose click asks the action listener to open the startup sub-layer,
 * passing this row's title for that layer.
 */
package com.draratro.dtv.livingfit.view.setting.item

import android.content.Context
import com.draratro.dtv.livingfit.R
import com.draratro.dtv.livingfit.model.setting.ParentType
import com.draratro.dtv.livingfit.model.setting.SettingType

class StartupSettingItem(
    context: Context
) : SettingItem(context, SettingType.STARTUP, context.getString(R.string.theme_option_setting_startup)) {

    override fun onClick() {
        actionListener?.onSelectNextLayer(ParentType.STARTUP, title)
    }
}
