/*
 * Exposes the stored music volume as an integer range setting of type VOLUME_MUSIC with bounds 0
 * to 100. It reads and writes ThemeOptionPreference.bgmVolume through a delegate passed to
 * ThemeOptionRangeSettingModel.
 */
package com.draratro.dtv.livingfit.model.setting

import com.draratro.dtv.livingfit.util.LogUploadUtil
import kotlin.reflect.KProperty

class ThemeOptionSettingBgmVolumeModel(
    logUploadUtil: LogUploadUtil,
    private val themeOptionPreference: ThemeOptionPreference
) : ThemeOptionRangeSettingModel(
    type = SettingType.VOLUME_MUSIC,
    min = 0,
    max = 100,
    logUploadUtil,
    delegate = object : Delegate<Int> {
        override fun getValue(thisRef: Any?, property: KProperty<*>): Int {
            // Only a receiver of this class reaches the preference; any other thisRef gets 50, the
            // midpoint of the 0..100 range.
            return if (thisRef is ThemeOptionSettingBgmVolumeModel) {
                thisRef.themeOptionPreference.bgmVolume
            } else {
                50
            }
        }

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Int) {
            if (thisRef is ThemeOptionSettingBgmVolumeModel) {
                // The value is stored as given; nothing here checks it against min or max before
                // notifyChange is called.
                thisRef.themeOptionPreference.bgmVolume = value
                thisRef.notifyChange()
            }
        }
    }
)
