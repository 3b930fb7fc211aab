package com.draratro.dtv.livingfit.util

import android.view.View

/**
 * Makes an overlay view translucent after it has been left alone for a while. A reset (e.g. on a
 * key press) brings it back to full opacity and starts the wait again.
 */
class TransparencyUtil(private val view: View) {
    private var isScheduled = false

    private val makeTransparent = Runnable {
        view.animate().alpha(TRANSPARENT_ALPHA).setDuration(FADE_DURATION_MS).start()
    }

    fun scheduleTransparency() {
        cancelSchedule()
        isScheduled = true
        view.postDelayed(makeTransparent, TRANSPARENCY_DELAY_MS)
    }

    /** Opaque again; the wait restarts only if a schedule is running. */
    fun resetTransparencySchedule() {
        val wasScheduled = isScheduled
        cancelSchedule()
        view.animate().cancel()
        view.alpha = 1f
        if (wasScheduled) scheduleTransparency()
    }

    fun cancelSchedule() {
        isScheduled = false
        view.removeCallbacks(makeTransparent)
    }

    companion object {
        private const val TRANSPARENCY_DELAY_MS = 60_000L
        private const val FADE_DURATION_MS = 1_000L
        private const val TRANSPARENT_ALPHA = 0.3f
    }
}
