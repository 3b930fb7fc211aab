package com.draratro.dtv.livingfit.theme.common.player

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.annotation.ColorInt
import com.draratro.dtv.livingfit.theme.common.model.MediaSource
import com.draratro.dtv.livingfit.theme.common.player.ImageRenderer.ErrorType
import com.draratro.dtv.livingfit.util.FadeAnimator

/**
 * A class that renders the image view with color fade.
 *
 * @param imageViews The image views.
 * @constructor Create ImageViewColorFadeRenderer.
 */
class ImageViewColorFadeRenderer(
    context: Context,
    imageViews: Pair<ImageView, ImageView>,
    colorFadeView: View
) : ImageViewRenderer(imageViews) {

    private val fadeAnimator = FadeAnimator(context, colorFadeView)
    /**
     * True while requests.first holds the image on screen. The other request is the one prepare()
     * loads into.
     */
    private var isFirst = true

    /**
     * Gets image request.
     */
    private val imageRequest
        get() = when {
            isFirst -> requests.first
            else -> requests.second
        }

    /**
     * Get next image request.
     */
    private val nextImageRequest
        get() = when {
            isFirst -> requests.second
            else -> requests.first
        }

    /**
     * Sets media fade duration.
     */
    override var fadeDuration: Long
        get() = fadeAnimator.fadeInDuration
        set(value) {
            fadeAnimator.fadeInDuration = value
            fadeAnimator.fadeOutDuration = value
        }

    /**
     * Prepare image view renderer for a media source.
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
        // Loads into the hidden view, so the current image stays shown until flip().
        nextImageRequest.request(source, onPrepared, onError)
    }

    /**
     * Start continuous rendering.
     *
     * @param completed (Optional) Callback triggered on start completed.
     */
    override fun start(completed: (() -> Unit)?) {
        // Both views are made visible first. flip() then hides the current one, leaving only the
        // prepared view shown.
        requests.first.imageView.visibility = View.VISIBLE
        requests.second.imageView.visibility = View.VISIBLE
        flip()
        completed?.invoke()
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
        val fadeAnimator = fadeAnimator
        fadeAnimator.apply {
            this.fadeColor = fadeColor

            // The switch happens while the screen is covered by fadeColor. The order is: fade out,
            // flip, notify, fade in. starting is cleared when the fade-in begins, so isStarting()
            // is false while completed is still pending. isAnimating stays true until the fade-in
            // ends.
            onFadeOutEnd = {
                flip()
                contentSwitched?.invoke()
                fadeAnimator.fadeIn()
                starting = false
            }

            // completed runs only after the fade-in finishes, not after the switch.
            onFadeInEnd = completed
            fadeOut()
        }
    }

    /**
     * Stop the renderer.
     */
    override fun stop() {
        super.stop()
        // super.stop() clears the loads and hides the views first. Cancelling here keeps a pending
        // onFadeOutEnd from flipping them back.
        fadeAnimator.cancel()
    }

    /**
     * Gets whether a fade-in or fade-out animation running.
     *
     * @return Whether a fade-in or fade-out animation running.
     */
    override val isAnimating: Boolean
        get() = fadeAnimator.isFading

    /**
     * Flip the image view renderer
     *
     */
    private fun flip() {
        // isFirst is toggled after the swap, so imageRequest then refers to the view just shown.
        imageRequest.imageView.visibility = View.INVISIBLE
        nextImageRequest.imageView.visibility = View.VISIBLE
        isFirst = !isFirst
    }
}
