/*
 * After a 2.5-second pause, switches to the main thread, hides the black screen and fades the
 * heritage info card's background from opaque black to partly transparent black over two seconds.
 * It then hands the animation's events to StartHeritageInfoAnimatorListener.
 */
package com.draratro.dtv.livingfit.theme.alphaclock

import android.animation.ObjectAnimator
import android.graphics.Color
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * UI helpers dealing with animations for the heritage info card of a [AlphaClockThemePlayer].
 */

internal suspend fun AlphaClockThemePlayer.animateHeritageInfo() {
    delay(2500L)

    // View and animator calls must run on the main thread.
    withContext(Dispatchers.Main) {
        hideBlackScreen()

        val heritageInfoAnimation = ObjectAnimator.ofArgb(
            heritageInfoView,
            "backgroundColor",
            Color.parseColor("#FF000000"),
            Color.parseColor("#CC000000")
        ).apply { duration = 2000 }
        heritageInfoAnimation.start()
        heritageInfoAnimation
                .addListener(StartHeritageInfoAnimatorListener(this@animateHeritageInfo))
    }
}
