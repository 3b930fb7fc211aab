/*
 * A settings row labelled with the sound string; clicking it asks the action listener to open the
 * sound sub-layer under this row's title.
 */
package com.draratro.dtv.livingfit.view.setting.item

import android.content.Context
import com.draratro.dtv.livingfit.R
import com.draratro.dtv.livingfit.model.setting.ParentType
import com.draratro.dtv.livingfit.model.setting.SettingType

class SoundSettingItem(
    context: Context
) : SettingItem(
    context,
    SettingType.SOUND,
    context.getString(R.string.theme_option_setting_sound)
) {

    override fun onClick() {
        actionListener?.onSelectNextLayer(ParentType.SOUND, title)
    }

}
