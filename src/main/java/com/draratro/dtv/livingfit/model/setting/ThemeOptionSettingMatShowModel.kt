/*
 * Exposes mat visibility as a Boolean setting of type MAT_VISIBILITY. It is backed by
 * ThemeOptionPreference.matShow through a delegate passed to ThemeOptionValueSettingModel.
 */
package com.draratro.dtv.livingfit.model.setting

import com.draratro.dtv.livingfit.util.LogUploadUtil
import kotlin.reflect.KProperty

class ThemeOptionSettingMatShowModel(
    logUploadUtil: LogUploadUtil,
    private val themeOptionPreference: ThemeOptionPreference
) : ThemeOptionValueSettingModel<Boolean>(
    SettingType.MAT_VISIBILITY,
    logUploadUtil,

    object : Delegate<Boolean> {
        override fun getValue(thisRef: Any?, property: KProperty<*>): Boolean {
            // Unlike the clock and info flags, the fallback here is false, so with an unexpected
            // receiver the mat is treated as hidden.
            return if (thisRef is ThemeOptionSettingMatShowModel) {
                thisRef.themeOptionPreference.matShow
            } else {
                false
            }
        }

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) {
            if (thisRef is ThemeOptionSettingMatShowModel) {
                // The flag is written and then the change is notified; a receiver of another type
                // leaves both untouched.
                thisRef.themeOptionPreference.matShow = value
                thisRef.notifyChange()
            }
        }
    }
)
