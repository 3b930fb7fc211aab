package com.draratro.dtv.livingfit.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * TextView modified to execute Marquee after a delay.
 */
class MarqueeTextView(context: Context, attrs: AttributeSet) : AppCompatTextView(context, attrs) {
    private val marqueeExecutor = Runnable { setMarquee() }

    init {
        // Marquee needs a single line. With ellipsize null, long text is clipped instead of
        // showing "..." until the marquee starts.
        setSingleLine()
        ellipsize = null
    }

    /**
     * Schedule marquee via a delay.
     */
    fun scheduleMarquee() {
        // Each call posts again, and stopMarquee() removes every pending post.
        postDelayed(marqueeExecutor, DELAY_MILLIS)
    }

    /**
     * Stop marquee and remove scheduled marquee.
     */
    public override fun stopMarquee() {
        isSelected = false
        removeCallbacks(marqueeExecutor)
        ellipsize = null
    }

    private fun setMarquee() {
        // The view must be selected for the marquee to scroll, and it scrolls only once.
        isSelected = true
        ellipsize = TextUtils.TruncateAt.MARQUEE
        marqueeRepeatLimit = 1
    }

    companion object {
        private const val DELAY_MILLIS = 1000L
    }
}
