/*
 * Serializable country with latitude and longitude held as single-precision floats.
 */
package com.draratro.dtv.weatherproxy.model

import kotlinx.serialization.Serializable

@Serializable
data class Location(val country: String, val latitude: Float, val longitude: Float)
