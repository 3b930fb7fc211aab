/*
 * Combines three stage percentages into one loading value, the lowest of them, and pushes it to a
 * listener. Callers feed stages through setProgress and completeProgressType. start re-reports the
 * value every 100 ms, startDummyProgress slowly raises DUMMY, and stop cancels both loops.
 */
package com.draratro.dtv.livingfit.theme.unitywebgl

import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class UnityProgressController(private val progressListener: ProgressListener) {
    enum class ProgressType {
        DOWNLOAD,
        INIT_UNITY,
        DUMMY,
    }

    interface ProgressListener {
        fun updateProgress(progress: Int)
    }

    /**
     * These starting values cap the result at 50 until DUMMY is raised or completed, and at 96
     * until INIT_UNITY is completed. For example, DOWNLOAD 100 with DUMMY 63 reports 63.
     */
    private var progressMap = mutableMapOf(
        ProgressType.DOWNLOAD to 0,
        ProgressType.INIT_UNITY to PROGRESS_START_INIT,
        ProgressType.DUMMY to PROGRESS_DOWNLOAD_RANGE
    )

    private val progressScope = CoroutineScope(Dispatchers.Default)
    private var updateProgressJob: Job? = null

    fun start() {
        updateProgressJob = progressScope.launch {
            delay(PROGRESS_UPDATE_INTERVAL)
            while (true) {
                progressListener.updateProgress(progress)
                delay(PROGRESS_UPDATE_INTERVAL)
            }
        }
    }

    private var dummyProgressJob: Job? = null

    fun startDummyProgress() {
        dummyProgressJob = progressScope.launch {
            delay(DUMMY_PROGRESS_INTERVAL)
            while (true) {
                // Only half the ticks add one, so DUMMY climbs about one point per 400 ms on
                // average.
                if (Random.nextBoolean()) {
                    synchronized(progressMap) {
                        // isActive is rechecked under the lock so that an increment which waited
                        // while completeProgressType cancelled this job does not turn the
                        // completed 100 into 101.
                        if (isActive) setProgress(ProgressType.DUMMY, progressMap[ProgressType.DUMMY]!! + 1)
                    }
                }
                delay(DUMMY_PROGRESS_INTERVAL)
            }
        }
    }

    fun stop() {
        updateProgressJob?.cancel()
        updateProgressJob = null
        dummyProgressJob?.cancel()
        dummyProgressJob = null
    }

    fun setProgress(type: ProgressType, progress: Int) {
        progressMap[type] = progress
        progressListener.updateProgress(this.progress)
    }

    fun completeProgressType(type: ProgressType) {
        synchronized(progressMap) {
            // Cancelling before writing 100 keeps the dummy loop from raising DUMMY afterwards.
            if (type == ProgressType.DUMMY) {
                dummyProgressJob?.cancel()
                dummyProgressJob = null
            }
            setProgress(type, 100)
        }
    }

    // The overall progress is the lowest progress among all types
    private val progress: Int
        get() {
            return progressMap.minBy { it.value }.value
        }

    companion object {
        const val PROGRESS_DOWNLOAD_RANGE = 50
        const val PROGRESS_START_INIT = 96

        private const val PROGRESS_UPDATE_INTERVAL = 100L
        private const val DUMMY_PROGRESS_INTERVAL = PROGRESS_UPDATE_INTERVAL * 2
        private const val DUMMY_PROGRESS_DURATION = 20L
    }
}
