/*
 * Suspends for 1000 ms after a backward image change; cancelling the coroutine ends the wait
 * early.
 */
package com.draratro.dtv.livingfit.theme.alphaclock

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * イメージ巻き戻し後に1000ms待機します。
 */
class ChangeImageBackwardDelay : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(1000L)
    }
}
