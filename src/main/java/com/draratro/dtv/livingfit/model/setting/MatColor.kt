/*
 * Lists the mat colours offered in settings, each with a label resource, a hex colour and the
 * string stored for it.
 */
package com.draratro.dtv.livingfit.model.setting

import com.draratro.dtv.livingfit.R

enum class MatColor(val stringId: Int, val color: String, val value: String) {
    WHITE(
        stringId = R.string.theme_option_setting_mat_color_white,
        color = "#FFFFFF",
        value = "white"
    ),
    OFF_WHITE(
        stringId = R.string.theme_option_setting_mat_color_off_white,
        color = "#FFF5E3",
        value = "off-white"
    ),
    LIGHT_GRAY(
        stringId = R.string.theme_option_setting_mat_color_light_gray,
        color = "#BABABA",
        value = "light-gray"
    ),
    DARK_GRAY(
        stringId = R.string.theme_option_setting_mat_color_dark_gray,
        color = "#575B5A",
        value = "dark-gray"
    ),
    ROSE_PINK(
        stringId = R.string.theme_option_setting_mat_color_rose_pink,
        color = "#F0DEDF",
        value = "rose-pink"
    ),
    COOL_BROWN(
        stringId = R.string.theme_option_setting_mat_color_cool_brown,
        color = "#684D38",
        value = "cool-brown"
    );

    companion object {
        fun default(): MatColor {
            return OFF_WHITE
        }

        /**
         * Null or unknown strings fall back to OFF_WHITE, so a stored value that matches no entry
         * still gives a usable colour; for example "off-white" gives OFF_WHITE, and so does null.
         */
        fun fromString(value: String?): MatColor {
            return entries.firstOrNull { it.value == value } ?: default()
        }
    }
}
