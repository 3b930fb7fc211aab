/*
 * Parses the playlist zip through the repository and passes the Boolean result to whoever awaits
 * the deferred.
 */
package com.draratro.dtv.livingfit.theme.alphaclock.model

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope

internal class DownloadAndParsePlaylistAction(
    private val deferredDownloaded: CompletableDeferred<Boolean>,
    private val repository: AlphaClockHeritageRepository,
) {
    suspend operator fun invoke(coroutine: CoroutineScope) {
        // If the deferred was already completed, it keeps its first value and this result is
        // dropped.
        deferredDownloaded.complete(repository.parsePlaylistZip())
    }
}
