/*
 * Stores the theme options in their own named preference file, each as a typed property that reads
 * with a default when nothing is stored and writes straight back. ClockPosition and MatColor are
 * saved as their value strings and parsed back with fromString, and each startup-theme period gets
 * its own key. Callers that add a ThemeOptionChangedListener hear about changes: one preference
 * listener stays registered while the list is non-empty, and it maps each changed key to the
 * matching callback with the newly read value.
 */
package com.draratro.dtv.livingfit.model.setting

import android.content.Context
import android.content.SharedPreferences

import com.draratro.dtv.livingfit.model.Preference
import com.draratro.dtv.livingfit.model.info.ClockPosition

import javax.inject.Inject

class ThemeOptionPreference @Inject constructor(
    context: Context
) : Preference(context, preferenceName = THEME_OPTION_PREF_NAME) {

    var clockShow: Boolean
        get() = getBoolean(CLOCK_SHOW, DEFAULT_CLOCK_SHOW)
        set(value) = setPreference(CLOCK_SHOW, value)

    /**
     * Stored as ClockPosition.value; the default is also passed as its string so fromString parses
     * stored and default values the same way.
     */
    var clockPosition: ClockPosition
        get() = ClockPosition.fromString(getString(CLOCK_POSITION, DEFAULT_CLOCK_POSITION.value))
        set(value) = setPreference(CLOCK_POSITION, value.value)

    /**
     * bgmVolume and ambientVolume share DEFAULT_VOLUME (50); setters store any Int, and the 0..100
     * range is kept only where MIN_VOLUME and MAX_VOLUME are passed on, as in
     * ThemeOptionSettingAmbientVolumeModel.
     */
    var bgmVolume: Int
        get() = getInt(BGM_VOLUME, DEFAULT_VOLUME)
        set(value) = setPreference(BGM_VOLUME, value)

    var ambientVolume: Int
        get() = getInt(AMBIENT_VOLUME, DEFAULT_VOLUME)
        set(value) = setPreference(AMBIENT_VOLUME, value)

    var playSoundOnScreenSaver: Boolean
        get() = getBoolean(
            PLAY_SOUND_ON_SCREEN_SAVER,
            DEFAULT_PLAY_SOUND_ON_SCREEN_SAVER
        )
        set(value) = setPreference(
            PLAY_SOUND_ON_SCREEN_SAVER,
            value
        )

    var brightness: Int
        get() = getInt(BRIGHTNESS, DEFAULT_BRIGHTNESS)
        set(value) = setPreference(BRIGHTNESS, value)

    var slideshowInterval: Long
        get() = getLong(SLIDESHOW_INTERVAL, DEFAULT_SLIDESHOW_INTERVAL)
        set(value) = setPreference(SLIDESHOW_INTERVAL, value)

    var matShow: Boolean
        get() = getBoolean(MAT_SHOW, DEFAULT_MAT_SHOW)
        set(value) = setPreference(MAT_SHOW, value)

    var matColor: MatColor
        get() = MatColor.fromString(getString(MAT_COLOR, DEFAULT_MAT_COLOR.value))
        set(value) = setPreference(MAT_COLOR, value.value)

    var weatherShow: Boolean
        get() = getBoolean(WEATHER_SHOW, DEFAULT_WEATHER_SHOW)
        set(value) = setPreference(WEATHER_SHOW, value)

    /**
     * Key is the prefix plus the period's toString label, e.g. "startup_theme_morning"; returns
     * null when no theme was saved for that period.
     */
    fun getStartupTheme(timeZone: StartupThemeTimeZone): String? {
        return getString("$STARTUP_THEME${timeZone}", null)
    }

    fun setStartupTheme(timeZone: StartupThemeTimeZone, value: String?) {
        setPreference("${STARTUP_THEME}$timeZone", value)
    }

    var bgmInfoShow: Boolean
        get() = getBoolean(BGM_INFO_SHOW, DEFAULT_BGM_INFO_SHOW)
        set(value) = setPreference(BGM_INFO_SHOW, value)

    var photosInfoShow: Boolean
        get() = getBoolean(PHOTOS_INFO_SHOW, DEFAULT_PHOTOS_INFO_SHOW)
        set(value) = setPreference(PHOTOS_INFO_SHOW, value)

    /**
     * Iterates a copy of the listener list so a callback may add or remove listeners without
     * disturbing the loop. Each value is re-read from the preferences once per listener, and keys
     * with no branch here, such as the startup themes or PLAY_SOUND_ON_SCREEN_SAVER, reach no
     * callback.
     */
    private val onSharedPreferenceChangeListener =
        SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            themeOptionChangedListeners.toList().forEach {
                when (key) {
                    SLIDESHOW_INTERVAL -> it.onSlideshowIntervalChanged(slideshowInterval)
                    BGM_INFO_SHOW -> it.onBgmInfoShowChanged(bgmInfoShow)
                    AMBIENT_VOLUME -> it.onAmbientVolumeChanged(ambientVolume)
                    BGM_VOLUME -> it.onBgmVolumeChanged(bgmVolume)
                    WEATHER_SHOW -> it.onWeatherShowChanged(weatherShow)
                    MAT_SHOW -> it.onMatShowChanged(matShow)
                    MAT_COLOR -> it.onMatColorChanged(matColor)
                    BRIGHTNESS -> it.onBrightnessChanged(brightness)
                    CLOCK_POSITION -> it.onClockPositionChanged(clockPosition)
                    CLOCK_SHOW -> it.onClockShowChanged(clockShow)
                    PHOTOS_INFO_SHOW -> it.onPhotosInfoShowChanged(photosInfoShow)
                }
            }
        }
    private val themeOptionChangedListeners = mutableListOf<ThemeOptionChangedListener>()

    /**
     * The preference listener is registered only on the first add, when the list goes from empty
     * to one entry; the list allows duplicates, so a listener added twice is called twice per
     * change.
     */
    fun addChangedListener(listener: ThemeOptionChangedListener) {
        if (themeOptionChangedListeners.isEmpty()) {
            registerChangeListener(onSharedPreferenceChangeListener)
        }
        themeOptionChangedListeners.add(listener)
    }

    /**
     * Removes one occurrence and unregisters the preference listener once the list is empty, so
     * each add should be paired with a remove.
     */
    fun removeChangedListener(listener: ThemeOptionChangedListener) {
        themeOptionChangedListeners.remove(listener)
        if (themeOptionChangedListeners.isEmpty()) {
            unregisterChangeListener(onSharedPreferenceChangeListener)
        }
    }

    /**
     * Every method has an empty default body, so implementers override only the options they react
     * to.
     */
    interface ThemeOptionChangedListener {
        fun onSlideshowIntervalChanged(slideshowInterval: Long) = Unit
        fun onBgmInfoShowChanged(bgmInfoShow: Boolean) = Unit
        fun onAmbientVolumeChanged(ambientVolume: Int) = Unit
        fun onBgmVolumeChanged(bgmVolume: Int) = Unit
        fun onWeatherShowChanged(weatherShow: Boolean) = Unit
        fun onMatShowChanged(matShow: Boolean) = Unit
        fun onMatColorChanged(matColor: MatColor) = Unit
        fun onBrightnessChanged(brightness: Int) = Unit
        fun onClockPositionChanged(clockPosition: ClockPosition) = Unit
        fun onClockShowChanged(clockShow: Boolean) = Unit
        fun onPhotosInfoShowChanged(photosInfoShow: Boolean) = Unit
    }

    companion object {

        private const val THEME_OPTION_PREF_NAME = "theme_option_preference"
        private const val CLOCK_SHOW = "clock_show"
        private const val CLOCK_POSITION = "clock_position"
        private const val BGM_VOLUME = "bgm_volume"
        private const val AMBIENT_VOLUME = "ambient_volume"
        private const val PLAY_SOUND_ON_SCREEN_SAVER = "play_sound_on_screen_saver"
        private const val BRIGHTNESS = "brightness"
        private const val SLIDESHOW_INTERVAL = "slideshow_interval"
        private const val MAT_SHOW = "mat_show"
        private const val MAT_COLOR = "mat_color"
        private const val WEATHER_SHOW = "weather_show"
        private const val STARTUP_THEME = "startup_theme_"
        private const val BGM_INFO_SHOW = "bgm_info_show"
        private const val PHOTOS_INFO_SHOW = "photos_info_show"

        /**
         * The brightness bounds describe a 0..100 scale with the default at the maximum; the
         * brightness setter does not clamp to them.
         */
        const val MAX_BRIGHTNESS = 100
        const val MIN_BRIGHTNESS = 0
        const val DEFAULT_BRIGHTNESS = MAX_BRIGHTNESS
        /**
         * 1000L * 60 = 60000.
         */
        const val DEFAULT_SLIDESHOW_INTERVAL = (1000L * 60)
        const val DEFAULT_MAT_SHOW = false
        const val DEFAULT_BGM_INFO_SHOW = true
        const val DEFAULT_PHOTOS_INFO_SHOW = true
        const val DEFAULT_CLOCK_SHOW = true
        val DEFAULT_CLOCK_POSITION = ClockPosition.default()
        const val MIN_VOLUME = 0
        const val MAX_VOLUME = 100
        const val DEFAULT_VOLUME = 50
        const val DEFAULT_PLAY_SOUND_ON_SCREEN_SAVER = false
        val DEFAULT_MAT_COLOR = MatColor.default()
        const val DEFAULT_WEATHER_SHOW = true
    }
}
