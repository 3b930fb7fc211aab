/*
 * Supplies the callback that receives a deferred minimum preview time. It notifies listeners that
 * the player is ready, starts the repository's content download, and passes each download event to
 * the preparation view and the player's listeners. Start, progress, ready and completion events
 * run in the player's main scope. The isDownloading flag pairs the download-started and
 * download-completed notifications.
 */
package com.draratro.dtv.livingfit.theme.alphaclock

import com.draratro.dtv.livingfit.theme.alphaclock.model.AlphaClockHeritageRepository
import com.draratro.dtv.livingfit.util.ErrorStateUtil
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.launch

class AlphaClockPreparationStarter(private val player: AlphaClockThemePlayer) :
        (Deferred<Unit>) -> Unit {
    override fun invoke(minimumPreviewDisplay: Deferred<Unit>) {
        player.playerEventListeners.forEach { it.onReady() }
        player.downloadJob = player.repository.downloadContent(object :
                AlphaClockHeritageRepository.ProgressListener {
            // Set in onStart's coroutine and cleared by onComplete or onError, so onStart is
            // ignored while the flag is set.
            var isDownloading = false

            override fun onStart() {
                if (isDownloading) {
                    return
                }
                player.mainScope.launch {
                    isDownloading = true
                    player.playerEventListeners.forEach { it.onDownloadStarted() }
                    player.preparationView.showProgress()
                }
            }

            override fun onProgress(progress: Int) {
                // Progress updates are dropped until onStart's coroutine has shown the progress
                // bar.
                if (!player.preparationView.isProgressBarShown) {
                    return
                }
                player.mainScope.launch {
                    player.preparationView.updateProgressBar(progress)
                }
            }

            override fun onReadyToStart() {
                player.mainScope.launch {
                    // The preview stays up for at least its minimum time even when content is
                    // ready sooner, and then also waits for the view's own permission to hide.
                    minimumPreviewDisplay.await()

                    player.preparationView.waitUntilAllowedToHide()
                    player.preparationView.fadeDuration = 1000L
                    player.preparationView.hidePreview()
                    player.onTourReady()

                    // Listeners hear onStartTheme and then onPlay only after the preview is hidden
                    // and onTourReady has run.
                    player.playerEventListeners.forEach { it.onStartTheme(player.theme) }
                    player.playerEventListeners.forEach { it.onPlay() }
                }
            }

            override fun onComplete() {
                player.mainScope.launch {
                    if (isDownloading) {
                        isDownloading = false
                        player.playerEventListeners.forEach { it.onDownloadCompleted() }
                    }
                    if (player.preparationView.isProgressBarShown) {
                        player.preparationView.hideProgress()
                    }
                }
            }

            override fun onError(errorState: ErrorStateUtil.State) {
                // An error is shown only when no heritage is available and no error is already
                // displayed.
                if (player.repository.availableHeritages.isEmpty()) {
                    if (!player.errorStateUtil.hasError()) {
                        player.errorStateUtil.show(errorState)
                    }
                }

                // Unlike the other callbacks, this runs on the calling thread rather than through
                // mainScope.
                isDownloading = false
                player.playerEventListeners.forEach { it.onDownloadCanceled() }
                player.preparationView.hideProgress()
            }
        })
    }
}
