package com.draratro.dtv.livingfit.theme.alphaclock.model

import kotlin.jvm.internal.Ref

internal class IndexZipProgressHandler(
    private val isSuccess: Ref.BooleanRef,
    private val onProgress: (Int) -> Unit,
) : (Float, Boolean, Boolean) -> Unit {
    override operator fun invoke(
        progress: Float,
        isFinished: Boolean,
        isLoadCache: Boolean,
    ) {
        // For example, 50% of the index zip maps to 5 overall.
        when {
            isLoadCache -> {
                // Nothing to do when loaded from cache
            }
            // A cache load never sets the flag; only a finished download does.
            isFinished -> isSuccess.element = true
            // Index zip fills the first 10% of overall progress
            else -> onProgress((progress / 100 * 10).toInt())
        }
    }
}
