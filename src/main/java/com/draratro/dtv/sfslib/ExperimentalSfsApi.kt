package com.draratro.dtv.sfslib

/**
 * Marks sensing fusion API that may still change. Use without opt-in only gives a warning.
 */
@RequiresOptIn(level = RequiresOptIn.Level.WARNING)
@Retention(AnnotationRetention.BINARY)
annotation class ExperimentalSfsApi
