/*
 * Shows tips for a theme as a rotating caption. showTips loads shuffled string ids, displays the
 * first one and fades the whole view in. It then starts a main-thread coroutine that, every 15
 * seconds, fades the caption out, waits for the fade to end, pauses 200 ms and fades in the next
 * tip, wrapping to the first after the last. hideTips only cancels that loop; visibility and the
 * animators are left as they are.
 */
package com.draratro.dtv.livingfit.theme.common.view

import android.animation.Animator
import android.animation.AnimatorInflater
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.draratro.dtv.livingfit.R
import com.draratro.dtv.livingfit.theme.common.model.Theme
import com.draratro.dtv.livingfit.theme.common.model.TipsRepository
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.job
import kotlinx.coroutines.launch

class TipsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    companion object {
        /**
         * How long each tip stays on screen before its fade-out begins: 15 × 1000 = 15000 ms.
         */
        private val SLIDE_SHOW_TIME_MILLIS = TimeUnit.SECONDS.toMillis(15)
        /**
         * Gap between the end of a fade-out and the start of the next fade-in.
         */
        private const val FADE_IN_INTERVAL = 200L
    }

    /**
     * Loop started by showTips, kept so hideTips can cancel it.
     */
    private var slideJob: Job? = null

    private val tipsDescription by lazy { findViewById<TextView>(R.id.tips_description) }

    private val repository: TipsRepository = TipsRepository()

    private val tipsShowAnimator: Animator
    private val descriptionShowAnimator: Animator
    private val descriptionHideAnimator: Animator

    init {
        LayoutInflater.from(context).inflate(R.layout.tips_view, this, true)

        // As in the listener below, `visibility` refers to the TipsView itself, which becomes
        // visible when the fade-in starts.
        tipsShowAnimator = AnimatorInflater.loadAnimator(context, R.animator.preview_fade_in).apply {
            setTarget(this@TipsView)
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {
                    visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animator: Animator) {
                }

                override fun onAnimationCancel(animator: Animator) {
                }

                override fun onAnimationRepeat(animator: Animator) {
                }
            })
        }
        descriptionShowAnimator =
            AnimatorInflater.loadAnimator(context, R.animator.tips_description_fade_in).apply {
                setTarget(tipsDescription)
            }
        descriptionHideAnimator =
            AnimatorInflater.loadAnimator(context, R.animator.tips_description_fade_out).apply {
                setTarget(tipsDescription)
            }
    }

    fun showTips(theme: Theme) {
        // The list is read at index 0 right away, so it must not be empty.
        val ids = repository.getShuffledTipsIds(theme)
        var index = 0
        tipsDescription.text = context.getString(ids[index])
        tipsShowAnimator.start()
        // Cycles through the tips: waits, fades the current one out, then fades the next one in.
        slideJob = CoroutineScope(Dispatchers.Main).launch {
            while (true) {
                // Stops the loop once hideTips has cancelled the job. The delay and join calls
                // below also end the coroutine on cancellation.
                if (!isActive) {
                    return@launch
                }
                delay(SLIDE_SHOW_TIME_MILLIS)
                // The Job is a child of the loop's job, so cancelling the loop also cancels this
                // wait instead of leaving join suspended.
                val hideAnimationJob = Job(coroutineContext.job)
                descriptionHideAnimator.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animator: Animator) {
                    }

                    override fun onAnimationEnd(animator: Animator) {
                        // A new listener is added on every pass, so each one removes itself after
                        // firing once. Otherwise old listeners would pile up on the shared
                        // animator.
                        animator.removeListener(this)
                        hideAnimationJob.complete()
                    }

                    override fun onAnimationCancel(animator: Animator) {
                    }

                    override fun onAnimationRepeat(animator: Animator) {
                    }
                })
                descriptionHideAnimator.start()
                hideAnimationJob.join()
                delay(FADE_IN_INTERVAL)

                // Wraps around the list. For example, with 3 ids, index goes 2 → 3 → 0, so the
                // first tip follows the last.
                index++
                if (ids.size <= index) {
                    index = 0
                }
                tipsDescription.text = context.getString(ids[index])
                // Not awaited. The next 15-second delay is counted from the start of this fade-in.
                descriptionShowAnimator.start()
            }
        }
    }

    fun hideTips() {
        slideJob?.cancel()
        slideJob = null
    }
}
