/*
 * Holds one weather report with every field nullable, plus a display temperature string and a
 * check on whether the provider may be shown.
 */
package com.draratro.dtv.livingfit.model.info

data class Forecast(
    val cityName: String?,
    val temperatureUnit: String?,
    val temperatureMax: Float?,
    val temperatureMin: Float?,
    val temperatureCurrent: Float?,
    val precipProb: Int?,
    val weatherDescription: String?,
    val weatherImage: String?,
    val providerName: String?,
    val providerMessage: String?,
    val providerImage: String?,
    val providerPattern: String?,
    ) {
    val temperatureString: String?
        get() {
            temperatureCurrent ?: return null
            // toInt truncates toward zero, and only the unit "metric" gives Celsius. For example,
            // 21.7 with "metric" gives "21°C", while -3.9 with any other or null unit gives
            // "-3°F".
            return "${temperatureCurrent.toInt()}${if (temperatureUnit == "metric") "\u00b0C" else "\u00b0F"}"
        }

    /**
     * False when providerPattern is null or is not in the list.
     */
    val isDisplayableProvider: Boolean
        get() = DISPLAYABLE_WEATHER_PROVIDER_PATTERNS.contains(providerPattern)

    companion object {
        private val DISPLAYABLE_WEATHER_PROVIDER_PATTERNS = listOf("A")
    }
}
