/*
 * Uploads a theme setting-change log through the main view whenever the content preference reports
 * a theme change, ignoring the theme id.
 */
package com.draratro.dtv.livingfit

import com.draratro.dtv.livingfit.theme.common.model.ContentPlayPreference
import com.draratro.dtv.livingfit.util.LogUploadUtil

class ContentChangedLogListener(private val mainView: MainView) : ContentPlayPreference.ContentChangedListener {
    override fun onThemeChanged(themeId: String) {
        mainView.logUploadUtil.sendChangeSettingLog(mainView.context, LogUploadUtil.SettingItem.THEME)
    }
}
