/*
 * Offers every ClockPosition constant as a selectable setting of type CLOCK_POSITION. The current
 * choice is read from and written to ThemeOptionPreference.clockPosition through a delegate passed
 * to ThemeOptionSelectableSettingModel. Because the choice list comes from ClockPosition.values(),
 * adding an enum constant adds an option.
 */
package com.draratro.dtv.livingfit.model.setting

import com.draratro.dtv.livingfit.model.info.ClockPosition
import com.draratro.dtv.livingfit.util.LogUploadUtil
import kotlin.reflect.KProperty

class ThemeOptionSettingClockPositionModel(
    logUploadUtil: LogUploadUtil,
    private val themeOptionPreference: ThemeOptionPreference
) : ThemeOptionSelectableSettingModel<ClockPosition>(
    type = SettingType.CLOCK_POSITION,
    ClockPosition.values(),
    logUploadUtil,
    delegate = object : Delegate<ClockPosition> {
        override fun getValue(thisRef: Any?, property: KProperty<*>): ClockPosition {
            // Falls back to ThemeOptionPreference.DEFAULT_CLOCK_POSITION when thisRef is not this
            // model.
            return if (thisRef is ThemeOptionSettingClockPositionModel) {
                thisRef.themeOptionPreference.clockPosition
            } else {
                ThemeOptionPreference.DEFAULT_CLOCK_POSITION
            }
        }

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: ClockPosition) {
            if (thisRef is ThemeOptionSettingClockPositionModel) {
                // Any ClockPosition is accepted here; the choice list is not consulted before the
                // value is stored.
                thisRef.themeOptionPreference.clockPosition = value
                thisRef.notifyChange()
            }
        }
    }
)
