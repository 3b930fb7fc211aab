/*
 * Turns each cache download callback into listener events. An error starts a retry with one fewer
 * attempt or is reported, and DONE launches DownloadDoneAction. Progress is scaled into the
 * overall range. Retries and completion are launched in the repository's downloadScope, so this
 * callback returns without waiting for them.
 */
package com.draratro.dtv.livingfit.theme.alphaclock.model

import com.draratro.dtv.livingfit.theme.common.model.ThemeCache
import com.draratro.dtv.livingfit.util.ErrorStateUtil
import kotlinx.coroutines.launch

/**
 * retryTimes is the number of attempts left, and heritages is the list passed on unchanged to a
 * retry.
 */
internal class DownloadStateHandler(
    private val retryTimes: Int,
    private val repository: AlphaClockHeritageRepository,
    private val progressListener: AlphaClockHeritageRepository.ProgressListener,
    private val heritages: List<AlphaClockHeritage>,
) : (Float, ThemeCache.DownloadState, ErrorStateUtil.State) -> Unit {
    override operator fun invoke(
        progress: Float,
        state: ThemeCache.DownloadState,
        error: ErrorStateUtil.State,
    ) {
        when (state) {
            ThemeCache.DownloadState.ERROR -> {
                if (retryTimes > 0 && error != ErrorStateUtil.State.NO_FREE_SPACE) {
                    // Retry while attempts remain, unless storage is full
                    repository.downloadScope.launch {
                        RetryDownloadAction(
                            repository,
                            retryTimes,
                            heritages,
                            progressListener
                        )(this)
                    }
                } else {
                    // This branch is reached at zero retries or on NO_FREE_SPACE, whichever
                    // attempt count remains.
                    progressListener.onError(error)
                }
            }
            ThemeCache.DownloadState.DONE -> {
                repository.downloadScope.launch {
                    DownloadDoneAction(progressListener, repository)(this)
                }
            }
            // Heritage download fills the 10-100% range of overall progress
            ThemeCache.DownloadState.PROGRESS -> progressListener.onProgress(10 + (progress / 100 * 90).toInt())
            // READY_TO_START reaches the listener only while retries remain; at zero it is
            // ignored.
            ThemeCache.DownloadState.READY_TO_START -> if (retryTimes > 0) {
                progressListener.onReadyToStart()
            }
            else -> {
            }
        }
    }
}
