/*
 * Turns a JSON reply into a GetParameterResponse. It reads session from the top level, and reads
 * message, status and body from the nested response object.
 */
package com.draratro.dtv.sfslib

import org.json.JSONObject

@OptIn(ExperimentalSfsApi::class)
internal object GetParamJsonParser {
    fun parseGetJsonParam(params: String): GetParameterResponse {
        val jsonObjectAll = JSONObject(params)

        val responseObject = jsonObjectAll.optJSONObject("response")

        val session = jsonObjectAll.optString("session")

        val message = responseObject.optString("message")

        val status = responseObject.optInt("status")

        val body = responseObject.optString("body")

        // The body field is itself JSON text, so it is parsed again and each of its keys is copied
        // into the value map; text that is not a JSON object throws JSONException.
        val bodyObject = JSONObject(body)
        val keys = bodyObject.keys()
        val valueMap = HashMap<String, Any>()
        if (keys != null) {
            while (keys.hasNext()) {
                val key = keys.next()
                val value = bodyObject.opt(key)
                valueMap[key] = value
            }
        }
        return GetParameterResponse(Response(valueMap, message, status), session)
    }
}
