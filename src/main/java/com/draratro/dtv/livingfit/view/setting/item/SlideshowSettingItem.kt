/*
 * Root-menu entry that opens the slideshow settings layer.
 */
package com.draratro.dtv.livingfit.view.setting.item

import android.content.Context
import com.draratro.dtv.livingfit.R
import com.draratro.dtv.livingfit.model.setting.ParentType
import com.draratro.dtv.livingfit.model.setting.SettingType

class SlideshowSettingItem(context: Context) : SettingItem(
    context,
    SettingType.SLIDESHOW,
    context.getString(R.string.theme_option_setting_slideshow)
) {
    /**
     * The item's title is passed along with the layer type.
     */
    override fun onClick() {
        actionListener?.onSelectNextLayer(ParentType.SLIDESHOW, title)
    }
}
