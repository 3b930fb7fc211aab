/*
 * Maps display types to and from lowercase content strings; fromContentValue falls back to DEFAULT
 * for any unmatched input, while fromContentValueWithCheck accepts only the three known strings.
 */
package com.draratro.dtv.debugconfiglib

import java.util.Locale

/**
 * DisplayType for DebugConfigSettings.
 */
enum class DisplayType {
    DEFAULT,
    OLED,
    LCD,
    ;

    companion object {
        fun fromContentValue(value: String): DisplayType {
            return when (value) {
                OLED.toContentValue() -> OLED
                LCD.toContentValue() -> LCD
                else -> DEFAULT
            }
        }

        /**
         * Null or unrecognised input throws IllegalArgumentException instead of defaulting.
         */
        fun fromContentValueWithCheck(value: String?): DisplayType {
            return when (value) {
                DEFAULT.toContentValue() -> DEFAULT
                OLED.toContentValue() -> OLED
                LCD.toContentValue() -> LCD
                else -> throw IllegalArgumentException("invalid display type $value")
            }
        }
    }

    /**
     * Locale.ROOT keeps the result independent of the device locale, e.g. OLED gives "oled".
     */
    fun toContentValue() =
        name.lowercase(Locale.ROOT)

}
