/*
 * Mirrors each start-up state into the main view's decor state and flags the view ready to
 * announce on COMPLETE.
 */
package com.draratro.dtv.livingfit

import com.draratro.dtv.livingfit.model.LivingDecorState

class LivingDecorStateListener(private val mainView: MainView) : DisplayStateWatcher.StartUpStateListener {
    override fun onNotifyDisplayState(
        lastState: DisplayStateWatcher.StartUpState,
        currentState: DisplayStateWatcher.StartUpState
    ) {
        // Copies the current value with only startUpState changed, keeping its other fields as
        // they were.
        mainView.livingDecorState.value = mainView.livingDecorState.value.copy(startUpState = currentState)

        if (currentState == DisplayStateWatcher.StartUpState.COMPLETE) {
            mainView.isReadyForAnnounce = true
        }
    }
}
