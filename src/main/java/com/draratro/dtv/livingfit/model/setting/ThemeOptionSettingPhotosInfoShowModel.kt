/*
 * Turns the photo-info visibility flag into a Boolean setting of type PHOTOS_INFO_VISIBILITY. The
 * flag is stored in ThemeOptionPreference.photosInfoShow through a delegate given to
 * ThemeOptionValueSettingModel.
 */
package com.draratro.dtv.livingfit.model.setting

import com.draratro.dtv.livingfit.util.LogUploadUtil
import kotlin.reflect.KProperty

class ThemeOptionSettingPhotosInfoShowModel(
    logUploadUtil: LogUploadUtil,
    private val themeOptionPreference: ThemeOptionPreference
) : ThemeOptionValueSettingModel<Boolean>(
    SettingType.PHOTOS_INFO_VISIBILITY,
    logUploadUtil,

    object : Delegate<Boolean> {
        override fun getValue(thisRef: Any?, property: KProperty<*>): Boolean {
            // With a receiver that is not this model, the flag reads as true without touching the
            // preference.
            return if (thisRef is ThemeOptionSettingPhotosInfoShowModel) {
                thisRef.themeOptionPreference.photosInfoShow
            } else {
                true
            }
        }

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) {
            if (thisRef is ThemeOptionSettingPhotosInfoShowModel) {
                // Assigning the same value again still calls notifyChange, because there is no
                // equality check here.
                thisRef.themeOptionPreference.photosInfoShow = value
                thisRef.notifyChange()
            }
        }
    }
)
