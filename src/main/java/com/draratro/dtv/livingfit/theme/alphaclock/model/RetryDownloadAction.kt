/*
 * Restarts the heritage zip and BGM download through the repository with one fewer attempt,
 * keeping the same heritages and listener.
 */
package com.draratro.dtv.livingfit.theme.alphaclock.model

import kotlinx.coroutines.CoroutineScope

internal class RetryDownloadAction(
    private val repository: AlphaClockHeritageRepository,
    private val retryTimes: Int,
    private val heritages: List<AlphaClockHeritage>,
    private val progressListener: AlphaClockHeritageRepository.ProgressListener,
) {
    suspend operator fun invoke(coroutine: CoroutineScope) {
        // Example: retryTimes 3 starts the next attempt with 2.
        repository.downloadHeritageZipAndBgmWithRetry(
            retryTimes - 1,
            heritages,
            progressListener
        )
    }
}
