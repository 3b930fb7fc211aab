/*
 * Fills this Content from a JSON object and returns the same instance. Each of the video, sound,
 * music and image keys becomes a MediaEntity that wraps its string value, and fadeColor is parsed
 * as a color. Any other key is logged and ignored. Parsing throws JSONException when the object
 * has none of the four media keys.
 */
package com.draratro.dtv.livingfit.theme.common.model

import android.graphics.Color
import android.util.Log
import com.draratro.dtv.livingfit.theme.util.JsonParser
import org.json.JSONException
import org.json.JSONObject

class Content : JsonParser<Content>("content") {
    var video: MediaEntity? = null

    var sound: MediaEntity? = null

    var music: MediaEntity? = null

    var image: MediaEntity? = null

    var fadeColor: Int = Color.BLACK

    override fun parse(obj: JSONObject): Content {
        obj.keys().forEach { key ->
            when (key) {
                "video" -> video = MediaEntity(key, MediaSource(obj.getString(key)))
                "sound" -> sound = MediaEntity(key, MediaSource(obj.getString(key)))
                "music" -> music = MediaEntity(key, MediaSource(obj.getString(key)))
                "image" -> image = MediaEntity(key, MediaSource(obj.getString(key)))
                "fadeColor" -> try {
                    // If the color string is invalid, only a warning is logged and the earlier
                    // fadeColor is kept, which is black by default.
                    fadeColor = Color.parseColor(obj.getString(key))
                } catch (e: IllegalArgumentException) {
                    Log.w(TAG, "$key is unknown color")
                }
                else -> Log.w(TAG, "unrecognized key detected key=$key")
            }
        }
        // At least one media entry is required, so {"fadeColor":"#000000"} on its own throws.
        if (!(video != null || sound != null || music != null || image != null)) {
            throw JSONException("malformed json detected")
        }
        return this
    }

    companion object {
        private const val TAG = "Content"
    }
}
