/*
 * Wires the screen saver enabled model to a toggle row whose title comes from a string resource,
 * with all behaviour inherited from ToggleSettingItem.
 */
package com.draratro.dtv.livingfit.view.setting.item

import android.content.Context
import com.draratro.dtv.livingfit.R
import com.draratro.dtv.livingfit.model.setting.ThemeOptionSettingScreenSaverEnabledModel

class ScreenSaverEnabledSettingItem(
    context: Context,
    model: ThemeOptionSettingScreenSaverEnabledModel
) : ToggleSettingItem(context, model, context.getString(R.string.theme_option_setting_screen_saver_settings_switch))
