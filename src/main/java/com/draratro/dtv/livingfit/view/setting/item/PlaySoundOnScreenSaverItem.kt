/*
 * A toggle for playing sound during the screen saver, with two behaviours chosen by settingType.
 * With PLAY_SOUND_ON_SCREEN_SAVER it is always available, but visible only when a screen saver
 * intent resolves and SettingsUtil.isSetAsScreensaver returns true. With any other type it is
 * always visible, and its availability follows the optional screen saver enabled toggle.
 */
package com.draratro.dtv.livingfit.view.setting.item

import android.content.Context
import com.draratro.dtv.livingfit.R
import com.draratro.dtv.livingfit.model.setting.SettingType
import com.draratro.dtv.livingfit.model.setting.ThemeOptionSettingPlaySoundOnScreenSaverModel
import com.draratro.dtv.livingfit.util.PackageUtil
import com.draratro.dtv.livingfit.util.SettingsUtil

class PlaySoundOnScreenSaverItem(
    private val context: Context,
    private val settingType: SettingType,
    private val screenSaverEnabledSettingItem: ScreenSaverEnabledSettingItem? = null,
    model: ThemeOptionSettingPlaySoundOnScreenSaverModel,
) : ToggleSettingItem(
    context,
    model,
    context.getString(R.string.theme_option_setting_play_sound_on_screen_saver)
) {
    override val inoperableMessage: String =
        context.getString(R.string.screen_saver_disabled_announcement)

    override fun beforeAttachToList() {
        if (settingType == SettingType.PLAY_SOUND_ON_SCREEN_SAVER) {
            isVisible = (PackageUtil.retrieveScreenSaverIntent(context) != null
                    && SettingsUtil.isSetAsScreensaver(context))
            isAvailable = true
        } else {
            isVisible = true
            val screenSaverEnabledSettingItemModel = screenSaverEnabledSettingItem?.model
            // Without a screen saver enabled item, the row stays unavailable. With one,
            // availability starts from that item's value and tracks every later change; turning it
            // off makes this row unavailable.
            if (screenSaverEnabledSettingItemModel != null) {
                isAvailable = screenSaverEnabledSettingItemModel.value
                screenSaverEnabledSettingItemModel.valueChangedListeners += {
                    isAvailable = screenSaverEnabledSettingItemModel.value
                }
            } else {
                isAvailable = false
            }
        }
    }
}
