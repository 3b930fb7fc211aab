/*
 * Serializable JSON-RPC error reply holding the version string, a nested code-and-message error,
 * and the request id.
 */
package com.draratro.dtv.livingfit.theme.unitywebgl.model

import kotlinx.serialization.Serializable

@Serializable
data class MessageResponseError(val jsonrpc: String, val error: ErrorObject, val id: Long) {
    /**
     * The message is var, so it can be replaced after decoding.
     */
    @Serializable
    data class ErrorObject(
        val code: Int,
        var message: String
    )
}
