/*
 * Reacts to the start-up state reaching COMPLETE by scheduling the main view's delayed additional
 * info and theme selection guide.
 */
package com.draratro.dtv.livingfit

class CompleteStateListener(private val mainView: MainView) : DisplayStateWatcher.StartUpStateListener {
    override fun onNotifyDisplayState(
        lastState: DisplayStateWatcher.StartUpState,
        currentState: DisplayStateWatcher.StartUpState
    ) {
        if (currentState == DisplayStateWatcher.StartUpState.COMPLETE) {
            // Unregisters itself first, so a later COMPLETE notification cannot schedule these
            // again.
            mainView.displayStateWatcher.removeStartUpStateListener(this)
            mainView.attachAdditionalInfoDelayed()
            mainView.showThemeSelectionGuideDelayed()
        }
    }
}
