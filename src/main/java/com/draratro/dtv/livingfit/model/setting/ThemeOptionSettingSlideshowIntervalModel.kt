/*
 * Offers slideshow intervals in milliseconds as a selectable setting of type SLIDESHOW_INTERVAL.
 * The chosen interval is stored in ThemeOptionPreference.slideshowInterval through a delegate
 * passed to ThemeOptionSelectableSettingModel. The list of choices is fixed at construction by
 * isOLEDModel, giving three options (30 s to 90 s) or seven (30 s to one hour).
 */
package com.draratro.dtv.livingfit.model.setting

import com.draratro.dtv.livingfit.util.LogUploadUtil
import kotlin.reflect.KProperty

class ThemeOptionSettingSlideshowIntervalModel(
    isOLEDModel: Boolean,
    logUploadUtil: LogUploadUtil,
    private val themeOptionPreference: ThemeOptionPreference
) : ThemeOptionSelectableSettingModel<Long>(
    SettingType.SLIDESHOW_INTERVAL,
    // Interval choices in milliseconds; OLED models only offer the shorter ones.
    if (isOLEDModel) arrayOf(30000L, 60000L, 90000L)
    else arrayOf(30000L, 60000L, 90000L, 300000L, 600000L, 1800000L, 3600000L),
    logUploadUtil,

    object : Delegate<Long> {
        override fun getValue(thisRef: Any?, property: KProperty<*>): Long {
            // A receiver of another type gets 60000 ms (one minute), a value that appears in both
            // the OLED and non-OLED lists.
            return if (thisRef is ThemeOptionSettingSlideshowIntervalModel) {
                thisRef.themeOptionPreference.slideshowInterval
            } else {
                60000L
            }
        }

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Long) {
            if (thisRef is ThemeOptionSettingSlideshowIntervalModel) {
                // The value passed in is stored as is; it is not matched against the interval
                // choices here.
                thisRef.themeOptionPreference.slideshowInterval = value
                thisRef.notifyChange()
            }
        }
    }
)
