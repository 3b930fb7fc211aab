/*
 * Splits the day into four periods by hour, each tied to its SettingType, display string and a
 * lower-case label. toTitle builds the on-screen name with the formatted hour range, and current()
 * picks the period for the present time through DateUtil. The toString label doubles as the key
 * suffix ThemeOptionPreference uses to store each period's startup theme, so renaming a label
 * orphans saved values.
 */
package com.draratro.dtv.livingfit.model.setting

import android.content.Context
import android.text.format.DateUtils

import com.draratro.dtv.livingfit.R
import com.draratro.dtv.livingfit.util.DateUtil

import java.util.Calendar

enum class StartupThemeTimeZone(
    val settingType: SettingType,
    private val stringId: Int,
    private val startHour: Int,
    private val endHour: Int,
    private val label: String
) {
    MORNING(
        SettingType.STARTUP_THEME_MORNING,
        R.string.theme_option_setting_startup_theme_morning,
        4,
        10,
        "morning"
    ),
    NOON(
        SettingType.STARTUP_THEME_NOON,
        R.string.theme_option_setting_startup_theme_noon,
        10,
        16,
        "noon"
    ),
    EVENING(
        SettingType.STARTUP_THEME_EVENING,
        R.string.theme_option_setting_startup_theme_evening,
        16,
        20,
        "evening"
    ),
    /**
     * NIGHT runs from 20 to 4 across midnight; current() never tests this range and returns NIGHT
     * only when the other three do not match.
     */
    NIGHT(
        SettingType.STARTUP_THEME_NIGHT,
        R.string.theme_option_setting_startup_theme_night,
        20,
        4,
        "night"
    )
    ;

    fun toTitle(context: Context): String {
        return "${context.getString(stringId)} (${
            DateUtils.formatDateRange(
                context,
                getTimeMillis(startHour),
                getTimeMillis(endHour),
                DateUtils.FORMAT_SHOW_TIME
            )
        })"
    }

    /**
     * Only the time of day is set, so both ends of a range share the builder's default date.
     */
    private fun getTimeMillis(hour: Int, minute: Int = 0, second: Int = 0): Long {
        return Calendar.Builder().setTimeOfDay(hour, minute, second).build().timeInMillis
    }

    override fun toString(): String {
        return label
    }

    companion object {
        fun current(): StartupThemeTimeZone {
            return when {
                DateUtil.matchesConditionByTimeOfDay(timeZone = MORNING.toTimeZoneRange()) -> MORNING
                DateUtil.matchesConditionByTimeOfDay(timeZone = NOON.toTimeZoneRange()) -> NOON
                DateUtil.matchesConditionByTimeOfDay(timeZone = EVENING.toTimeZoneRange()) -> EVENING
                else -> NIGHT
            }
        }

        /**
         * MORNING yields "4:00:00-10:00:00"; hours are not zero-padded.
         */
        private fun StartupThemeTimeZone.toTimeZoneRange(): String {
            return "${startHour}:00:00-${endHour}:00:00"
        }
    }
}
