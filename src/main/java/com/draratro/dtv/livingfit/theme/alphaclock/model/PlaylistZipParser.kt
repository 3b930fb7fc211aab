/*
 * Reads the "ids" array from playlist.json inside the zip archive at path and appends each id, in
 * array order, to the caller's list. If the entry is missing, it logs a warning and leaves the
 * list unchanged.
 */
package com.draratro.dtv.livingfit.theme.alphaclock.model

import android.util.Log
import java.util.zip.ZipFile
import org.json.JSONObject

private const val TAG = "AlphaClockHeritageRepository"
fun parsePlaylistZip(
    path: String,
    playlist: MutableList<String>
) {

    ZipFile(path).use { file ->
        val entry = file.getEntry("playlist.json")
        if (entry == null) {
            Log.w(TAG, "failed to get playlist in zip")
            return
        }

        file.getInputStream(entry).use {
            // JSONObject and getJSONArray throw JSONException on malformed text or a missing "ids"
            // key, and nothing catches that here.
            val json = JSONObject(it.bufferedReader().readText())
            val array = json.getJSONArray("ids")
            for (i in 0 until array.length()) {
                val id = array.getString(i)
                playlist.add(id)
            }
        }
    }
}
