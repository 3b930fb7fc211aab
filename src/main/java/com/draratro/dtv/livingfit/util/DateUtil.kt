/*
 * Checks whether the current local time falls inside a daily window of two HH:mm:ss times joined
 * by a hyphen, which may wrap past midnight.
 */
package com.draratro.dtv.livingfit.util

import android.icu.text.SimpleDateFormat
import android.icu.util.Calendar
import android.icu.util.TimeZone
import java.util.Locale

object DateUtil {
    /**
     * Returns whether the current time of day lies within the "HH:mm:ss-HH:mm:ss" range,
     * which may wrap past midnight.
     */
    fun matchesConditionByTimeOfDay(timeZone: String): Boolean {
        val split = timeZone.split("-")
        // Input that does not split into exactly two parts gives false.
        if (split.count() != 2) return false
        val startTime = split[0]
        val endTime = split[1]
        val nowTime = Calendar.getInstance(TimeZone.getDefault(), Locale.getDefault())
        val startTimeCal = Calendar.getInstance()
        startTimeCal.time = SimpleDateFormat("HH:mm:ss", Locale.ENGLISH).parse(startTime)
        // The parsed time lands on the epoch date, so today's date is copied in to make it
        // comparable with now.
        startTimeCal[Calendar.YEAR] = nowTime[Calendar.YEAR]
        startTimeCal[Calendar.MONTH] = nowTime[Calendar.MONTH]
        startTimeCal[Calendar.DATE] = nowTime[Calendar.DATE]

        val endTimeCal = Calendar.getInstance()
        endTimeCal.time = SimpleDateFormat("HH:mm:ss", Locale.ENGLISH).parse(endTime)
        endTimeCal[Calendar.YEAR] = nowTime[Calendar.YEAR]
        endTimeCal[Calendar.MONTH] = nowTime[Calendar.MONTH]
        endTimeCal[Calendar.DATE] = nowTime[Calendar.DATE]

        // X
        // startTime <------now------> endTime

        // O
        // --now--> endTime startTime<--now--
        val isPlayback = if(startTimeCal.before(endTimeCal)) {
            nowTime.after(startTimeCal) && nowTime.before(endTimeCal)
        } else {
            // In a wrapped window such as 22:00:00-06:00:00, 23:00 is after the start and 05:00 is
            // before the end, so both match. The bounds themselves are excluded.
            nowTime.before(endTimeCal) || nowTime.after(startTimeCal)
        }

        return isPlayback
    }
}
