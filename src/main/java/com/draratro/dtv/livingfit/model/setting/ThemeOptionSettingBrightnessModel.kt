/*
 * Exposes the stored brightness as a 0 to 100 range setting of type BRIGHTNESS. It is backed by
 * ThemeOptionPreference.brightness through a delegate given to ThemeOptionRangeSettingModel.
 */
package com.draratro.dtv.livingfit.model.setting

import com.draratro.dtv.livingfit.util.LogUploadUtil
import kotlin.reflect.KProperty

class ThemeOptionSettingBrightnessModel(
    logUploadUtil: LogUploadUtil,
    private val themeOptionPreference: ThemeOptionPreference
) : ThemeOptionRangeSettingModel(
    type = SettingType.BRIGHTNESS,
    min = 0,
    max = 100,
    logUploadUtil,
    delegate = object : Delegate<Int> {
        override fun getValue(thisRef: Any?, property: KProperty<*>): Int {
            // A receiver other than this model yields 100, the top of the range, instead of the
            // stored level.
            return if (thisRef is ThemeOptionSettingBrightnessModel) {
                thisRef.themeOptionPreference.brightness
            } else {
                100
            }
        }

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Int) {
            if (thisRef is ThemeOptionSettingBrightnessModel) {
                // Storing before calling notifyChange means a later getValue on this model returns
                // the value just set, for example 40 after setting 40.
                thisRef.themeOptionPreference.brightness = value
                thisRef.notifyChange()
            }
        }
    }
)
