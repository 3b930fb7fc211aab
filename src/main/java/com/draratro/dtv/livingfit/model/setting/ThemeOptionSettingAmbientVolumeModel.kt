/*
 * Binds the VOLUME_SOUND setting to ThemeOptionPreference.ambientVolume with the 0..100 volume
 * bounds.
 */
package com.draratro.dtv.livingfit.model.setting

import com.draratro.dtv.livingfit.util.LogUploadUtil

import kotlin.reflect.KProperty

class ThemeOptionSettingAmbientVolumeModel(
    logUploadUtil: LogUploadUtil,
    private val themeOptionPreference: ThemeOptionPreference
) : ThemeOptionRangeSettingModel(
    SettingType.VOLUME_SOUND,
    ThemeOptionPreference.MIN_VOLUME,
    ThemeOptionPreference.MAX_VOLUME,
    logUploadUtil,
    object : ThemeOptionValueSettingModel.Delegate<Int> {
        /**
         * The delegate is created before this instance exists, so it reaches the preference
         * through thisRef; any other thisRef reads as DEFAULT_VOLUME.
         */
        override fun getValue(thisRef: Any?, property: KProperty<*>): Int {
            return (thisRef as? ThemeOptionSettingAmbientVolumeModel)?.themeOptionPreference?.ambientVolume
                ?: ThemeOptionPreference.DEFAULT_VOLUME
        }

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Int) {
            (thisRef as? ThemeOptionSettingAmbientVolumeModel)?.also { model ->
                model.themeOptionPreference.ambientVolume = value
                // Runs only after the write; when thisRef is another type, nothing is stored and
                // no change is signalled.
                model.notifyChange()
            }
        }
    }
)
