/*
 * Toggle item for showing the clock, built from its model and a localized title, with no extra
 * behavior.
 */
package com.draratro.dtv.livingfit.view.setting.item

import android.content.Context
import com.draratro.dtv.livingfit.R
import com.draratro.dtv.livingfit.model.setting.ThemeOptionSettingClockShowModel

class ClockShowSettingItem(
    context: Context,
    model: ThemeOptionSettingClockShowModel
) : ToggleSettingItem(
    context,
    model,
    context.getString(R.string.theme_option_setting_clock)
)
