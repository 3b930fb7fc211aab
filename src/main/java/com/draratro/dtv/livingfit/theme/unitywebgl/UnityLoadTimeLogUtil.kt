/*
 * Marks the start and end of each Unity loading Section as an asynchronous trace section, and logs
 * both as maps when DEBUG is on. sendBeginLog stores the begin time for the Section and opens the
 * trace section. sendEndLog, called later for the same Section, closes it using that stored time
 * and then drops the entry.
 */
package com.draratro.dtv.livingfit.theme.unitywebgl

import android.os.Trace
import android.util.Log

class UnityLoadTimeLogUtil {

    enum class Section(
        val id: String
    ) {
        INIT_UNITY_ENGINE("initUnityEngine"),
        CREATE_UNITY_INSTANCE("createUnityInstance"),
        LOAD_ASSETS("loadAssets"),
        LOAD_CONTENT("loadContent"),
    }

    companion object {
        private const val TAG = "UnityLoadTimeLogUtil"

        /**
         * A constant false, so the Log.d branches are skipped, but trace sections are still
         * recorded.
         */
        private const val DEBUG = false

        private const val KEY_SECTION_NAME = "sectionName"
        private const val KEY_TIMESTAMP = "timestamp"
        private const val KEY_DURATION = "duration"
    }

    private class DurationInfo(val beginTime: Long) {
        fun getDuration(endTime: Long) = endTime - beginTime
    }

    /**
     * Holds one entry per Section; calling begin again for a Section overwrites its earlier begin
     * time.
     */
    private var sectionDurationMap: MutableMap<Section, DurationInfo> = mutableMapOf()

    fun sendBeginLog(section: Section, timeStamp: Long = System.currentTimeMillis()) {
        val beginLog = mapOf(
            KEY_SECTION_NAME to section.id,
            KEY_TIMESTAMP to timeStamp,
        )

        if (DEBUG) {
            Log.d(TAG, "BeginLog: $beginLog")
        }

        // The trace cookie is the timestamp truncated to Int. sendEndLog derives it from the same
        // stored begin time, so the two cookies match.
        Trace.beginAsyncSection(section.id, timeStamp.toInt())
        sectionDurationMap[section] = DurationInfo(timeStamp)
    }

    fun sendEndLog(section: Section, timeStamp: Long = System.currentTimeMillis()) {
        val durationInfo = sectionDurationMap[section]
        if (durationInfo != null) {
            // Example: a begin at 1000 and an end at 1250 give a duration of 250.
            val duration = durationInfo.getDuration(timeStamp)

            val endLog = mapOf(
                KEY_SECTION_NAME to section.id,
                KEY_TIMESTAMP to timeStamp,
                KEY_DURATION to duration,
            )

            if (DEBUG) {
                Log.d(TAG, "EndLog: $endLog")
            }

            Trace.endAsyncSection(section.id, durationInfo.beginTime.toInt())
        } else {
            // Calling end without a matching begin only warns and returns; no trace call is made.
            Log.w(TAG, "must call the sendBeginLog(${section.id}) before calling this method")
            return
        }

        // Removing the entry means a second end call for the same Section takes the warning
        // branch.
        sectionDurationMap.remove(section)
    }
}
