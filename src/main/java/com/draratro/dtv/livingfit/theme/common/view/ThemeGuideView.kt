/*
 * Shows a two-page guide inside a ViewPager2 and fades its window in and out. The pages are built
 * once during construction, and their list index is the pager position that the page-change
 * callback and the buttons rely on. The host forwards keys to onKeyEvent. Back moves one page
 * back, or hides the guide on the first page. The host learns the outcome through onHide, which
 * fires on every hide, and onClose, which fires only from the last page's close button, just
 * before hide.
 */
package com.draratro.dtv.livingfit.theme.common.view

import android.animation.Animator
import android.animation.AnimatorInflater
import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import com.draratro.dtv.livingfit.R
import com.draratro.dtv.livingfit.theme.common.model.ThemeGuidePage
import com.draratro.dtv.livingfit.util.KeyEventUtil
import com.draratro.dtv.livingfit.view.introduction.PageTransformer

class ThemeGuideView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * Called from hide() right after the fade-out starts, before it ends. This covers both Back on
     * the first page and the close button.
     */
    internal var onHide: (() -> Unit)? = null
    /**
     * Called only by the second page's close button, before hide() runs.
     */
    internal var onClose: (() -> Unit)? = null

    private val guideGroup by lazy { findViewById<ViewGroup>(R.id.theme_guide_window) }
    private val themeGuidePager by lazy { findViewById<ViewPager2>(R.id.theme_guide_pager) }

    /**
     * Assigned in init before the adapter and callbacks that index into it are set up. Pager
     * positions 0 and 1 map directly onto this list.
     */
    private var dataSource: List<ThemeGuidePage>

    private var showAnimator: Animator? = null
    private var hideAnimator: Animator? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.theme_guide_view, this, true)
        dataSource = createDataSource()
        themeGuidePager.apply {
            adapter = ThemeGuidePagerAdapter(dataSource)
            offscreenPageLimit = 1
            setPageTransformer(PageTransformer())

            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                    // Only acts when the pager reports a zero pixel offset, meaning the page rests
                    // exactly in place. For example, partway through a swipe from page 0 to page 1
                    // the offset is nonzero and nothing happens. Once page 1 settles, its pane
                    // title is announced and its hook runs.
                    if (positionOffsetPixels != 0) return
                    this@ThemeGuideView.accessibilityPaneTitle = dataSource[position].speechText
                    dataSource[position].onScrolled?.invoke()
                }

                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    dataSource[position].onSelected?.invoke()
                }
            })
        }

        // `visibility` here belongs to the whole ThemeGuideView, not the animator's target. The
        // view is made visible as soon as the fade-in of guideGroup starts.
        showAnimator = AnimatorInflater.loadAnimator(context, R.animator.preview_fade_in).apply {
            setTarget(guideGroup)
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

        // The whole view becomes GONE only once the fade-out of guideGroup has finished.
        hideAnimator = AnimatorInflater.loadAnimator(context, R.animator.preview_fade_out).apply {
            setTarget(guideGroup)
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {
                }

                override fun onAnimationEnd(animator: Animator) {
                    visibility = View.GONE
                }

                override fun onAnimationCancel(animator: Animator) {
                }

                override fun onAnimationRepeat(animator: Animator) {
                }
            })
        }
    }

    /**
     * Returns true when the key is consumed. While a fade or a page scroll is in progress, every
     * key is swallowed, so Back cannot stack page changes or hides.
     */
    fun onKeyEvent(event: KeyEvent): Boolean {
        if (isRunningAnimator()) return true

        // Only the Back release is handled. The Back press and all other keys return false and are
        // left to the caller.
        if (event.action == KeyEvent.ACTION_UP && KeyEventUtil.isBackKey(event.keyCode)) {
            if (themeGuidePager.currentItem == 0) {
                hide()
            } else {
                // Steps back one page. Page 0 never reaches this branch, so currentItem does not
                // go below zero here.
                themeGuidePager.apply { currentItem -= 1 }
            }
            return true
        }
        return false
    }

    fun show() {
        showAnimator?.start()
    }

    fun hide() {
        hideAnimator?.start()
        onHide?.invoke()
    }

    private fun isRunningAnimator(): Boolean {
        // A pager that is dragging or settling counts as animating. This is what blocks key input
        // between a page change and the moment it settles.
        if (themeGuidePager.scrollState != ViewPager2.SCROLL_STATE_IDLE) return true
        return showAnimator?.isRunning == true || hideAnimator?.isRunning == true
    }

    /**
     * Page order matters: index 0 advances with its button, and index 1 closes. Both speech texts
     * join the shared title and the page description with the platform line separator.
     */
    private fun createDataSource(): List<ThemeGuidePage> = listOfNotNull(
        // 1/2
        ThemeGuidePage(
            title = "${resources.getString(R.string.theme_guide_title)} (1/2)",
            description = resources.getString(R.string.theme_guide_breathe_timing),
            speechText = "${resources.getString(R.string.theme_guide_title)}${System.lineSeparator()}${
                resources.getString(R.string.theme_guide_breathe_timing)
            }",
            lottieResId = R.raw.lottie_sleep_01,
            buttonItem = ThemeGuidePage.ButtonItem(
                name = resources.getString(R.string.next),
                action = {
                    themeGuidePager.apply {
                        // Moves to the next page, which is the close page, since this button sits
                        // only on page 0.
                        currentItem += 1
                    }
                }
            )
        ),
        // 2/2
        ThemeGuidePage(
            title = "${resources.getString(R.string.theme_guide_title)} (2/2)",
            description = resources.getString(R.string.theme_guide_sleep_timer),
            speechText = "${resources.getString(R.string.theme_guide_title)}${System.lineSeparator()}${
                resources.getString(R.string.theme_guide_sleep_timer)
            }",
            lottieResId = R.raw.lottie_sleep_02,
            buttonItem = ThemeGuidePage.ButtonItem(
                name = resources.getString(R.string.close), action = {
                    onClose?.invoke()
                    hide()
                }

            )
        ),
    )
}
