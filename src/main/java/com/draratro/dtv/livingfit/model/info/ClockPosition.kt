/*
 * Lists the clock placements, each pairing a label string resource and a layout resource with a
 * string key. fromString turns a stored key back into its placement.
 */
package com.draratro.dtv.livingfit.model.info

import com.draratro.dtv.livingfit.R

enum class ClockPosition(val stringId: Int, val layoutId: Int, val value: String) {
    TOP_RIGHT(
            R.string.theme_option_setting_clock_position_top_right,
            R.layout.clock_view_top_right,
            "top-right"
    ),

    BOTTOM_RIGHT(
            R.string.theme_option_setting_clock_position_bottom_right,
            R.layout.clock_view_bottom_right,
            "bottom-right"
    ),

    BOTTOM_LEFT(
            R.string.theme_option_setting_clock_position_bottom_left,
            R.layout.clock_view_bottom_left,
            "bottom-left"
    ),

    TOP_LEFT(
            R.string.theme_option_setting_clock_position_top_left,
            R.layout.clock_view_top_left,
            "top-left"
    ),

    CENTER(
            R.string.theme_option_setting_clock_position_center,
            R.layout.clock_view_center,
            "center"
    );

    companion object {
        /**
         * Used as the fallback by fromString.
         */
        fun default(): ClockPosition = TOP_LEFT

        /**
         * Matches keys exactly and case-sensitively, so null, an unknown key or "Top-Right" all
         * give TOP_LEFT. The keys are distinct, so at most one entry can match.
         */
        fun fromString(value: String?): ClockPosition {
            return ClockPosition.values().find { position ->
                position.value == value
            } ?: default()
        }
    }
}
