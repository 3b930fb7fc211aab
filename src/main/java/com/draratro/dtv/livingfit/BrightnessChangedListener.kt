/*
 * Forwards each brightness value reported by the theme option preference to the main view to
 * apply.
 */
package com.draratro.dtv.livingfit

import com.draratro.dtv.livingfit.model.setting.ThemeOptionPreference

class BrightnessChangedListener(private val mainView: MainView): ThemeOptionPreference.ThemeOptionChangedListener {
    override fun onBrightnessChanged(brightness: Int) {
        mainView.applyBrightnessConfigValue(brightness)
    }
}
