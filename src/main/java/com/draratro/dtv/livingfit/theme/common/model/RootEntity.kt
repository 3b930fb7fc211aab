/*
 * Root of the theme JSON: parse reads the "themes" array and parses each element into a Theme.
 */
package com.draratro.dtv.livingfit.theme.common.model

import com.draratro.dtv.livingfit.theme.util.JsonParser
import org.json.JSONException
import org.json.JSONObject

class RootEntity : JsonParser<RootEntity>("themes") {

    /**
     * Reading this before parse throws UninitializedPropertyAccessException.
     */
    lateinit var themes: List<Theme>

    @Throws(JSONException::class)
    override fun parse(obj: JSONObject): RootEntity {
        // Throws JSONException when the array is missing.
        val array = obj.getJSONArray(tag)
        themes = array.map { Theme().parse(it) }
        return this
    }

}
