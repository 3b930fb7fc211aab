/*
 * Shows a guide message chosen by MessageType: it fades the message in, keeps it on screen for
 * DISPLAY_TIME, then fades it out to GONE. The animators are built in onAttachedToWindow, so show
 * and hide need the view to be attached first. If nothing is animating, show sets the text and
 * starts the fade-in; if an animation is in progress, show announces the new text and restarts the
 * display time. The end of the fade-in schedules the delayed fade-out, and hide cuts that delay
 * short.
 */
package com.draratro.dtv.livingfit.view

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.draratro.dtv.livingfit.R
import com.draratro.dtv.livingfit.di.InjectionUtil
import com.draratro.dtv.livingfit.util.ErrorStateUtil
import javax.inject.Inject

class GuideMessageView : ConstraintLayout {

    @Inject
    lateinit var errorStateUtil: ErrorStateUtil

    enum class MessageType(@param:StringRes val stringId: Int) {
        THEME_SELECTION_GUIDE(R.string.theme_selection_guide),
        FINISH_CONFIRMATION(R.string.finish_confirmation)
    }

    private val guide: TextView by lazy { findViewById<TextView>(R.id.guide) }

    private lateinit var fadeInAnimator: Animator
    private lateinit var fadeOutAnimator: Animator
    /**
     * Setting a type updates the guide text at once; setting null leaves the text as it was.
     */
    private var currentMessageType: MessageType? = null
        set(value) {
            if (value != null) {
                guide.text = context.getString(value.stringId)
            }
            field = value
        }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyle: Int
    ) : super(context, attrs, defStyle) {
        InjectionUtil.androidInjector(context).inject(this)
        LayoutInflater.from(context).inflate(R.layout.guide_message_view, this, true)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        fadeInAnimator = AnimatorInflater.loadAnimator(context, R.animator.content_fade_in).apply {
            setTarget(this@GuideMessageView)
            // Announce the guide as it starts to fade in.
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    alpha = 0f
                    visibility = View.VISIBLE
                    // && binds tighter than ||, so FINISH_CONFIRMATION is always announced and
                    // THEME_SELECTION_GUIDE only while errorStateUtil reports no error.
                    if (currentMessageType == MessageType.FINISH_CONFIRMATION ||
                        currentMessageType == MessageType.THEME_SELECTION_GUIDE
                        && !errorStateUtil.hasError()
                    ) {
                        announceForAccessibility(guide.text)
                    }
                }

                override fun onAnimationEnd(animation: Animator) {
                    // Also reached when the fade-in is cancelled. Either way, the fade-out starts
                    // DISPLAY_TIME later, giving 6000 ms on screen followed by a 1000 ms fade.
                    scheduleGuide(false)
                }
            })
            duration = FADE_DURATION
        }

        fadeOutAnimator = AnimatorInflater.loadAnimator(context, R.animator.content_fade_out).apply {
            setTarget(this@GuideMessageView)
            addListener(object : AnimatorListenerAdapter() {
                // Cancelling an animator calls onAnimationCancel and then onAnimationEnd. This
                // flag makes that end skip hiding the view, and it is cleared for the next run.
                private var isCanceled = false
                override fun onAnimationCancel(animation: Animator) {
                    isCanceled = true
                }

                override fun onAnimationEnd(animation: Animator) {
                    if (isCanceled) {
                        isCanceled = false
                        return
                    }
                    visibility = View.GONE
                }
            })
            duration = FADE_DURATION
            startDelay = DISPLAY_TIME
        }
    }

    fun show(messageType: MessageType) {
        currentMessageType = messageType
        if (!fadeInAnimator.isStarted && !fadeOutAnimator.isStarted) {
            scheduleGuide(true)
        } else {
            // The fade-in's start listener will not run again for this message, so the new text is
            // announced here under the same rule.
            if (currentMessageType == MessageType.FINISH_CONFIRMATION ||
                currentMessageType == MessageType.THEME_SELECTION_GUIDE
                && !errorStateUtil.hasError()
            ) {
                announceForAccessibility(guide.text)
            }
            // During the fade-out, including its waiting delay, the view is made opaque again and
            // the delayed fade-out restarts, so the new message gets the full DISPLAY_TIME.
            if (fadeOutAnimator.isStarted) {
                alpha = 1f
                scheduleGuide(false)
            }
        }
    }

    fun hide() {
        // Cancelling the fade-in ends it, and that end schedules the delayed fade-out. The check
        // below then finds the fade-out waiting and starts it at once.
        if (fadeInAnimator.isStarted) {
            fadeInAnimator.cancel()
        }
        if (fadeOutAnimator.isStarted
            // Only restart the fade-out while it is still waiting on its start delay.
            && !fadeOutAnimator.isRunning
        ) {
            fadeOutAnimator.apply {
                startDelay = 0
                start()
            }
        }
    }

    private fun scheduleGuide(isFadeIn: Boolean) {
        // Cancelling both animators means only one runs at a time. The fade-out's cancel flag
        // stops this cancel from hiding the view.
        fadeInAnimator.cancel()
        fadeOutAnimator.cancel()
        if (isFadeIn) {
            fadeInAnimator.start()
        } else {
            fadeOutAnimator.apply {
                startDelay = DISPLAY_TIME
                start()
            }
        }
    }

    companion object {
        private const val DISPLAY_TIME = 6000L
        private const val FADE_DURATION = 1000L
    }
}
