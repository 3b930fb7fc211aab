/*
 * Shows one startup time zone as a row whose subtitle names the stored startup theme, or a "last
 * displayed" string when the stored ID matches no theme. The radio children hold the choices.
 * beforeAttachToList hooks every child's value changes so the subtitle re-reads the stored
 * preference after each change. onClick opens the radio list with the checked child.
 */
package com.draratro.dtv.livingfit.view.setting.item

import android.content.Context
import com.draratro.dtv.livingfit.R
import com.draratro.dtv.livingfit.model.setting.StartupThemeTimeZone
import com.draratro.dtv.livingfit.model.setting.ThemeOptionPreference
import com.draratro.dtv.livingfit.theme.ThemeRepository

class StartupThemeTimeZoneSettingItem(
    private val context: Context,
    private val timeZone: StartupThemeTimeZone,
    private val themeRepository: ThemeRepository,
    private val themeOptionPreference: ThemeOptionPreference,
    private val childItems: List<RadioButtonSettingItem>
) : SettingItem(context, timeZone.settingType, timeZone.toTitle(context)) {

    override fun beforeAttachToList() {
        childItems.forEach { it.model.valueChangedListeners.add { updateSubTitle() } }
        updateSubTitle()
    }

    override fun onClick() {
        // indexOfFirst gives -1 when no child is checked, and that value is passed on unchanged.
        val i = childItems.indexOfFirst { it.model.value }
        actionListener?.onSelectRadioButtonList(childItems, title, i)
    }

    private fun updateSubTitle() {
        val themeId = themeOptionPreference.getStartupTheme(timeZone)
        val name = themeRepository.getThemeById(themeId)?.name
            ?: context.resources.getString(R.string.theme_option_setting_startup_theme_last_displayed)
        subTitle = name

    }

}
