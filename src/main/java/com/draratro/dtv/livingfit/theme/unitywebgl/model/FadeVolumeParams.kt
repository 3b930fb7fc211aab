/*
 * Serializable fade request carrying direction, duration and an optional volume.
 */
package com.draratro.dtv.livingfit.theme.unitywebgl.model

import kotlinx.serialization.Serializable

@Serializable
data class FadeVolumeParams(
    val isFadeIn: Boolean,
    val duration: Float,
    val volume: Float? = null,
)
