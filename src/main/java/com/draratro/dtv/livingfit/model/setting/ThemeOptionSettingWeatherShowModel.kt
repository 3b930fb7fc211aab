/*
 * Binds the weather-visibility setting to the preference's weatherShow flag through a delegate
 * that reads it and, on write, stores it and notifies listeners.
 */
package com.draratro.dtv.livingfit.model.setting

import com.draratro.dtv.livingfit.util.LogUploadUtil
import kotlin.reflect.KProperty

class ThemeOptionSettingWeatherShowModel(
  logUploadUtil: LogUploadUtil,
  private val themeOptionPreference: ThemeOptionPreference
) : ThemeOptionValueSettingModel<Boolean>(
    SettingType.WEATHER_VISIBILITY,
    logUploadUtil,
    object : Delegate<Boolean> {
      override fun getValue(thisRef: Any?, property: KProperty<*>): Boolean {
        if (thisRef is ThemeOptionSettingWeatherShowModel) {
          return thisRef.themeOptionPreference.weatherShow
        }
        // With any other receiver the value reads as true and writes are ignored.
        return true
      }

      override fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) {
        if (thisRef is ThemeOptionSettingWeatherShowModel) {
          thisRef.themeOptionPreference.weatherShow = value
          // Runs after the store, so listeners that read value see the new flag.
          thisRef.notifyChange()
        }
      }
    }

) {

}
