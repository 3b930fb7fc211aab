/*
 * Serializable pair of start and end Long values marking a time span.
 */
package com.draratro.dtv.weatherproxy.model

import kotlinx.serialization.Serializable

@Serializable
data class TimeRange(
    val start: Long,
    val end: Long
)
