/*
 * Waits 2500 ms on the player's main scope after an animation ends, then updates the player state
 * and hides the heritage info. Android also calls onAnimationEnd after a cancel, so a cancelled
 * animation triggers this too.
 */
package com.draratro.dtv.livingfit.theme.alphaclock

import android.animation.Animator

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * アニメーション完了後に実行されるリスナー
 */
class StartHeritageInfoAnimatorListener(
    private val player: AlphaClockThemePlayer,
) : Animator.AnimatorListener {
    override fun onAnimationCancel(animation: Animator) {
        // 何もしません。
    }

    override fun onAnimationEnd(animation: Animator) {
        player.mainScope.launch {
            delay(2500L)
            player.updatePlayerState()
            player.hideHeritageInfo()
        }
    }

    override fun onAnimationRepeat(animation: Animator) {
        // 何もしません。
    }

    override fun onAnimationStart(animation: Animator) {
        // 何もしません。
    }
}
