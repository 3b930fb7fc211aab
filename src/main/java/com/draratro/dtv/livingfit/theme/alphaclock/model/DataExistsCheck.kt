/*
 * Reports whether a heritage is usable locally: true only when it is cached and the repository
 * finds its camera lens data.
 */
package com.draratro.dtv.livingfit.theme.alphaclock.model

import kotlinx.coroutines.CoroutineScope

internal class DataExistsCheck(
    private val repository: AlphaClockHeritageRepository,
    private val heritage: AlphaClockHeritage,
) {
    suspend operator fun invoke(coroutine: CoroutineScope): Boolean {
        // Because && short-circuits, the lens data check runs only for a cached heritage.
        return repository.alphaClockCache.isHeritageCached(heritage)
                && repository.cameraLensDataExists(heritage)
    }
}
