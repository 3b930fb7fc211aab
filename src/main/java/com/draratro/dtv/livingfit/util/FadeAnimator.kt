package com.draratro.dtv.livingfit.util

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.view.View
import com.draratro.dtv.livingfit.R

/**
 * The class provides animation processing of fading-out and fading-in.
 * [fadeOutDuration] set a duration of fading out in a millisecond.
 * [fadeInDuration] set a duration of fading in in a millisecond.
 *
 * [fadeColor] set a Color of the fading process.
 *
 * [onFadeOutStart] set a listener when the fading-out process started.
 * [onFadeOutEnd] set a listener when the fading-out process ended.
 * [onFadeInEnd] set a listener when the fading-in process ended.
 *
 * [fadeOut] executes the animation of fading out with a delay specified in milliseconds and [fadeIn] executes the animation of fading in.
 * [fadeOutFromCurrentAlpha] allows the fading-out process to start from the current alpha value if the fading-in process is not completed in
 * case this class starts the fading-in process in [fadeIn] method.
 * [fadeInFromCurrentAlpha] allows the fading-in process to start from the current alpha value if the fading-out process is not completed in
 * case this class starts the fading-out process in [fadeOut] method.
 * [cancel] cancels the animation.
 *
 */
class FadeAnimator(context: Context, private val colorFadeView: View) {

    /**
     * fadeOut() runs this animator and fadeIn() runs hideBlackAnimator, so fadeOutDuration and the
     * onFadeOut* listeners attach here.
     */
    private val showBlackAnimator: Animator = AnimatorInflater.loadAnimator(context, R.animator.content_fade_in).apply {
        setTarget(colorFadeView)
    }

    private val hideBlackAnimator: Animator = AnimatorInflater.loadAnimator(context, R.animator.content_fade_out).apply {
        setTarget(colorFadeView)
    }

    private var showBlackAnimatorWithCurrentAlpha: Animator? = null
    private var hideBlackAnimatorWithCurrentAlpha: Animator? = null

    /**
     * Setting this changes the animator used by fadeOut(). fadeOutFromCurrentAlpha() reads it on
     * each call.
     */
    var fadeOutDuration: Long = context.resources.getInteger(R.integer.animation_duration_content_fade).toLong()
        set(value) {
            field = value
            showBlackAnimator.duration = value
        }

    var fadeInDuration: Long = context.resources.getInteger(R.integer.animation_duration_content_fade).toLong()
        set(value) {
            field = value
            hideBlackAnimator.duration = value
        }

    var isFading: Boolean = false
        private set

    /**
     * Kotlin does not run the setter for the initial value, so the view background changes only
     * once this is assigned.
     */
    var fadeColor: Int = DEFAULT_FADE_COLOR
        set(value) {
            field = value
            colorFadeView.setBackgroundColor(fadeColor)
        }
    
    private var fadeOutStartListener: AnimationCallback? = null
    private var fadeOutEndListener: AnimationCallback? = null
    private var fadeInEndListener: AnimationCallback? = null

    /**
     * These two listeners are never removed by cancel(), so isFading keeps tracking fade-out start
     * and fade-in end.
     */
    private var fadeOutStartCheckListener: AnimationCallback? = AnimationCallback(
        started = {
            isFading = true
        },
        completed = null)

    private var fadeInEndCheckListener: AnimationCallback? = AnimationCallback(
        started = null,
        completed = {
            isFading = false
        })

    /**
     * The current-alpha animators are new objects, so the onFadeOut* listeners on
     * showBlackAnimator never see them. This listener forwards the callbacks itself.
     */
    private val fadeOutFromCurrentAlphaListener = object : AnimatorListenerAdapter() {
        override fun onAnimationStart(animation: Animator) {
            isFading = true
            onFadeOutStart?.invoke()
        }

        override fun onAnimationEnd(animation: Animator) {
            isFading = false
            onFadeOutEnd?.invoke()
        }
    }

    init {
        showBlackAnimator.addListener(fadeOutStartCheckListener)
        hideBlackAnimator.addListener(fadeInEndCheckListener)
    }

    var onFadeOutStart: (() -> Unit)? = null
        set(value) {
            field = value
            // The previous wrapper is removed first so repeated assignment does not stack
            // listeners. Assigning null only detaches it.
            showBlackAnimator.removeListener(fadeOutStartListener)
            if (value != null) {
                fadeOutStartListener = AnimationCallback(value, null)
                showBlackAnimator.addListener(fadeOutStartListener)
            }
        }

    var onFadeOutEnd: (() -> Unit)? = null
        set(value) {
            field = value
            showBlackAnimator.removeListener(fadeOutEndListener)
            if (value != null) {
                fadeOutEndListener = AnimationCallback(null, value)
                showBlackAnimator.addListener(fadeOutEndListener)
            }
        }

    var onFadeInEnd: (() -> Unit)? = null
        set(value) {
            field = value
            hideBlackAnimator.removeListener(fadeInEndListener)
            if (value != null) {
                fadeInEndListener = AnimationCallback(null, value)
                hideBlackAnimator.addListener(fadeInEndListener)
            }
        }

    /**
     *  Fade out from transparent to black
     */
    fun fadeOut(delay: Long = 0) {
        showBlackAnimator.startDelay = delay
        showBlackAnimator.start()
    }

    /**
     * Fade in from black to transparent
     */
    fun fadeIn() {
        hideBlackAnimator.start();
    }

    /**
     * Fade out from current alpha to black
     */
    fun fadeOutFromCurrentAlpha() {
        // With a single target value the animation starts from the view's current alpha, for
        // example 0.4 to 1.0 over fadeOutDuration.
        ObjectAnimator.ofFloat(colorFadeView, "alpha", 1.0f).apply {
            addListener(fadeOutFromCurrentAlphaListener)
            duration = fadeOutDuration
            start()
        }.also {
           // Kept so that cancel() and isFadingOut can reach the latest one. Each call replaces
           // the reference.
           showBlackAnimatorWithCurrentAlpha = it
        }
    }

    /**
     * Fade in from current alpha to transparent
     */
    fun fadeInFromCurrentAlpha() {
        // No listener is attached, so neither isFading nor onFadeInEnd reacts to this fade.
        ObjectAnimator.ofFloat(colorFadeView, "alpha", 0.0f).apply {
            duration = fadeInDuration
            start()
        }.also {
            hideBlackAnimatorWithCurrentAlpha = it
        }
    }

    /**
     * This method cancels the fade animations started by [fadeOut], [fadeIn], [fadeOutFromCurrentAlpha] and [fadeInFromCurrentAlpha].
     * @param [shouldInvokeEndCallback] whether to invoke animation end event at the time of cancelation
     */
    fun cancel(shouldInvokeEndCallback: Boolean = false) {
        // Cancelling a running animator also reports its end, so listeners are removed before
        // cancel() to keep the end callbacks silent.
        if (!shouldInvokeEndCallback) {
            showBlackAnimator.removeListener(fadeOutStartListener)
            showBlackAnimator.removeListener(fadeOutEndListener)
            hideBlackAnimator.removeListener(fadeInEndListener)
            showBlackAnimatorWithCurrentAlpha?.removeListener(fadeOutFromCurrentAlphaListener)
        }

        // cancel all running fade animations
        hideBlackAnimator.cancel()
        showBlackAnimator.cancel()
        hideBlackAnimatorWithCurrentAlpha?.cancel()
        showBlackAnimatorWithCurrentAlpha?.cancel()

        // Here the end callbacks of a running animator fire during cancel() and are removed
        // afterwards. Either way the user callbacks stay detached until their properties are set
        // again.
        if (shouldInvokeEndCallback) {
            showBlackAnimator.removeListener(fadeOutStartListener)
            showBlackAnimator.removeListener(fadeOutEndListener)
            hideBlackAnimator.removeListener(fadeInEndListener)
            showBlackAnimatorWithCurrentAlpha?.removeListener(fadeOutFromCurrentAlphaListener)
        }
    }

    val isFadingIn get() = hideBlackAnimator.isRunning || hideBlackAnimatorWithCurrentAlpha?.isRunning == true

    val isFadingOut get() = showBlackAnimator.isRunning || showBlackAnimatorWithCurrentAlpha?.isRunning == true

    private class AnimationCallback(private val started: (() -> Unit)?, private val completed: (() -> Unit)?) :
            AnimatorListenerAdapter() {
        override fun onAnimationStart(animation: Animator) {
            super.onAnimationStart(animation)
            started?.invoke()
        }

        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            completed?.invoke()
        }
    }

    companion object {
        const val DEFAULT_FADE_COLOR = Color.BLACK
    }
}
