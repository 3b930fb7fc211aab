/*
 * Serializable city with id and name, both required when decoding.
 */
package com.draratro.dtv.weatherproxy.model

import kotlinx.serialization.Serializable

@Serializable
data class City(val id: String, val name: String)
