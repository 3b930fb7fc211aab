package com.draratro.dtv.livingfit.theme

import android.transition.Fade
import android.transition.Transition
import android.transition.TransitionManager
import android.view.View
import android.view.ViewGroup

import com.draratro.dtv.livingfit.util.TransparencyUtil

/**
 * This class manages "Display Animation" like fade-in/out and
 * "Transparency Schedule" by controlling view's visibility.
 */
class PlayerInfoProxy(private val infoView: ViewGroup) {
    /**
     * Nullable so release() can drop these references; after release, showing the info never
     * starts the transparency schedule.
     */
    private var fadeTransition: Transition? = Fade().apply { duration = FADE_DURATION }
    private var transparencyUtil: TransparencyUtil? = TransparencyUtil(infoView)
    private var fadeTransitionListener: Transition.TransitionListener? = null

    init {
        // Set the target of Fade Transition, otherwise
        // all of descendant views are targets.
        fadeTransition?.addTarget(infoView)
    }

    /**
     * Update the visibility of additional info view.
     *
     * If the additional info becomes visible, display the info with animation
     * and then start transparency schedule after animation.
     *
     * Else, fade-out info view.
     */
    fun updateVisibility(infoShow: Boolean) {
        // remove the previously added listener.
        fadeTransition?.removeListener(fadeTransitionListener)
        // The previous listener is removed first so repeated calls do not stack listeners that
        // would each schedule transparency again.
        if (infoShow) {
            fadeTransitionListener = fadeTransition?.let { transition ->
                object : Transition.TransitionListener {
                    override fun onTransitionEnd(transition: Transition) {
                        // Transparency is scheduled only after the fade-in ends; hiding installs
                        // no listener.
                        transparencyUtil?.scheduleTransparency()
                    }

                    override fun onTransitionCancel(transition: Transition) = Unit
                    override fun onTransitionPause(transition: Transition) = Unit
                    override fun onTransitionResume(transition: Transition) = Unit
                    override fun onTransitionStart(transition: Transition) = Unit
                }.also { transition.addListener(it) }
            }
        }
        // Must run before the visibility change so that change is animated. infoView must have a
        // ViewGroup parent, or the cast throws.
        TransitionManager.beginDelayedTransition(infoView.parent as ViewGroup, fadeTransition)
        infoView.visibility = if (infoShow) View.VISIBLE else View.GONE
    }

    /**
     * Reset transparency schedule timer.
     */
    fun resetTransparencySchedule() {
        transparencyUtil?.resetTransparencySchedule()
    }

    /**
     * Release fade transition and transparency util.
     */
    fun release() {
        fadeTransition?.removeListener(fadeTransitionListener)
        fadeTransition?.removeTarget(infoView)
        fadeTransition = null
        transparencyUtil = null
        fadeTransitionListener = null
    }

    companion object {
        /**
         * Fade lasts 1000 ms, one second.
         */
        private const val FADE_DURATION = 1000L
    }
}
