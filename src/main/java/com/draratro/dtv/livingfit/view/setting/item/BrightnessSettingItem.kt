/*
 * Brightness slider item that opens as a standalone slider when clicked rather than inline.
 */
package com.draratro.dtv.livingfit.view.setting.item

import android.content.Context
import com.draratro.dtv.livingfit.R
import com.draratro.dtv.livingfit.model.setting.ThemeOptionSettingBrightnessModel

class BrightnessSettingItem(
    context: Context,
    model: ThemeOptionSettingBrightnessModel
) : RangeSettingItem(
    context,
    model,
    context.getString(R.string.theme_option_setting_brightness)
) {

    override fun onClick() {
        // Passes this item so the listener can drive its model; no-op without a listener.
        actionListener?.onSelectOrphanSlider(this)
    }

}
