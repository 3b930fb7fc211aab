/*
 * Serializable wrapper around a required list of country strings; it has no default, so decoding
 * fails if the field is missing.
 */
package com.draratro.dtv.weatherproxy.model

import kotlinx.serialization.Serializable

@Serializable
data class SupportedCountries(
    val supportedCountries: List<String>,
)
