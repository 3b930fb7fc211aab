/*
 * Exposes the stored BGM-info visibility flag as a Boolean setting of type BGM_INFO_VISIBILITY. It
 * is backed by ThemeOptionPreference.bgmInfoShow through a delegate handed to
 * ThemeOptionValueSettingModel.
 */
package com.draratro.dtv.livingfit.model.setting

import com.draratro.dtv.livingfit.util.LogUploadUtil
import kotlin.reflect.KProperty

class ThemeOptionSettingBgmInfoShowModel(
    logUploadUtil: LogUploadUtil,
    private val themeOptionPreference: ThemeOptionPreference
) : ThemeOptionValueSettingModel<Boolean>(
    SettingType.BGM_INFO_VISIBILITY,
    logUploadUtil,

    object : Delegate<Boolean> {
        override fun getValue(thisRef: Any?, property: KProperty<*>): Boolean {
            // thisRef is expected to be this model; any other receiver reads true instead of the
            // stored preference.
            return if (thisRef is ThemeOptionSettingBgmInfoShowModel) {
                thisRef.themeOptionPreference.bgmInfoShow
            } else {
                true
            }
        }

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) {
            if (thisRef is ThemeOptionSettingBgmInfoShowModel) {
                // The preference is written first and notifyChange runs second, so a getValue made
                // afterwards returns the new value.
                thisRef.themeOptionPreference.bgmInfoShow = value
                thisRef.notifyChange()
            }
        }
    }
)
