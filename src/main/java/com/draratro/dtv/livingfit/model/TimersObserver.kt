/*
 * Tracks the activation times of three timer tables in a content provider (sleep, duration-off and
 * idle TV), keeps the earliest future one, and runs a callback about three minutes before it.
 * start registers the nested content observer and reads all three times on a background coroutine.
 * It then schedules one job for the nearest time and installs onNearestTimerChanged, so each
 * provider change that moves the nearest time cancels and reschedules that job. stop cancels
 * pending coroutines, the timer and the callback, then unregisters. Both classes share one
 * MainScope, and the observer's map is written under a lock on the map itself.
 */
package com.draratro.dtv.livingfit.model

import android.content.Context
import android.content.UriMatcher
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.draratro.dtv.timers.provider.TimersContract
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * TIMERS DBのObserver
 */
class TimersObserver @Inject constructor() {

    companion object {
        /**
         * 3 × 60 × 1000 = 180000 ms, which is how far ahead of the activation time onExecuted
         * runs.
         */
        private const val EXECUTION_TIME_THRESHOLD = 3 * 60 * 1000L
    }

    /**
     * Holds the only scheduled timer. scheduleTimer replaces it and cancelTimer clears it to null.
     */
    private var timerJob: Job? = null

    private val mainScope = MainScope()

    /**
     * Change notifications arrive on the main looper, but the work is launched into this same
     * scope, so stop's cancelChildren also cancels change handling that is still pending.
     */
    val observer = TimersContentObserver(
            Handler(Looper.getMainLooper()),
            mainScope)

    /**
     * 監視開始.
     */
    fun start(context: Context, onExecuted: ((Long) -> Unit)?, onCanceled: (() -> Unit)?) {
        // Runs on Default because initialize queries the provider. onNearestTimerChanged stays
        // null until the end, so changes that arrive during setup only update the map.
        mainScope.launch(Dispatchers.Default) {
            // TIMERS DBを監視
            observer.initialize(context)
            // 最も近い予約のタイマーを登録
            scheduleTimer(observer.getNearestActivationTime(), onExecuted)
            // 予約変更を受けてタイマーを状態を更新
            observer.onNearestTimerChanged = {
                synchronized(this@TimersObserver) {
                    // Cancelling first keeps at most one timer job alive. This runs inside the
                    // observer's lock on activationTimeMap and then takes the lock on this object.
                    cancelTimer(onCanceled)
                    scheduleTimer(observer.getNearestActivationTime(), onExecuted)
                }
            }
        }
    }

    /**
     * 監視停止.
     */
    fun stop(onCanceled: (() -> Unit)? = null) {
        // Cancels every child of mainScope, including timerJob. The scope itself stays usable, so
        // the launch below still runs.
        mainScope.coroutineContext.cancelChildren()
        mainScope.launch(Dispatchers.Default) {
            // The job is already cancelled by now; this clears the reference and posts onCanceled.
            cancelTimer(onCanceled)
            // コールバック解除
            observer.onNearestTimerChanged = null
            // TIMERS DBとの接続解除
            observer.release()
        }
    }

    /**
     * タイマー登録.
     */
    fun scheduleTimer(activationTime: Long, onExecuted: ((Long) -> Unit)?) {
        // A -1 time, which getNearestActivationTime returns when no future timer exists, leaves
        // timerJob untouched.
        if (!observer.isActive(activationTime)) {
            return
        }
        timerJob = mainScope.launch(Dispatchers.Main) {
            // Example: with activation 600000 ms ahead, the job waits 420000 ms and then reports
            // about 180000. If 180000 ms or less remain, or the time has passed, it reports at
            // once with what is left, which can be zero or negative.
            val delay = activationTime - System.currentTimeMillis()
            if (delay > EXECUTION_TIME_THRESHOLD) {
                delay(delay - EXECUTION_TIME_THRESHOLD)
            }
            onExecuted?.invoke(activationTime - System.currentTimeMillis())
        }
    }

    /**
     * タイマー停止.
     */
    fun cancelTimer(onCanceled: (() -> Unit)?) {
        timerJob?.cancel()
        timerJob = null
        // onCanceled is posted on Main even when no timer was scheduled.
        mainScope.launch(Dispatchers.Main) {
            onCanceled?.invoke()
        }
    }

    /**
     * TIMERS DBのObserver
     */
    class TimersContentObserver(
            handler: Handler,
            private val mainScope: CoroutineScope)
        : ContentObserver(handler) {

        companion object {
            private const val TAG = "TimersObserver"
            private const val SLEEP_TIMER = "SleepTimer"
            private const val DURATION_OFF_TIMER = "DurationOffTimer"
            private const val IDLE_TV = "IdleTv"

            private const val CODE_SLEEP_TIMER_ACTIVATION_TIME = 1
            private const val CODE_DURATION_OFF_TIMER_ACTIVATION_TIME = 2
            private const val CODE_IDLE_TV_ACTIVATION_TIME = 3

            /**
             * Sentinel for "no alarm". It is used for missing rows, failed queries and unknown
             * table names.
             */
            private const val INACTIVE_ALARM: Long = -1L
        }

        /**
         * Set by initialize and cleared by release; while it is null, every query yields
         * INACTIVE_ALARM.
         */
        private var context: Context? = null

        /**
         * Maps each table name to its last read activation time in epoch milliseconds, compared
         * with System.currentTimeMillis.
         */
        private val activationTimeMap = mutableMapOf(
                SLEEP_TIMER to INACTIVE_ALARM,
                DURATION_OFF_TIMER to INACTIVE_ALARM,
                IDLE_TV to INACTIVE_ALARM)
        private val matcher = UriMatcher(UriMatcher.NO_MATCH)

        /**
         * Key of the earliest future entry as of the last recompute, or null if there is none.
         */
        private var nearestTimer: String? = null

        /**
         * Invoked on a Default thread while the lock on activationTimeMap is held.
         */
        var onNearestTimerChanged: (() -> Unit)? = null

        init {
            matcher.addURI("com.draratro.dtv.timers.provider",
                    SLEEP_TIMER,
                    CODE_SLEEP_TIMER_ACTIVATION_TIME)
            matcher.addURI("com.draratro.dtv.timers.provider",
                    DURATION_OFF_TIMER,
                    CODE_DURATION_OFF_TIMER_ACTIVATION_TIME)
            matcher.addURI("com.draratro.dtv.timers.provider",
                    IDLE_TV,
                    CODE_IDLE_TV_ACTIVATION_TIME)
        }

        /**
         * Registers before reading, so a change made between the reads still triggers onChange. If
         * a SecurityException is thrown, the entries not yet read keep -1.
         */
        fun initialize(context: Context) {
            this.context = context
            try {
                context.contentResolver.registerContentObserver(
                        TimersContract.CONTENT_URI, true, this)
                activationTimeMap[SLEEP_TIMER] = getActivationTime(SLEEP_TIMER)
                activationTimeMap[DURATION_OFF_TIMER] = getActivationTime(DURATION_OFF_TIMER)
                activationTimeMap[IDLE_TV] = getActivationTime(IDLE_TV)
                nearestTimer = getNearestTimer()
            } catch (e: SecurityException) {
                Log.e(TAG, "security exception: $e")
            }
        }

        /**
         * Each branch re-reads only the table that changed, then compares the nearest time before
         * and after. Example: sleep=1000 and duration=2000; duration changes to 3000, so the
         * nearest stays 1000 and there is no callback. If sleep changes to 500, then 1000 ≠ 500
         * and the callback fires. URIs that do not match are ignored.
         */
        override fun onChange(selfChange: Boolean, uri: Uri?) {
            super.onChange(selfChange, uri)

            when (matcher.match(uri)) {

                CODE_SLEEP_TIMER_ACTIVATION_TIME -> {
                    mainScope.launch(Dispatchers.Default) {
                        synchronized(activationTimeMap) {
                        // Read before the update; when nearestTimer is null, this lookup yields
                        // null.
                        val prev = activationTimeMap[nearestTimer]
                        activationTimeMap[SLEEP_TIMER] = getActivationTime(SLEEP_TIMER)
                        nearestTimer = getNearestTimer()
                        if (activationTimeMap[nearestTimer] != prev) {
                            onNearestTimerChanged?.invoke()
                        }
                        }
                    }
                }

                CODE_DURATION_OFF_TIMER_ACTIVATION_TIME -> {
                    mainScope.launch(Dispatchers.Default) {
                        synchronized(activationTimeMap) {
                        val prev = activationTimeMap[nearestTimer]
                        activationTimeMap[DURATION_OFF_TIMER] = getActivationTime(DURATION_OFF_TIMER)
                        nearestTimer = getNearestTimer()
                        if (activationTimeMap[nearestTimer] != prev) {
                            onNearestTimerChanged?.invoke()
                        }
                        }
                    }
                }

                CODE_IDLE_TV_ACTIVATION_TIME -> {
                    mainScope.launch(Dispatchers.Default) {
                        synchronized(activationTimeMap) {
                        val prev = activationTimeMap[nearestTimer]
                        activationTimeMap[IDLE_TV] = getActivationTime(IDLE_TV)
                        nearestTimer = getNearestTimer()
                        if (activationTimeMap[nearestTimer] != prev) {
                            onNearestTimerChanged?.invoke()
                        }
                        }
                    }
                }
            }

        }

        /**
         * The map keeps its last values after release.
         */
        fun release() {
            try {
                context?.contentResolver?.unregisterContentObserver(this)
            } catch (e: SecurityException) {
                Log.e(TAG, "security exception: $e")
            }
            context = null
        }

        /**
         * Only the -1 sentinel counts as inactive; past times pass this check.
         */
        fun isActive(activationTime: Long?) = activationTime != INACTIVE_ALARM

        /**
         * Recomputes against the current clock instead of using the cached nearestTimer.
         */
        fun getNearestActivationTime() = activationTimeMap[getNearestTimer()] ?: INACTIVE_ALARM

        /**
         * Entries that are already past are dropped, so an elapsed timer stops counting as
         * nearest. When times tie, minByOrNull keeps the first entry.
         */
        private fun getNearestTimer(): String? {
            return activationTimeMap
                    .filter { it.value != INACTIVE_ALARM && it.value > System.currentTimeMillis() }
                    .minByOrNull { it.value }?.key
        }

        private fun getActivationTime(tableName: String): Long {
            return when (tableName) {
                SLEEP_TIMER -> {
                    getActivationTime(
                            TimersContract.SleepTimerTable.CONTENT_URI,
                            "activation_time")
                }
                DURATION_OFF_TIMER -> {
                    getActivationTime(
                            TimersContract.DurationOffTimerTable.CONTENT_URI,
                            "activation_time")
                }
                IDLE_TV -> {
                    getActivationTime(
                            TimersContract.IdleTvTable.CONTENT_URI,
                            "activation_time")
                }
                else -> {
                    INACTIVE_ALARM
                }
            }
        }

        /**
         * DB問い合わせ
         */
        private fun getActivationTime(uri: Uri, column: String): Long {
            // Returns the first row's value, or -1 when the context, resolver or cursor is null,
            // the cursor is empty, or the column is missing. use closes the cursor on the early
            // return as well.
            return context?.contentResolver?.query(
                    uri,
                    arrayOf(column),
                    null,
                    null,
                    null
            )?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val index = cursor.getColumnIndex(column)
                    if (index >= 0) {
                        return cursor.getLong(index)
                    }
                }
                INACTIVE_ALARM
            } ?: INACTIVE_ALARM
        }

    }

}
