/*
 * Makes the mat color a selectable setting of type MAT_COLOR whose options are all MatColor
 * constants in declaration order. The choice is stored in ThemeOptionPreference.matColor through a
 * delegate handed to ThemeOptionSelectableSettingModel.
 */
package com.draratro.dtv.livingfit.model.setting

import com.draratro.dtv.livingfit.util.LogUploadUtil
import kotlin.reflect.KProperty

class ThemeOptionSettingMatColorModel(
    logUploadUtil: LogUploadUtil,
    private val themeOptionPreference: ThemeOptionPreference
) : ThemeOptionSelectableSettingModel<MatColor>(
    SettingType.MAT_COLOR,
    MatColor.values(),
    logUploadUtil,

    object : Delegate<MatColor> {
        override fun getValue(thisRef: Any?, property: KProperty<*>): MatColor {
            // Receivers that are not this model get ThemeOptionPreference.DEFAULT_MAT_COLOR.
            return if (thisRef is ThemeOptionSettingMatColorModel) {
                thisRef.themeOptionPreference.matColor
            } else {
                ThemeOptionPreference.DEFAULT_MAT_COLOR
            }
        }

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: MatColor) {
            if (thisRef is ThemeOptionSettingMatColorModel) {
                // The new color is persisted before notifyChange, so a read made afterwards
                // returns it.
                thisRef.themeOptionPreference.matColor = value
                thisRef.notifyChange()
            }
        }
    }
)
