/*
 * When a download finishes, it sets progress to 100, signals completion, and then stores the
 * repository's info DB version under the cache source's id.
 */
package com.draratro.dtv.livingfit.theme.alphaclock.model

import kotlinx.coroutines.CoroutineScope

internal class DownloadDoneAction(
    private val progressListener: AlphaClockHeritageRepository.ProgressListener,
    private val repository: AlphaClockHeritageRepository,
) {
    suspend operator fun invoke(coroutine: CoroutineScope) {
        progressListener.onProgress(100)
        progressListener.onComplete()
        repository.alphaClockHeritagePreference
            .setDbVersion(repository.alphaClockCache.source.id, repository.infoDbVersion)
    }
}
