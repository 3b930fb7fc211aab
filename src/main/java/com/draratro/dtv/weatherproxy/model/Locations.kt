/*
 * Serializable pairing of a City list, which defaults to empty when missing from input, with a
 * required next flag.
 */
package com.draratro.dtv.weatherproxy.model

import kotlinx.serialization.Serializable

@Serializable
data class Locations(
    val list: List<City> = emptyList(),
    val next: Boolean,
)
