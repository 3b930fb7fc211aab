/*
 * Closes a download run by checking for available heritages, then either signals ready-to-start
 * followed by completion, or reports a network error to the listener.
 */
package com.draratro.dtv.livingfit.theme.alphaclock.model

import com.draratro.dtv.livingfit.util.ErrorStateUtil
import kotlinx.coroutines.CoroutineScope

internal class DownloadCompleteProcess(
    private val repository: AlphaClockHeritageRepository,
    private val progressListener: AlphaClockHeritageRepository.ProgressListener,
) {
    suspend operator fun invoke(coroutine: CoroutineScope) {
        if (repository.availableHeritages.isNotEmpty()) {
            progressListener.onReadyToStart()
            progressListener.onComplete()
        } else {
            // An empty heritage list counts as a network failure.
            progressListener.onError(ErrorStateUtil.State.NETWORK_ERROR)
        }
    }
}
