/*
 * Serializable wrapper that holds exactly one City under the key "city".
 */
package com.draratro.dtv.weatherproxy.model

import kotlinx.serialization.Serializable

@Serializable
data class Cities(val city: City)
