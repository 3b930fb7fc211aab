/*
 * Serializable temperature readings, paired as metric and imperial value sets.
 */
package com.draratro.dtv.weatherproxy.model

import kotlinx.serialization.Serializable

@Serializable
data class Temperature(
    val metric: TemperatureValues,
    val imperial: TemperatureValues
) {
    /**
     * Each reading is optional, and missing ones default to null, also when decoding.
     */
    @Serializable
    data class TemperatureValues(
        val max: Float? = null,
        val min: Float? = null,
        val current: Float? = null
    )
}
