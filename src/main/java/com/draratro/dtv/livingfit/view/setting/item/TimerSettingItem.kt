/*
 * A timer settings row whose click opens the timer settings screen. The row is visible only when
 * the build flag enables timer settings and a timer intent can be resolved.
 */
package com.draratro.dtv.livingfit.view.setting.item

import android.content.Context
import com.draratro.dtv.livingfit.BuildConfig
import com.draratro.dtv.livingfit.R
import com.draratro.dtv.livingfit.model.setting.SettingType
import com.draratro.dtv.livingfit.util.PackageUtil

class TimerSettingItem(
    context: Context
) : SettingItem(
    context,
    SettingType.TIMER_SETTINGS,
    context.getString(R.string.theme_option_setting_timer)
) {
    init {
        isVisible = BuildConfig.TIMER_SETTINGS && PackageUtil.retrieveTimerIntent(context) != null
    }

    override fun onClick() {
        actionListener?.onSelectNextScreen(NextScreen.TIMER_SETTINGS)
    }
}
