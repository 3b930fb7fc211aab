/*
 * Lists every kind of row the settings code can refer to, in blank-line groups; the first entry of
 * each group (e.g. SOUND, DISPLAY, STARTUP) has no branch in toLogItem. toLogItem turns the
 * remaining per-option entries into LogUploadUtil.SettingItem values for log upload and rejects
 * the rest.
 */
package com.draratro.dtv.livingfit.model.setting

import com.draratro.dtv.livingfit.util.LogUploadUtil

/**
 * Setting Item Type
 */
enum class SettingType {

    SELECT_ALBUM,
    GOOGLE_PHOTOS_SIGN_OUT,

    SOUND,
    VOLUME_MUSIC,
    VOLUME_SOUND,
    PLAY_SOUND_ON_SCREEN_SAVER,

    DISPLAY,
    BRIGHTNESS,

    ITEM_DISPLAY,
    CLOCK_VISIBILITY,
    CLOCK_POSITION,
    WEATHER_VISIBILITY,
    WEATHER_LOCATION,
    BGM_INFO_VISIBILITY,
    PHOTOS_INFO_VISIBILITY,

    SLIDESHOW,
    SLIDESHOW_INTERVAL,
    MAT_VISIBILITY,
    MAT_COLOR,

    STARTUP,
    STARTUP_THEME_SETTINGS,
    STARTUP_THEME_MORNING,
    STARTUP_THEME_NOON,
    STARTUP_THEME_EVENING,
    STARTUP_THEME_NIGHT,

    TIMER_SETTINGS,

    SCREEN_SAVER,
    SCREEN_SAVER_SETTINGS,
    SCREEN_SAVER_SETTINGS_ENABLED,
    SCREEN_SAVER_SETTINGS_PLAY_SOUND,

    ABOUT,
    OPEN_SOURCE_LICENSES,
    PRIVACY_POLICY,
    HELP_TEXT,

    GROUP_TITLE,
    SUB,
    PLAYER

    ;

    /**
     * Call only for entries with a branch below; every other entry, including SELECT_ALBUM,
     * WEATHER_LOCATION, STARTUP_THEME_SETTINGS, TIMER_SETTINGS, the SCREEN_SAVER and ABOUT entries
     * and the group entries, throws IllegalStateException, so check the type before logging a new
     * setting.
     */
    fun toLogItem(): LogUploadUtil.SettingItem {
        return when (this) {
            VOLUME_MUSIC -> LogUploadUtil.SettingItem.VOLUME_MUSIC
            VOLUME_SOUND -> LogUploadUtil.SettingItem.VOLUME_SOUND
            // PLAY_SOUND_ON_SCREEN_SAVER and SCREEN_SAVER_SETTINGS_PLAY_SOUND both map to
            // SCREENSAVER_PLAYSOUND, so a log entry cannot tell which of the two rows changed.
            PLAY_SOUND_ON_SCREEN_SAVER -> LogUploadUtil.SettingItem.SCREENSAVER_PLAYSOUND
            BRIGHTNESS -> LogUploadUtil.SettingItem.BRIGHTNESS
            CLOCK_VISIBILITY -> LogUploadUtil.SettingItem.CLOCK_VISIBILITY
            CLOCK_POSITION -> LogUploadUtil.SettingItem.CLOCK_POSITION
            WEATHER_VISIBILITY -> LogUploadUtil.SettingItem.WEATHER_VISIBILITY
            BGM_INFO_VISIBILITY -> LogUploadUtil.SettingItem.BGM_INFO_VISIBILITY
            PHOTOS_INFO_VISIBILITY -> LogUploadUtil.SettingItem.PHOTOS_INFO_VISIBILITY
            SLIDESHOW_INTERVAL -> LogUploadUtil.SettingItem.SLIDESHOW_INTERVAL
            MAT_VISIBILITY -> LogUploadUtil.SettingItem.MAT_VISIBILITY
            MAT_COLOR -> LogUploadUtil.SettingItem.MAT_COLOR
            STARTUP_THEME_MORNING -> LogUploadUtil.SettingItem.STARTUP_THEME_MORNING
            STARTUP_THEME_NOON -> LogUploadUtil.SettingItem.STARTUP_THEME_NOON
            STARTUP_THEME_EVENING -> LogUploadUtil.SettingItem.STARTUP_THEME_EVENING
            STARTUP_THEME_NIGHT -> LogUploadUtil.SettingItem.STARTUP_THEME_NIGHT
            SCREEN_SAVER_SETTINGS_ENABLED -> LogUploadUtil.SettingItem.SCREENSAVER_ENABLED
            SCREEN_SAVER_SETTINGS_PLAY_SOUND -> LogUploadUtil.SettingItem.SCREENSAVER_PLAYSOUND
            else -> throw IllegalStateException("not a log type")
        }
    }
}
