/*
 * Suspends the calling coroutine for one second without blocking its thread.
 */
package com.draratro.dtv.livingfit

import kotlinx.coroutines.delay

class RepositoryInitWait {
    suspend fun waitOneSecond() {
        delay(1000L)
    }
}
