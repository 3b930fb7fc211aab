package com.draratro.dtv.livingfit.theme.common.player

import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.ImageView
import androidx.annotation.ColorInt
import com.draratro.dtv.livingfit.theme.common.model.MediaSource
import com.draratro.dtv.livingfit.theme.common.player.ImageRenderer.ErrorType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Image renderer based on ImageView cross-fade transition
 *   with two ImageViews instances for animation sequence.
 *
 * @param imageViews The image views.
 * @param fadeOnlySecondView True if enabling cross-fade transition on the second view only.
 * @constructor Create ImageViewCrossFadeRenderer.
 */
class ImageViewCrossFadeRenderer(
    imageViews: Pair<ImageView, ImageView>,
    private val fadeOnlySecondView: Boolean = false
) : ImageViewRenderer(imageViews) {

    companion object {

        /**
         * Application-defined value of duration of fade.
         */
        private const val FADE_DURATION = 3000L
    }

    /**
     * fillAfter below keeps the final alpha after each animation ends. Without it, the faded-out
     * view would jump back to full opacity.
     */
    private val fadeOutAnimation = AlphaAnimation(1f, 0f)
    private val fadeInAnimation = AlphaAnimation(0f, 1f)

    init {
        // The duration is written into the two animations, so this init block must stay below
        // their declarations. Otherwise they are still null when it runs.
        fadeOutAnimation.duration = FADE_DURATION
        fadeInAnimation.duration = FADE_DURATION
        fadeOutAnimation.fillAfter = true
        if (!fadeOnlySecondView) fadeInAnimation.fillAfter = true
    }

    /**
     * Sets media fade duration.
     */
    override var fadeDuration: Long
        get() = fadeOutAnimation.duration
        set(value) {
            fadeOutAnimation.duration = value
            fadeInAnimation.duration = value
        }

    /**
     * Prepare image renderer for a media source.
     *
     * @param source The media source.
     * @param onPrepared Callback triggered on prepared for the media source.
     * @param onError Callback triggered on error for the media source.
     */
    override fun prepare(
        source: MediaSource,
        onPrepared: (() -> Unit),
        onError: ((errorType: ErrorType) -> Unit)
    ) {
        // Always loads into requests.first, posted to Main because Glide's into() must be called
        // on the main thread.
        CoroutineScope(Dispatchers.Main).launch {
            requests.first.request(source, onPrepared, onError)
        }
    }

    /**
     * Start continuous rendering.
     *
     * @param completed (Optional) Callback triggered on start completed.
     */
    override fun start(completed: (() -> Unit)?) {
        // flip() copies requests.first.source into the second view, so prepare() must have
        // completed at least once before start().
        if (!fadeOnlySecondView) requests.first.imageView.animation = fadeInAnimation
        flip(completed)
    }

    /**
     * Start and render to some Android View.
     *
     * @param fadeColor The color of the fade-out.
     * @param contentSwitched (Optional) Callback triggered on content switched.
     * @param completed (Optional) Callback triggered on media show completed.
     */
    override fun show(
        @ColorInt fadeColor: Int,
        contentSwitched: (() -> Unit)?,
        completed: (() -> Unit)?
    ) {
        super.show(fadeColor, contentSwitched, completed)
        // The first view holds the new image and fades in underneath, while the second view, still
        // showing the old image, fades out on top.
        requests.first.imageView.apply {
            visibility = View.VISIBLE
            if (!fadeOnlySecondView) {
                animation = fadeInAnimation
                animation.start()
            }
        }

        requests.second.imageView.apply {
            visibility = View.VISIBLE
            // Each show() replaces the previous listener. The flip runs only when this fade-out
            // ends.
            fadeOutAnimation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) = Unit
                override fun onAnimationRepeat(animation: Animation?) = Unit
                override fun onAnimationEnd(animation: Animation?) {
                    flip(completed)
                    contentSwitched?.invoke()
                }
            })
            this.animation = fadeOutAnimation
            animation.start()
        }
    }

    /**
     * Stop the renderer.
     */
    override fun stop() {
        super.stop()
        // Cancelling and then detaching both animations drops the filled-after alpha from the
        // views.
        requests.first.imageView.animation?.cancel()
        requests.second.imageView.animation?.cancel()
        requests.first.imageView.animation = null
        requests.second.imageView.animation = null
    }

    /**
     * Gets whether a fade-in or fade-out animation running.
     *
     * @return Always return starting state.
     */
    override val isAnimating: Boolean
        get() = starting

    /**
     * Loads the first view's source into the second view, then shows the second view.
     */
    private fun flip(completed: (() -> Unit)?) {
        requests.second.imageView.visibility = View.INVISIBLE
        // The second view is reloaded with the first view's image while hidden, then revealed.
        // After this, requests.second always shows the current image and requests.first is free
        // for the next prepare(). onError is null, so a failed load leaves starting true and
        // completed never runs.
        requests.second.request(requests.first.source, {
            requests.second.imageView.apply {
                visibility = View.VISIBLE
                animation?.apply {
                    // Animation.cancel() fires onAnimationEnd on a running animation. The listener
                    // is removed first so the fade-out listener cannot call flip() again.
                    setAnimationListener(null)
                    cancel()
                }
            }
            requests.first.imageView.apply {
                visibility = View.INVISIBLE
                animation?.cancel()
            }
            starting = false
            completed?.invoke()
        }, null)
    }
}
