/*
 * Holds one playlist read from JSON: a schedule of playback times, content entries, and music,
 * sound and archive media lists. Each media list is stored as asset sources tagged with its kind,
 * and its count is recorded as the list is built. The playlist is playable when its schedule is
 * absent or empty, or when any entry matches the current time of day.
 */
package com.draratro.dtv.livingfit.theme.common.model

import com.draratro.dtv.livingfit.theme.util.JsonParser
import com.draratro.dtv.livingfit.util.DateUtil
import org.json.JSONObject

class Playlist : JsonParser<Playlist>("playlist") {

    var playbackTime: List<String>? = null
    var contents: List<Content>? = null
    var musics: MutableList<MediaEntity>? = null
    var sounds: MutableList<MediaEntity>? = null
    var archives: MutableList<MediaEntity>? = null
    /**
     * Counts are set during parse only and do not follow later changes to the mutable lists.
     */
    var totalMusics: Int = 0
    var totalSounds: Int = 0
    var totalArchives: Int = 0

    override fun parse(obj: JSONObject): Playlist {
        // A missing key leaves the field null rather than empty.
        obj.optJSONArray("playbackTime").let { playbackTime = it?.toStringList() }
        obj.optJSONArray("contents").let { contents = it?.map { content -> Content().parse(content) }?.toMutableList() }
        obj.optJSONArray("musics").let {
            // getString throws JSONException when an entry lacks the "music" key, which aborts the
            // whole parse.
            musics = it?.map { music -> MediaEntity("music", MediaSource(music.getString("music"))) }?.toMutableList()
            totalMusics = musics?.size ?: 0
        }
        obj.optJSONArray("sounds").let {
            sounds = it?.map { sound -> MediaEntity("sound", MediaSource(sound.getString("sound"))) }?.toMutableList()
            totalSounds = sounds?.size ?: 0
        }
        obj.optJSONArray("archives").let {
            archives = it?.map { archive -> MediaEntity("archive", MediaSource(archive.getString("archive"))) }?.toMutableList()
            totalArchives = archives?.size ?: 0
        }
        return this
    }

    fun matchesCondition(): Boolean {
        //within play time
        val currentPlaylistSchedule = playbackTime ?: listOf()
        // Example: no playbackTime, or an empty one, returns true. Two entries return true if
        // either matches.
        return currentPlaylistSchedule.isEmpty() || currentPlaylistSchedule.any { DateUtil.matchesConditionByTimeOfDay(it) }
    }

}
