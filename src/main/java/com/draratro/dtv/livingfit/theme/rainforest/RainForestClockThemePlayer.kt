/*
 * Shows a rain forest clock over the common theme player and moves it among seven clock layouts.
 * initializeView inflates the player layout and a randomly chosen clock layout into the clock
 * container. onAttach then creates a ClockLogic whose listener writes date and time text into the
 * current TextViews, and loads the two animators. While additional info is attached, a main-thread
 * handler switches layouts every minute: the clock animator runs in reverse, the container is
 * refilled, and after a pause the animations play forward again. Release stops the timer,
 * unregisters the clock and clears the animator targets.
 */
package com.draratro.dtv.livingfit.theme.rainforest

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.draratro.dtv.livingfit.R
import com.draratro.dtv.livingfit.theme.AttachedSituation
import com.draratro.dtv.livingfit.theme.PlayerEventListener
import com.draratro.dtv.livingfit.theme.common.CommonThemePlayer
import com.draratro.dtv.livingfit.theme.common.model.ClockLogic
import com.draratro.dtv.livingfit.theme.common.model.Theme
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RainForestClockThemePlayer(
    listener: PlayerEventListener,
) : CommonThemePlayer(listener) {

    /**
     * Writes into whichever TextViews the fields hold at that moment, so after a layout switch the
     * updates go to the new views.
     */
    private val timeListener = object : ClockLogic.Listener {
        override fun onTimeUpdated(dateTimeStrings: ClockLogic.DateTimeStrings) {
            clockDate.text = dateTimeStrings.date
            clockTime.text = dateTimeStrings.time
            clockAmPm.text = dateTimeStrings.amPm
            clockSecond.text = dateTimeStrings.second
        }
    }

    private lateinit var logic: ClockLogic
    private lateinit var clockAnimator: AnimatorSet
    private lateinit var clockDateAnimator: Animator

    private lateinit var clockLayout: ConstraintLayout
    private val clockLayoutList = listOf(
        R.layout.rain_forest_clock_left,
        R.layout.rain_forest_clock_center,
        R.layout.rain_forest_clock_right,
        R.layout.rain_forest_clock_lower_left,
        R.layout.rain_forest_clock_lower_right,
        R.layout.rain_forest_clock_upper_left,
        R.layout.rain_forest_clock_upper_right,
    )
    /**
     * Order in which layouts are shown in the current round; currentClockIndex points into it.
     */
    private lateinit var shuffledClockLayoutList: List<Int>
    private var currentClockIndex = 0
    private lateinit var clockDate: TextView
    private lateinit var clockTime: TextView
    private lateinit var clockAmPm: TextView
    private lateinit var clockSecond: TextView

    override fun onAttach(context: Context, parent: ConstraintLayout, theme: Theme, startFadeDuration: Long, situation: AttachedSituation) {
        super.onAttach(context, parent, theme, startFadeDuration, situation)
        logic = ClockLogic(context).apply { register(timeListener) }
        clockAnimator = AnimatorInflater.loadAnimator(context, R.animator.rain_clock_animator) as AnimatorSet
        // clockLayout and clockDate must already be set by initializeView here, or these lateinit
        // reads throw.
        clockAnimator.setTarget(clockLayout)
        clockDateAnimator = AnimatorInflater.loadAnimator(context, R.animator.rain_clock_date_animator)
        clockDateAnimator.setTarget(clockDate)
    }

    override fun initializeView(context: Context, parent: ConstraintLayout) {
        val view = LayoutInflater.from(context).inflate(R.layout.player_rain_forest_clock_theme, parent, true)

        matView = view.findViewById(R.id.mat_view)
        surface = view.findViewById(R.id.surface)
        imageView = view.findViewById(R.id.image_view)
        imageViewSecondary = view.findViewById(R.id.image_view_secondary)
        clockLayout = view.findViewById(R.id.rain_forest_clock)
        contentColorFadeView = view.findViewById(R.id.content_color_fade_view)
        playerColorFadeView = view.findViewById(R.id.player_color_fade_view)
        preparationView = view.findViewById(R.id.preparation_view)

        // Shuffled on each inflation, so the first clock position is random.
        shuffledClockLayoutList = clockLayoutList.shuffled()
        val firstLayout =
            LayoutInflater.from(context).inflate(shuffledClockLayoutList[0], clockLayout)
        clockDate = firstLayout.findViewById(R.id.clock_date)
        clockTime = firstLayout.findViewById(R.id.clock_time)
        clockAmPm = firstLayout.findViewById(R.id.clock_am_pm)
        clockSecond = firstLayout.findViewById(R.id.clock_second)
    }

    private val handler = Handler(Looper.getMainLooper())
    /**
     * Reposts itself after each switch, so switching repeats every interval until removeCallbacks
     * is called.
     */
    private val switchClockLayoutRunnable = object : Runnable {
        override fun run() {
            switchClockLayout()
            handler.postDelayed(this, CLOCK_SWITCHING_INTERVAL)
        }
    }

    private fun switchClockLayout() {
        // With seven layouts, index 6 becomes 7 and a new round begins. The last layout shown is
        // kept so the next one can be compared with it.
        currentClockIndex++
        if (currentClockIndex >= clockLayoutList.size) {
            val last = shuffledClockLayoutList[currentClockIndex - 1]
            shuffledClockLayoutList = clockLayoutList.shuffled()
            // Avoid showing the same layout twice in a row across reshuffles
            if( shuffledClockLayoutList[0] == last ) { shuffledClockLayoutList = shuffledClockLayoutList.reversed() }
            currentClockIndex = 0
        }

        val animator = clockAnimator
        // The swap waits until the reverse run ends, so the old layout finishes its animation
        // before it is removed.
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                animator.removeAllListeners()
                // A coroutine is used so the delay suspends on the main thread without blocking
                // it.
                mainScope.launch {
                    // Clears the old layout first so the container holds only one clock at a time.
                    clockLayout.removeAllViews()
                    val newLayout =
                        LayoutInflater.from(context).inflate(shuffledClockLayoutList[currentClockIndex], clockLayout)
                    clockDate = newLayout.findViewById(R.id.clock_date)
                    clockTime = newLayout.findViewById(R.id.clock_time)
                    clockAmPm = newLayout.findViewById(R.id.clock_am_pm)
                    clockSecond = newLayout.findViewById(R.id.clock_second)

                    // Keep the clock hidden briefly before showing the new layout
                    delay(CLOCK_NOT_SHOWING_TIME)
                    // Plays the clock animator forward again on the same container, now holding
                    // the new layout.
                    animator.start()
                    startDateAnimation()
                }
            }

        })

        // Runs the clock animator backwards; the listener above does the swap when this run ends.
        animator.reverse()
    }

    private fun startDateAnimation() {
        // The date starts hidden. The target is reset because a switch may have replaced the
        // clockDate view.
        clockDate.alpha = 0f
        clockDateAnimator.setTarget(clockDate)
        clockDateAnimator.start()
    }

    override fun onAdditionalInfoAttach() {
        clockLayout.visibility = View.VISIBLE
        clockAnimator.start()
        startDateAnimation()
        handler.postDelayed(switchClockLayoutRunnable, CLOCK_SWITCHING_INTERVAL)
    }

    override fun onAdditionalInfoRelease() {
        // Stops the timer first, so no switch starts while the clock is being hidden.
        handler.removeCallbacks(switchClockLayoutRunnable)
        val animator = clockAnimator
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // Removes only this listener, so it runs once per release.
                animator.removeListener(this)
                clockLayout.visibility = View.GONE
            }

        })

        animator.reverse()
    }

    override fun onRelease() {
        super.onRelease()
        logic.unregister()
        handler.removeCallbacks(switchClockLayoutRunnable)
        // Clears the animator targets so they no longer point at this player's views.
        clockAnimator.setTarget(null)
        clockDateAnimator.setTarget(null)
    }

    companion object {
        private const val CLOCK_NOT_SHOWING_TIME = 1000L
        /**
         * 60000 ms, or one minute, between layout switches.
         */
        private const val CLOCK_SWITCHING_INTERVAL = 60000L
    }
}
