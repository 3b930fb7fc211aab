/*
 * Builds the setting entries for each settings screen, picked by ParentType in getSettingItems.
 * Each call creates new item and model objects and passes the shared context, theme repository,
 * option preference and log upload helpers into them. Some screens depend on state at call time.
 * The current theme's player capability adds Google Photos entries, and device and permission
 * checks choose the slideshow and startup entries. Player settings stored through
 * addPlayerSettings add notices to the About screen until removePlayerSettings clears them. Items
 * that depend on one another are built in the same call so they can be passed to each other.
 */
package com.draratro.dtv.livingfit.view.setting.item

import android.content.Context
import android.util.Log
import com.draratro.dtv.livingfit.R
import com.draratro.dtv.livingfit.model.info.MusicMetadataChanger
import com.draratro.dtv.livingfit.model.setting.ParentType
import com.draratro.dtv.livingfit.model.setting.SettingType
import com.draratro.dtv.livingfit.model.setting.StartupThemeTimeZone
import com.draratro.dtv.livingfit.model.setting.ThemeOptionPreference
import com.draratro.dtv.livingfit.model.setting.ThemeOptionSettingAmbientVolumeModel
import com.draratro.dtv.livingfit.model.setting.ThemeOptionSettingBgmInfoShowModel
import com.draratro.dtv.livingfit.model.setting.ThemeOptionSettingBgmVolumeModel
import com.draratro.dtv.livingfit.model.setting.ThemeOptionSettingBrightnessModel
import com.draratro.dtv.livingfit.model.setting.ThemeOptionSettingClockPositionModel
import com.draratro.dtv.livingfit.model.setting.ThemeOptionSettingClockShowModel
import com.draratro.dtv.livingfit.model.setting.ThemeOptionSettingMatColorModel
import com.draratro.dtv.livingfit.model.setting.ThemeOptionSettingMatShowModel
import com.draratro.dtv.livingfit.model.setting.ThemeOptionSettingPhotosInfoShowModel
import com.draratro.dtv.livingfit.model.setting.ThemeOptionSettingPlaySoundOnScreenSaverModel
import com.draratro.dtv.livingfit.model.setting.ThemeOptionSettingScreenSaverEnabledModel
import com.draratro.dtv.livingfit.model.setting.ThemeOptionSettingSlideshowIntervalModel
import com.draratro.dtv.livingfit.model.setting.ThemeOptionSettingStartupThemeModel
import com.draratro.dtv.livingfit.model.setting.ThemeOptionSettingWeatherShowModel
import com.draratro.dtv.livingfit.theme.PlayerSettings
import com.draratro.dtv.livingfit.theme.ThemeRepository
import com.draratro.dtv.livingfit.theme.common.model.Capability
import com.draratro.dtv.livingfit.theme.common.model.Theme
import com.draratro.dtv.livingfit.theme.googlephotos.model.GooglePhotosClient
import com.draratro.dtv.livingfit.theme.googlephotos.model.GooglePhotosPreference
import com.draratro.dtv.livingfit.util.DeviceUtil
import com.draratro.dtv.livingfit.util.LogUploadUtil
import com.draratro.dtv.livingfit.util.PackageUtil
import javax.inject.Inject

class SettingItemProvider @Inject constructor(
    private val context: Context,
    private val themeRepository: ThemeRepository,
    private val themeOptionPreference: ThemeOptionPreference,
    private val logUploadUtil: LogUploadUtil,
    private val musicMetadataChanger: MusicMetadataChanger,
    private val deviceUtil: DeviceUtil,
    private val googlePhotosClient: GooglePhotosClient,
    private val googlePhotosPreference: GooglePhotosPreference
) {
    /**
     * Null until addPlayerSettings is called; only createAboutItems reads it.
     */
    private var playerSettings: PlayerSettings? = null
    /**
     * Resolved once at construction and never refreshed; canStartScreenSaverActivity checks it for
     * null to choose which startup entry is offered.
     */
    private val screenSaverIntent = PackageUtil.retrieveScreenSaverIntent(context)

    /**
     * The when has no else branch, so it covers every ParentType value; a new enum value will not
     * compile until it gets a branch here.
     */
    fun getSettingItems(type: ParentType): List<SettingItem> {
        return when (type) {
            ParentType.ROOT -> createRootItems()
            ParentType.SOUND -> createSoundItems()
            ParentType.DISPLAY -> createDisplayItems()
            ParentType.ITEM_DISPLAY -> createItemDisplaySettingsItems()
            ParentType.SLIDESHOW -> createSlideshowItems()
            ParentType.STARTUP -> createStartupItems()
            ParentType.STARTUP_THEME -> createStartupThemeItems()
            ParentType.SCREEN_SAVER -> createScreenSaverSettingsItem()
            ParentType.ABOUT -> createAboutItems()
        }
    }

    /**
     * Replaces any earlier value, so only the most recently added settings feed the About screen.
     */
    fun addPlayerSettings(settings: PlayerSettings) {
        playerSettings = settings
    }

    fun removePlayerSettings() {
        playerSettings = null
    }

    private fun createRootItems(): List<SettingItem> {
        val items = mutableListOf<SettingItem>()

        val soundItem = SoundSettingItem(context)
        // A null current theme takes the else branch, so no Google Photos entries are added.
        when (themeRepository.currentTheme?.playerCapability) {
            Capability.Player.GOOGLEPHOTO -> {
                items.add(GooglePhotosSelectAlbumItem(context))
                items.add(GooglePhotosSignOutItem(context, googlePhotosClient, googlePhotosPreference))
                // divideTop is set only when the album and sign-out entries sit above the sound
                // entry.
                soundItem.apply {
                    divideTop = true
                }
            }
            else -> Unit // do nothing
        }
        // The remaining root entries always follow in this fixed order, after any Google Photos
        // entries.
        items.apply {
            add(soundItem)
            add(DisplaySettingItem(context))
            add(SlideshowSettingItem(context))
            add(StartupSettingItem(context))
            add(AboutSettingItem(context))
        }

        return items
    }

    /**
     * The play-sound entry gets null as its third argument here, while the screen saver screen
     * passes its enabled toggle in that position.
     */
    private fun createSoundItems(): List<SettingItem> {
        return listOf(
            BgmVolumeSettingItem(
                context,
                themeRepository,
                ThemeOptionSettingBgmVolumeModel(logUploadUtil, themeOptionPreference)
            ),
            AmbientVolumeSettingItem(
                context,
                themeRepository,
                ThemeOptionSettingAmbientVolumeModel(logUploadUtil, themeOptionPreference)
            ),
            PlaySoundOnScreenSaverItem(
                context,
                SettingType.PLAY_SOUND_ON_SCREEN_SAVER,
                null,
                ThemeOptionSettingPlaySoundOnScreenSaverModel(
                    SettingType.PLAY_SOUND_ON_SCREEN_SAVER, logUploadUtil, themeOptionPreference
                )
            )
        )
    }

    private fun createDisplayItems(): List<SettingItem> {
        return listOf(
            BrightnessSettingItem(context,
                ThemeOptionSettingBrightnessModel(logUploadUtil, themeOptionPreference)),
            ItemDisplaySettingItem(context, themeRepository)
        )
    }

    private fun createItemDisplaySettingsItems(): List<SettingItem> {
        val items = mutableListOf<SettingItem>()

        items.add(GroupTitleItem(context,
            context.getString(R.string.theme_option_setting_display_item_group_title)))

        // The three show toggles are kept in locals because the clock position and weather
        // location entries below are given them.
        val clockShowItem = ClockShowSettingItem(context,
             ThemeOptionSettingClockShowModel(logUploadUtil, themeOptionPreference))
        val weatherShowItem = WeatherShowSettingItem(context,
             ThemeOptionSettingWeatherShowModel(logUploadUtil, themeOptionPreference))
        val bgmInfoShowItem = BgmInfoShowSettingItem(context,
            musicMetadataChanger,
            ThemeOptionSettingBgmInfoShowModel(logUploadUtil, themeOptionPreference))

        items.apply {
            add(clockShowItem)
            add(weatherShowItem)
            add(bgmInfoShowItem)
            add(GroupTitleItem(context,
                context.getString(R.string.theme_option_setting_other_group_title)))
            add(ClockPositionSettingItem(
                    context,
                    clockShowItem,
                    weatherShowItem,
                    bgmInfoShowItem,
                    ThemeOptionSettingClockPositionModel(logUploadUtil, themeOptionPreference)))
            add(WeatherLocationSettingItem(context, weatherShowItem))
        }

        // The theme is read once so the null check, the capability test and the name in the group
        // title all use the same theme.
        val theme = themeRepository.currentTheme
        if (theme != null && theme.playerCapability == Capability.Player.GOOGLEPHOTO) {
            items.apply {
                add(GroupTitleItem(context,
                    context.getString(R.string.theme_option_setting_display_item_only_selected_theme, theme.name)).apply {
                            divideTop = true})
                add(GooglePhotosInfoShowItem(context,
                    ThemeOptionSettingPhotosInfoShowModel(logUploadUtil, themeOptionPreference)))
            }
        }

        return items
    }

    private fun createSlideshowItems(): List<SettingItem> {
        // Read once so the interval model, the mat show entry and the mat color entry all get the
        // same device result.
        val isOledModel = deviceUtil.isOLEDModel()
        return mutableListOf<SettingItem>().apply {
            add(SlideshowIntervalSettingItem(
                context, themeRepository,
                ThemeOptionSettingSlideshowIntervalModel(isOledModel, logUploadUtil, themeOptionPreference)))
            // Kept in a local because the mat color entry is given it.
            val matShowItem = MatShowSettingItem(
                    context,
                    isOledModel,
                    themeRepository,
                    ThemeOptionSettingMatShowModel(logUploadUtil, themeOptionPreference))
            add(matShowItem)
            add(MatColorSettingItem(context,
                isOledModel,
                matShowItem,
                ThemeOptionSettingMatColorModel(logUploadUtil, themeOptionPreference)))
        }
    }

    private fun createStartupItems(): List<SettingItem> {
        val items = mutableListOf<SettingItem>()

        items.apply {
            add(StartupThemeSettingItem(context))
            add(TimerSettingItem(context))
            // There are three outcomes: a screen saver intent gives the start entry. Otherwise the
            // secure settings permission gives the settings entry. Without it, neither entry is
            // added and a warning is logged.
            if (canStartScreenSaverActivity()) {
                add(StartScreenSaverSettingsItem(context))
            } else {
                if (PackageUtil.hasWriteSecureSettingsPermission(context)) {
                    add(ScreenSaverSettingItem(context))
                } else {
                    Log.w(TAG, "Could not enable ScreenSaver Settings menu")
                }
            }
        }

        return items
    }

    private fun createStartupThemeItems(): List<SettingItem> {
        val items = mutableListOf<SettingItem>()
        items.add(HelpTextItem(
            context, context.getString(R.string.theme_option_setting_startup_theme_help_text)))
        // Each time zone gets its own children: first a "last displayed" choice with a null theme,
        // then one choice per theme in allThemes order. With three themes, that makes four radio
        // items, all bound to the same timeZone.
        fun createStartupThemeTimeZoneChildItems(timeZone: StartupThemeTimeZone): List<RadioButtonSettingItem> {
            fun createChildItem(theme: Theme?, text: String) = object :
                RadioButtonSettingItem(
                    context,
                    ThemeOptionSettingStartupThemeModel(
                            timeZone,
                            theme,
                            logUploadUtil,
                            themeRepository,
                            themeOptionPreference),
                    text
                ) {
                // Choosing an option navigates back; with no listener attached the safe call does
                // nothing.
                override fun onClick() {
                    actionListener?.onBack()
                }
            }
            return mutableListOf<RadioButtonSettingItem>().apply {
                add(createChildItem(
                        null, context.getString(R.string.theme_option_setting_startup_theme_last_displayed)))
                addAll(themeRepository.allThemes.map {
                    createChildItem(it, it.name)
                })
            }
        }
        fun createStartupThemeTimeZoneItem(timeZone: StartupThemeTimeZone) = StartupThemeTimeZoneSettingItem(
            context,
            timeZone,
            themeRepository,
            themeOptionPreference,
            createStartupThemeTimeZoneChildItems(timeZone))

        // Each time zone entry is added in this order and builds its own separate child list.
        items.add(createStartupThemeTimeZoneItem(StartupThemeTimeZone.MORNING))
        items.add(createStartupThemeTimeZoneItem(StartupThemeTimeZone.NOON))
        items.add(createStartupThemeTimeZoneItem(StartupThemeTimeZone.EVENING))
        items.add(createStartupThemeTimeZoneItem(StartupThemeTimeZone.NIGHT))

        return items
    }

    private fun createScreenSaverSettingsItem(): List<SettingItem> {
        val items = mutableListOf<SettingItem>()

        // The enabled toggle is kept in a local so the play-sound entry below can be given it.
        val screenSaverEnabledItem = ScreenSaverEnabledSettingItem(
            context,
            ThemeOptionSettingScreenSaverEnabledModel(context, logUploadUtil))
        items.apply {
            add(screenSaverEnabledItem)
            // This entry uses a different SettingType from the sound screen's play-sound entry,
            // and the model is built with that same type.
            add(PlaySoundOnScreenSaverItem(
                    context,
                    SettingType.SCREEN_SAVER_SETTINGS_PLAY_SOUND,
                    screenSaverEnabledItem,
                    ThemeOptionSettingPlaySoundOnScreenSaverModel(
                        SettingType.SCREEN_SAVER_SETTINGS_PLAY_SOUND, logUploadUtil, themeOptionPreference)))
        }

        return items
    }

    private fun createAboutItems(): List<SettingItem> {
        val itemList = mutableListOf<SettingItem>()
        itemList.add(OpenSourceLicensesItem(context))
        itemList.add(PrivacyPolicyItem(context))
        // Notices are appended after the two fixed entries. If no player settings are stored or
        // their notices are null, the screen has only those two.
        playerSettings?.notices?.let { itemList.addAll(it) }

        return itemList
    }

    private fun canStartScreenSaverActivity(): Boolean {
        return screenSaverIntent != null
    }

    companion object {
        private const val TAG = "SettingItemProvider"
    }
}
