package com.draratro.dtv.livingfit.util

import android.animation.TimeAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator

/**
 * Scales a view up while it has focus, like leanback's focus highlight. The animator is kept on
 * the view under the tag androidx.leanback.R.id.lb_focus_animator.
 */
class FocusAnimator(private val view: View, scale: Float, private val duration: Int) :
    TimeAnimator.TimeListener {
    private val scaleDiff = scale - 1f
    private val animator = TimeAnimator()
    private val interpolator = AccelerateDecelerateInterpolator()
    private var focusLevel = 0f
    private var focusLevelStart = 0f
    private var focusLevelDelta = 0f

    init {
        animator.setTimeListener(this)
    }

    fun animateFocus(hasFocus: Boolean) {
        animator.end()
        val end = if (hasFocus) 1f else 0f
        focusLevelStart = focusLevel
        focusLevelDelta = end - focusLevelStart
        animator.start()
    }

    private fun setFocusLevel(level: Float) {
        focusLevel = level
        val scale = 1f + scaleDiff * level
        view.scaleX = scale
        view.scaleY = scale
    }

    override fun onTimeUpdate(animation: TimeAnimator, totalTime: Long, deltaTime: Long) {
        val fraction = if (totalTime >= duration) {
            animator.end()
            1f
        } else {
            totalTime / duration.toFloat()
        }
        setFocusLevel(focusLevelStart + interpolator.getInterpolation(fraction) * focusLevelDelta)
    }
}
