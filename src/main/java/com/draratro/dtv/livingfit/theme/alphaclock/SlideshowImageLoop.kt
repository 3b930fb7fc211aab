/*
 * Advances the player one image forward every 3000 ms until the given scope is cancelled; the
 * first advance comes 3000 ms after invoke.
 */
package com.draratro.dtv.livingfit.theme.alphaclock

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * スライドショーを実行します。
 *
 * 3000ms間隔で次の画像に切り替えます。
 */
class SlideshowImageLoop(
    private val player: AlphaClockThemePlayer,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        while (scope.isActive) {
            delay(3000L)
            player.changeImageForward()
        }
    }
}
