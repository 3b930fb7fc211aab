/*
 * Wraps the play-sound-on-screen-saver flag as a Boolean setting backed by
 * ThemeOptionPreference.playSoundOnScreenSaver, using a delegate handed to
 * ThemeOptionValueSettingModel.
 */
package com.draratro.dtv.livingfit.model.setting

import com.draratro.dtv.livingfit.util.LogUploadUtil
import kotlin.reflect.KProperty

/**
 * The SettingType comes from the caller rather than being fixed, so instances built with different
 * types all read and write the same preference field.
 */
class ThemeOptionSettingPlaySoundOnScreenSaverModel(
    type: SettingType,
    logUploadUtil: LogUploadUtil,
    private val themeOptionPreference: ThemeOptionPreference
) : ThemeOptionValueSettingModel<Boolean>(
    type,
    logUploadUtil,

    object : Delegate<Boolean> {
        override fun getValue(thisRef: Any?, property: KProperty<*>): Boolean {
            // Other receivers read false, meaning sound is off.
            return if (thisRef is ThemeOptionSettingPlaySoundOnScreenSaverModel) {
                thisRef.themeOptionPreference.playSoundOnScreenSaver
            } else {
                false
            }
        }

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) {
            if (thisRef is ThemeOptionSettingPlaySoundOnScreenSaverModel) {
                thisRef.themeOptionPreference.playSoundOnScreenSaver = value
                thisRef.notifyChange()
            }
        }
    }
)
