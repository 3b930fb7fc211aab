/*
 * Serializable JSON-RPC notification whose params object may be null entirely.
 */
package com.draratro.dtv.livingfit.theme.unitywebgl.model

import kotlinx.serialization.Serializable

@Serializable
data class MessageNotification(
    val jsonrpc:String,
    val method:String,
    val params: NotificationParams?
) {
    /**
     * Fields are var, so decoded params can be changed in place.
     */
    @Serializable
    data class NotificationParams(
        var data:String,
        var value:String?
    )   {

    }
}
