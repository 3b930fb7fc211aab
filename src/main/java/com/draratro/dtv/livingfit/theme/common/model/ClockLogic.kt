/*
 * Builds the date, time, AM/PM and seconds strings for the current moment and pushes them to one
 * listener on a fixed beat. register stores the listener and starts a background coroutine that
 * publishes at once, then sleeps until the next whole update period and publishes again, each time
 * switching to the main thread. unregister clears the listener and cancels that coroutine, and a
 * new register replaces any earlier listener and loop. The format patterns are read on every
 * formatting call, so changing them takes effect at the next update.
 */
package com.draratro.dtv.livingfit.theme.common.model

import android.content.Context
import android.icu.text.DateFormat
import android.icu.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ClockLogic(private val context: Context, updateTimeUnit: TimeUnit = TimeUnit.SECONDS) {
    data class DateTimeStrings(
        var date: String = "", var time: String = "",
        var amPm: String = "", var second: String = "",
    )

    interface Listener {
        fun onTimeUpdated(dateTimeStrings: DateTimeStrings)
    }

    private var timeUpdateJob: Job? = null

    /**
     * Length of one unit of the given TimeUnit: SECONDS gives 1000 ms and MINUTES gives 60000 ms.
     */
    private val updateRateMillis: Long = updateTimeUnit.toMillis(1)

    private var observer: Listener? = null

    var clockTimeFormat12Hour: String = "hh:mm"

    var clockTimeFormat12HourJp: String = "KK:mm"

    var clockTimeFormat24Hour: String = "HH:mm"

    var clockTimeFormatAmPm: String = "a"

    var clockTimeFormatSecond: String = "ss"

    /**
     * The observer is read on the main thread at delivery time, so an update that arrives after
     * unregister finds null and is dropped.
     */
    private suspend fun notifyUpdate(dateTimeStrings: DateTimeStrings) {
        withContext(Dispatchers.Main) {
            observer?.onTimeUpdated(dateTimeStrings)
        }
    }

    internal fun register(listener: Listener) {
        observer = listener
        registerTimeUpdateJob()
    }

    internal fun unregister() {
        observer = null
        unregisterTimeUpdateJob()
    }

    /**
     * When the device is not in 24-hour mode, the 12-hour pattern is used and the AM/PM marker is
     * filled; in a Japan locale the pattern is KK (0-11) instead of hh (1-12), so 12:05 shows as
     * "00:05" rather than "12:05". In 24-hour mode amPm is left empty.
     */
    fun getCurrentDateTimeStrings(): DateTimeStrings {
        val currentDate = Date()
        val dateTimeStrings = DateTimeStrings()
        dateTimeStrings.date = DateFormat.getInstanceForSkeleton(
            "MMMMEEEEd",
            if (Locale.getDefault().country == Locale.JAPAN.country) Locale.ENGLISH else Locale.getDefault()
        ).format(currentDate)

        if (!android.text.format.DateFormat.is24HourFormat(context)) {
            dateTimeStrings.time =
                SimpleDateFormat(
                    if (Locale.getDefault().country == Locale.JAPAN.country) clockTimeFormat12HourJp else clockTimeFormat12Hour,
                    Locale.ENGLISH
                ).format(currentDate)
            dateTimeStrings.amPm =
                SimpleDateFormat(clockTimeFormatAmPm, Locale.ENGLISH).format(currentDate)
        } else {
            dateTimeStrings.time =
                SimpleDateFormat(clockTimeFormat24Hour, Locale.ENGLISH).format(currentDate)
            dateTimeStrings.amPm = ""
        }
        dateTimeStrings.second =
            SimpleDateFormat(clockTimeFormatSecond, Locale.ENGLISH).format(currentDate)

        return dateTimeStrings
    }

    private fun registerTimeUpdateJob() {
        // Cancels any running loop first, so two loops never publish at the same time.
        unregisterTimeUpdateJob()
        // The scope is not tied to any lifecycle, so the loop stops only through
        // unregisterTimeUpdateJob.
        timeUpdateJob = CoroutineScope(Dispatchers.Default).launch {
            notifyUpdate(getCurrentDateTimeStrings())
            while (true) {
                // Wait until the next update boundary
                val currentTimeMills = System.currentTimeMillis()
                // Aligns each update to the period boundary: with a 1000 ms rate and a clock
                // ending in 1234, remain is 234, so the delay is 766 ms.
                val remain = currentTimeMills % updateRateMillis
                delay(updateRateMillis - remain)
                notifyUpdate(getCurrentDateTimeStrings())
            }
        }
    }

    private fun unregisterTimeUpdateJob() {
        timeUpdateJob?.cancel()
        timeUpdateJob = null
    }
}
