/*
 * Exposes one startup-theme choice for a time zone as a Boolean setting, so several of these
 * models act as radio options. The anonymous delegate reads and writes the stored startup theme
 * through the preference, and the base class routes every access of value to it with this model as
 * receiver.
 */
package com.draratro.dtv.livingfit.model.setting

import com.draratro.dtv.livingfit.theme.ThemeRepository
import com.draratro.dtv.livingfit.theme.common.model.Theme
import com.draratro.dtv.livingfit.util.LogUploadUtil
import kotlin.reflect.KProperty

class ThemeOptionSettingStartupThemeModel(
  val timeZone: StartupThemeTimeZone,
  val theme: Theme? = null,
  logUploadUtil: LogUploadUtil,
  private val themeRepository: ThemeRepository,
  private val themeOptionPreference: ThemeOptionPreference
) : ThemeOptionValueSettingModel<Boolean>(
  timeZone.settingType, logUploadUtil,
  object : Delegate<Boolean> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): Boolean {
      var selected = false
      if (thisRef is ThemeOptionSettingStartupThemeModel) {
        if (theme != null) {
          // The stored id is read again on each call, so the result follows writes made by other
          // entries for the same time zone.
          selected = theme.id == thisRef.themeOptionPreference.getStartupTheme(timeZone)
        } else {
          // Without a theme, this entry is selected when the stored startup theme
          // for the time zone matches none of the themes in the repository
          val allThemes = thisRef.themeRepository.allThemes
          val invalidTheme = !allThemes.any {
            it.id == thisRef.themeOptionPreference.getStartupTheme(timeZone)
          }
          // Example: if the repository holds themes with ids a and b and the stored id is c, this
          // gives true; if the stored id is a, it gives false.
          selected = invalidTheme
        }
      }
      return selected
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) {
      if (thisRef is ThemeOptionSettingStartupThemeModel) {
        // Only true writes; false leaves the stored theme as it is, and an entry without a theme
        // stores null for the time zone.
        if (value) {
          thisRef.themeOptionPreference.setStartupTheme(timeZone, theme?.id)
        }
        // Listeners are told of the change even for false, when nothing was stored.
        thisRef.notifyChange()
      }
    }
  }

)
