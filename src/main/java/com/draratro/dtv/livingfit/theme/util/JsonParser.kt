/*
 * Base for parsers that build their own subclass type from a JSONObject; its helpers walk a
 * JSONArray by index, reading each element as a JSONObject or String.
 */
package com.draratro.dtv.livingfit.theme.util

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

abstract class JsonParser<T : JsonParser<T>>(val tag: String) {
    @Throws(JSONException::class)
    abstract fun parse(obj: JSONObject): T

    /**
     * An empty array runs no action, because 0..-1 is an empty range.
     */
    @Throws(JSONException::class)
    protected fun JSONArray.forEach(action: (JSONObject) -> Unit) {
        (0..length() - 1).forEach { action(getJSONObject(it)) }
    }

    protected fun <V> JSONArray.map(action: (JSONObject) -> V): List<V> {
        val collection = mutableListOf<V>()
        (0..length() - 1).forEach { collection.add(action(getJSONObject(it))) }
        return collection
    }

    protected fun JSONArray.toStringList(): List<String> {
        val collection = mutableListOf<String>()
        (0..length() - 1).forEach { collection.add(getString(it)) }
        return collection
    }
}
