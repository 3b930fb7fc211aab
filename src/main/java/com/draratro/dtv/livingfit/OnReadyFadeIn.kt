/*
 * Waits for any pending player release, then fades the window in from its current alpha.
 */
package com.draratro.dtv.livingfit

class OnReadyFadeIn(private val mainView: MainView) {
    suspend fun fadeIn() {
        mainView.previousPlayerReleaseJob?.join()
        mainView.windowFadeAnimator.fadeInFromCurrentAlpha()
    }
}
