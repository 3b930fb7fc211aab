/*
 * Stops the main view's timers observer when invoked or called directly.
 */
package com.draratro.dtv.livingfit

class StopTimersAction(private val mainView: MainView) : () -> Unit {
    override fun invoke() {
        stopTimers()
    }

    fun stopTimers() {
        mainView.timersObserver.stop()
    }
}
