/*
 * Presents clock visibility as a Boolean setting of type CLOCK_VISIBILITY. Its storage is
 * ThemeOptionPreference.clockShow, reached through a delegate given to
 * ThemeOptionValueSettingModel.
 */
package com.draratro.dtv.livingfit.model.setting

import com.draratro.dtv.livingfit.util.LogUploadUtil
import kotlin.reflect.KProperty

class ThemeOptionSettingClockShowModel(
    logUploadUtil: LogUploadUtil,
    private val themeOptionPreference: ThemeOptionPreference
) : ThemeOptionValueSettingModel<Boolean>(
    SettingType.CLOCK_VISIBILITY,
    logUploadUtil,

    object : Delegate<Boolean> {
        override fun getValue(thisRef: Any?, property: KProperty<*>): Boolean {
            // The preference is read only through a thisRef of this class; otherwise the clock
            // counts as shown (true).
            return if (thisRef is ThemeOptionSettingClockShowModel) {
                thisRef.themeOptionPreference.clockShow
            } else {
                true
            }
        }

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) {
            if (thisRef is ThemeOptionSettingClockShowModel) {
                // notifyChange runs after the write, and only when thisRef matched; for any other
                // receiver the set is silently dropped.
                thisRef.themeOptionPreference.clockShow = value
                thisRef.notifyChange()
            }
        }
    }
)
