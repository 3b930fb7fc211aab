package com.draratro.dtv.livingfit.theme.common.view

import android.animation.Animator
import android.animation.AnimatorInflater
import android.content.Context
import android.transition.Fade
import android.transition.TransitionManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.draratro.dtv.livingfit.DisplayStateWatcher
import com.draratro.dtv.livingfit.R
import com.draratro.dtv.livingfit.di.InjectionUtil
import com.draratro.dtv.livingfit.theme.common.model.MediaEntity
import com.draratro.dtv.livingfit.theme.common.model.Theme
import com.draratro.dtv.livingfit.theme.common.player.ImagePlayer
import com.draratro.dtv.livingfit.theme.common.player.ImageViewCrossFadeRenderer
import com.draratro.dtv.livingfit.theme.common.player.ListImageProvider
import com.draratro.dtv.livingfit.theme.common.player.SequentialIndexDeterminer
import com.draratro.dtv.livingfit.util.AccessibilityUtil
import com.draratro.dtv.livingfit.util.ErrorStateUtil
import java.text.NumberFormat
import javax.inject.Inject
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.job
import kotlinx.coroutines.launch

/**
 * The preparation view shows preview images to make the waiting for loading an image list less stressful.
 * The preview images are the theme's preview images, shown one after another.
 * The animations stop when [PreparationView.hidePreview] is called.
 */
class PreparationView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) :
    ConstraintLayout(context, attrs, defStyle) {

    @Inject lateinit var errorStateUtil: ErrorStateUtil
    @Inject lateinit var accessibilityUtil: AccessibilityUtil
    @Inject lateinit var displayStateWatcher: DisplayStateWatcher

    internal val progressBar by lazy { findViewById<ProgressBar>(R.id.progress_bar) }
    private val previewGroup by lazy { findViewById<ViewGroup>(R.id.preview_group) }
    private val previewView by lazy { findViewById<ImageView>(R.id.preview_view) }
    private val previewSecondaryView by lazy { findViewById<ImageView>(R.id.preview_secondary_view) }
    private val themeTitle by lazy { findViewById<TextView>(R.id.theme_title) }
    private val themeDescription by lazy { findViewById<TextView>(R.id.theme_description) }
    private val tipsView by lazy { findViewById<TipsView>(R.id.tips_view) }

    /** The coroutine scope used in the preview images sliding. Can be cancelled to stop rotation of the preview images. */
    internal var previewScope = MainScope()

    /** The preview player. */
    private var previewPlayer: ImagePlayer? = null

    /**
     * A [Job] that prevents the preview from hiding until complete.
     * It is created when the preview image changes and completed after the cross fade has finished.
     */
    internal var preventingHideJob: Job? = null

    /** [Animator] that is applied to hide the preview. */
    private val previewHideAnimator: Animator

    /** [Animator] that is applied to hide the progress bar. */
    private val progressFadeoutAnimator: Animator

    /** The duration required to hide the preview. */
    var fadeDuration: Long
        get() = previewHideAnimator.duration
        set(value) {
            // Both hide animators share one duration, so the preview and the progress bar fade out
            // together.
            previewHideAnimator.duration = value
            progressFadeoutAnimator.duration = value
        }

    var progressBarA11yEnabled = true

    /**
     * a [Runnable] that periodically notifies the progress rate to the accessibility service.
     */
    private val progressRunnable = object : Runnable {
        override fun run() {
            // Reposts itself before any early return, so the announcement loop keeps running while
            // accessibility speech is off or the main screen is not clear. Only removeCallbacks in
            // hideProgress or showPreview ends it.
            handler?.postDelayed(this, PROGRESS_SPEECH_INTERVAL)
            if (!progressBarA11yEnabled) {
                return
            }
            if (!displayStateWatcher.isMainScreenClear()) {
                return
            }

            val baseText = resources.getString(R.string.preparation_view_description)

            // The progress text is appended only after progress starts, e.g. progress 42 of max
            // 100 gives 0.42, formatted as a percentage such as "42%".
            val text =
                if (progressBar.progress > 0) accessibilityUtil.createSpeechText(baseText, progressText)
                else baseText
            accessibilityUtil.sendAccessibilityEvent(text)
        }
    }

    init {
        // Injects the fields before anything in this view can read them.
        InjectionUtil.androidInjector(this).inject(this)

        // Must come before the animators are loaded, because setTarget reads views found through
        // findViewById, which only exist after inflation.
        LayoutInflater.from(context).inflate(R.layout.preparation_view, this, true)

        previewHideAnimator = AnimatorInflater.loadAnimator(context, R.animator.preview_fade_out)
            .apply { setTarget(previewGroup) }
        progressFadeoutAnimator = AnimatorInflater.loadAnimator(context, R.animator.progress_fade_out)
            .apply { setTarget(progressBar) }
    }

    /**
     * Open the preview.
     * @param previewReady A function to notify the caller when the preview view is displayed.
     * This preview view is displayed even if an error occurs during the preview.
     */
    fun showPreview(
        theme: Theme,
        suppressPreviewTips: Boolean,
        withTitle: Boolean = true,
        previewReady: (Deferred<Unit>) -> Unit
    ) {
        // hidePreview cancels the old scope, and a cancelled scope cannot launch anything, so each
        // show needs a fresh one.
        previewScope = MainScope()
        if (previewHideAnimator.isRunning) {
            previewHideAnimator.cancel()
        }
        // Stops an announcement loop left from an earlier showProgress, so a later showProgress
        // does not run two loops.
        handler?.removeCallbacks(progressRunnable)

        // show the layout container
        visibility = View.VISIBLE
        previewGroup.alpha = 1F
        previewGroup.visibility = View.VISIBLE

        // clear previous images
        previewView.setImageDrawable(null)

        // display preview images related views
        if (!displayStateWatcher.isBeforeFeatureIntro() && !displayStateWatcher.isBeforeWhatsNew()
            && !displayStateWatcher.isIntroductionDisplayed()
        ) {
            // Title and description are set only when no feature intro, what's-new or introduction
            // screen is showing. Otherwise they keep their previous state.
            if (withTitle) {
                themeTitle.apply {
                    text = theme.name
                    visibility = View.VISIBLE
                }
            } else {
                themeTitle.visibility = View.GONE
            }
            themeDescription.apply {
                text = theme.description
                visibility = View.VISIBLE
            }
        }

        val previewImages = theme.previewImages.map { MediaEntity("image", it) }

        // helper function to place the code common to the success and error cases
        val previewReadyFunction = { ->
            previewPlayer?.pause()
            previewScope.launch {
                // The first slide change comes 5000 ms after ready. A single image never slides,
                // and the title stays visible.
                delay(SLIDESHOW_INTERVAL_MILLIS)
                if (previewImages.size > 1) {
                    hideTitleWithAnim()
                    startPreviewSlideshow()
                }
                // Tips appear only on a normal launch when the caller has not suppressed them.
                if (displayStateWatcher.isNormalLaunch() && !suppressPreviewTips) {
                    startShowingTips(theme)
                }
            }

            previewView.alpha = 1F

            val deferred = CompletableDeferred<Unit>()
            previewScope.launch {
                // The caller gets a deferred that completes 3000 ms after the preview is ready, so
                // it can keep the preview up at least that long. Cancelling previewScope before
                // then leaves it uncompleted.
                delay(MINIMUM_PREVIEW_SHOW_DURATION)
                deferred.complete(Unit)
            }
            previewReady(deferred)
        }

        // With no preview images no player is created, but readiness is still reported so the
        // caller is not left waiting.
        if (theme.previewImages.isEmpty()) {
            previewReadyFunction()
            return
        }

        previewPlayer = createPreviewImagePlayer(previewImages)
        // The success and error callbacks both run the same ready logic, so the preview counts as
        // shown even when loading fails.
        previewPlayer?.start(
            { previewReadyFunction() },
            { previewReadyFunction() }
        )
    }

    private fun createPreviewImagePlayer(images: List<MediaEntity>): ImagePlayer {
        val repeatTypes = List(images.size) { 0 }
        // Two image views let the renderer cross-fade between the outgoing and incoming image.
        val renderer = ImageViewCrossFadeRenderer(Pair(previewView, previewSecondaryView), true)
        renderer.fadeDuration = CROSS_FADE_DURATION_MILLIS
        return ImagePlayer(
            ListImageProvider(
                context,
                images,
                repeatTypes,
                renderer,
                0,
                SequentialIndexDeterminer()
            ), SLIDESHOW_INTERVAL_MILLIS
        )
    }

    /**
     * Start preview images animation of this instance.
     * This method lasts until [previewScope] is cancelled.
     */
    internal fun startPreviewSlideshow() {
        previewScope.launch {
            while (isActive) {
                // The callback runs when the image changes and completes the hide-blocking job
                // once the 1000 ms cross fade is over. With no player, result is false and no job
                // is created.
                val result = previewPlayer?.next {
                    previewScope.launch {
                        delay(CROSS_FADE_DURATION_MILLIS)
                        (preventingHideJob as? CompletableJob)?.complete()
                    }
                } ?: false

                if (result) {
                    // A child of the scope's job, so cancelling previewScope also cancels it and
                    // waitUntilAllowedToHide stops waiting. The next callback's coroutine reads
                    // preventingHideJob only after its 1000 ms delay, so it completes this newly
                    // assigned job.
                    preventingHideJob = Job(previewScope.coroutineContext.job)
                }
                delay(SLIDESHOW_INTERVAL_MILLIS)
            }
        }
    }

    /**
     * Show automated magazine style tips.
     */
    internal fun startShowingTips(theme: Theme) {

        if (themeDescription.visibility == View.VISIBLE) {
            // hide themeDescription and then show tips
            val animator = AnimatorInflater.loadAnimator(context, R.animator.preview_fade_out)
                .apply {
                    setTarget(themeDescription)
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {}
                        override fun onAnimationCancel(animation: Animator) {}
                        override fun onAnimationRepeat(animation: Animator) {}
                        override fun onAnimationEnd(animation: Animator) {
                            // Skips the tips if hiding has started or the preview group is already
                            // gone by the time the description fade ends.
                            if (!previewHideAnimator.isRunning && previewGroup.visibility == View.VISIBLE) {
                                themeDescription.visibility = View.GONE
                                tipsView.showTips(theme)
                            }
                        }
                    })
                }
            animator.start()
        } else {
            // themeDescription is already hidden. show tips immediately.
            tipsView.showTips(theme)
        }
    }

    /**
     * Hide theme title.
     */
    fun hideTitleWithAnim() {
        if (themeTitle.visibility == View.VISIBLE) {
            TransitionManager.beginDelayedTransition(
                this, Fade()
                    .setDuration(TEXT_FADE_DURATION)
                    .addTarget(themeTitle)
            )
            themeTitle.visibility = View.GONE
        }
    }

    /**
     * Wait until all operations to prevent hiding are complete.
     */
    suspend fun waitUntilAllowedToHide() {
        // Returns at once when no change has happened yet or the last cross fade has finished.
        preventingHideJob?.join()
    }

    /**
     * Hide the preview.
     *
     * @param animated true to animate, or false to hide preview components immediately
     */
    fun hidePreview(animated: Boolean = true) {
        previewScope.cancel()
        if (animated) {
            // The player stops only after the fade-out ends, so the image stays visible while it
            // fades.
            previewHideAnimator.removeAllListeners()
            previewHideAnimator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    previewGroup.visibility = View.GONE
                    previewPlayer?.stop()
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationStart(animation: Animator) {}
            })
            previewHideAnimator.start()
            tipsView.hideTips()
            // Fades the progress bar only when it is showing.
            if (progressBar.visibility == View.VISIBLE) {
                progressFadeoutAnimator.start()
            }
        } else {
            previewGroup.visibility = View.GONE
            previewPlayer?.stop()
            tipsView.hideTips()
        }
    }

    /**
     * Show progress bar.
     */
    fun showProgress() {
        // Returns early so the speech loop is not started a second time.
        if (isProgressBarShown) {
            return
        }

        progressBar.progress = 0
        progressBar.visibility = View.VISIBLE
        // Speaks at once, then every 5000 ms.
        progressRunnable.run()
    }

    /**
     * Hide progress bar.
     */
    fun hideProgress() {
        progressBar.visibility = View.GONE
        handler?.removeCallbacks(progressRunnable)
    }

    /**
     * Update progress bar when the progress bar is displayed.
     *
     * @param progress progress rate from 0 to 100%
     */
    suspend fun updateProgressBar(progress: Int) {
        if (!isProgressBarShown) {
            return
        }
        progressBar.setProgress(progress, true)
        // At 100 or more, the bar stays full for 100 ms and is then hidden.
        if (progress >= 100) {
            // hide after a short delay
            delay(100L)
            hideProgress()
        }
    }

    /**
     * Calculate progress bar value text.
     */
    internal val progressText get() = NumberFormat.getPercentInstance().format((progressBar.progress.toDouble() / progressBar.max).toDouble())

    /**
     * Return the preview is visible
     */
    val isPreviewShown: Boolean
        get() = visibility == View.VISIBLE && previewGroup.visibility == View.VISIBLE

    /**
     * Return the progress bar is visible
     */
    val isProgressBarShown: Boolean
        get() = visibility == View.VISIBLE && progressBar.visibility == View.VISIBLE

    companion object {
        private const val CROSS_FADE_DURATION_MILLIS = 1000L
        private const val SLIDESHOW_INTERVAL_MILLIS = 5000L
        private const val MINIMUM_PREVIEW_SHOW_DURATION = 3000L
        private const val ADDITIONAL_MILLIS_UNTIL_ALLOWED_TO_HIDE = 1000L
        private const val TEXT_FADE_DURATION = 1000L
        private const val PROGRESS_SPEECH_INTERVAL = 5000L
    }
}
