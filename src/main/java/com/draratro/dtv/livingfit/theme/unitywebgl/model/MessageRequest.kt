/*
 * Models a JSON-RPC style call whose untyped params need a contextual serializer registered with
 * Json.
 */
package com.draratro.dtv.livingfit.theme.unitywebgl.model

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class MessageRequest(
    val jsonrpc: String,
    val method: String,
    @Contextual val params: Any?,
    val id: Long,
)
