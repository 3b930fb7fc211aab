/*
 * Serializable weather entry with optional id, description and image fields.
 */
package com.draratro.dtv.weatherproxy.model

import kotlinx.serialization.Serializable

@Serializable
data class Weather(
    val id: Int?,
    val description: String?,
    val image: String?,
)
