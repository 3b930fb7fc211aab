/*
 * Adapts an (Int) -> Unit progress callback onto the listener's onProgress, passing each value
 * unchanged.
 */
package com.draratro.dtv.livingfit.theme.alphaclock.model

internal class ProgressReporter(
    private val progressListener: AlphaClockHeritageRepository.ProgressListener,
) : (Int) -> Unit {
    override operator fun invoke(progress: Int) {
        progressListener.onProgress(progress)
    }
}
