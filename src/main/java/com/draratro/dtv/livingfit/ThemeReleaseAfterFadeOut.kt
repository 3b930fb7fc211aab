/*
 * Waits for the volume fade-out to finish, then hides the error state, releases the player and
 * image renderers, runs the optional callback and clears the pending release job.
 */
package com.draratro.dtv.livingfit

import kotlinx.coroutines.delay

class ThemeReleaseAfterFadeOut(
    private val mainView: MainView,
    private val volumeFadeOutDuration: Long,
    private val completed: (() -> Unit)?
) {
    suspend fun releaseAfterFadeOut() {
        delay(volumeFadeOutDuration)
        mainView.errorStateUtil.hide()
        mainView.releasePlayer()
        mainView.imageRendererFactory.finalize()
        completed?.invoke()
        mainView.previousPlayerReleaseJob = null
    }
}
