/*
 * Describes a city's weather forecast as serializable data, with daily and hourly entries and
 * optional provider details.
 */
package com.draratro.dtv.weatherproxy.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing lists decode as empty, and a missing unit or provider decodes as null.
 */
@Serializable
data class Forecasts(
    val city: City,
    val daily:List<Forecast> = emptyList(),
    val hourly:List<Forecast> = emptyList(),
    @SerialName("unit_default") val unitDefault: String? = null,
    val provider: Provider? = null
) {
    /**
     * Temperature and precipitation probability are optional; weather and time have no defaults.
     */
    @Serializable
    data class Forecast(
        val weather: Weather,
        val temperature: Temperature? = null,
        val time: TimeRange,
        @SerialName("precip_prob") val precipProb: Int? = null
    )

    @Serializable
    data class Provider(val name: String?, val message:String?, val image:String?, val pattern:String?)
}
