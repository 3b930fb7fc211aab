/*
 * Holds the permitted names for each API type, with any field missing from serialized input
 * defaulting to an empty set.
 */
package com.draratro.dtv.livingfit.theme.unitywebgl.model

import com.draratro.dtv.livingfit.theme.common.WebMessageHandler
import kotlinx.serialization.Serializable

@Serializable
data class PermitApi(
    val GET: Set<String> = emptySet(),
    val PUT: Set<String> = emptySet(),
    val LISTEN: Set<String> = emptySet(),
) {
    /**
     * The when covers all three ApiType values, so permitApi[type] always returns a set, never
     * null.
     */
    operator fun get(key: WebMessageHandler.ApiType): Set<String> = when (key) {
        WebMessageHandler.ApiType.GET -> this.GET
        WebMessageHandler.ApiType.PUT -> this.PUT
        WebMessageHandler.ApiType.LISTEN -> this.LISTEN
    }
}
