/*
 * Models a JSON-RPC style reply; its untyped result likewise needs a registered contextual
 * serializer.
 */
package com.draratro.dtv.livingfit.theme.unitywebgl.model

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class MessageResponse(
    val jsonrpc: String,
    @Contextual val result: Any?,
    val id: Long,
)
