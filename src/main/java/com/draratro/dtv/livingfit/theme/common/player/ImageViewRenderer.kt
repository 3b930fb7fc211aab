package com.draratro.dtv.livingfit.theme.common.player

import android.graphics.drawable.Drawable
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.annotation.ColorInt
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.draratro.dtv.livingfit.theme.common.model.MediaSource
import com.draratro.dtv.livingfit.theme.common.player.ImageRenderer.Dimension
import com.draratro.dtv.livingfit.theme.common.player.ImageRenderer.ErrorType
import java.io.FileNotFoundException

/**
 * The base class that renders
 *  the image view with two plus ImageView instances for switching renderer.
 *
 * @property requests Pair of `ImageRequest`.
 * @constructor Create ImageViewRenderer.
 */
abstract class ImageViewRenderer(imageViews: Pair<ImageView, ImageView>) : ImageRenderer {

    /**
     * dimension always reports these values, regardless of the loaded image's real size. For
     * example, it gives 3840 x 2160 even for a smaller photo.
     */
    companion object {

        /**
         * Application-defined tag for debug.
         */
        private const val TAG = "ImageViewRenderer"

        /**
         * Application-defined value of the photo width.
         */
        private const val IMAGE_WIDTH = 3840

        /**
         * Application-defined value of the photo height.
         */
        private const val IMAGE_HEIGHT = 2160
    }

    /**
     * The internal `ImageRequest` class.
     *
     */
    protected class ImageRequest(val imageView: ImageView) : RequestListener<Drawable> {
        /**
         * Assigned only by request(). Reading it earlier throws
         * UninitializedPropertyAccessException, and flip() in the cross-fade renderer reads it.
         */
        lateinit var source: MediaSource
        var onPrepared: (() -> Unit)? = null
        var onError: ((errorType: ErrorType) -> Unit)? = null
        private var glideRequestManager: RequestManager? = null

        /**
         * Prepare media source.
         * @param source the media source.
         * @param onPrepared Callback triggered on prepared for the media source.
         * @param onError  Callback triggered on error for the media source.
         */
        fun request(
            source: MediaSource,
            onPrepared: (() -> Unit)?,
            onError: ((errorType: ErrorType) -> Unit)?
        ) {
            // Callbacks are replaced on every request. Glide cancels an earlier load into the same
            // view, so only the latest callbacks are expected to fire.
            this.onPrepared = onPrepared
            this.onError = onError
            this.source = source
            // The manager is kept so clear() can cancel and release this view's load. It is bound
            // to the view's context lifecycle.
            glideRequestManager = Glide.with(imageView.context).apply {
                load(source.uri)
                    .listener(this@ImageRequest)
                    .into(imageView)
            }
        }

        /**
         * Callback triggered on loading image failed.
         * @param e the `GlideException`.
         * @param model The appointed model for loading image.
         * @param target The `Target`.
         * @param isFirstResource True if the resource is first.
         * @return True to keep the target from handling the failure.
         */
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
            Log.w(TAG, "failed to load resource. e: $e")
            // Only a FileNotFoundException among the root causes counts as a source error. Any
            // other cause, or a null exception, is reported as OTHER.
            if (e?.rootCauses?.any { it is FileNotFoundException } == true) {
                onError?.invoke(ErrorType.SOURCE)
            } else {
                onError?.invoke(ErrorType.OTHER)
            }
            // Returning true keeps Glide from applying its own failure handling, such as an error
            // drawable, to the view.
            return true
        }

        /**
         * Callback triggered on image ready.
         * @param resource of the loaded image.
         * @param model The appointed model for loading image.
         * @param target The target of the image model.
         * @param dataSource The data source of the image model.
         * @param isFirstResource True if the resource is first.
         * @return False to let the target set the resource.
         */
        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            // onPrepared runs before Glide sets the drawable on the view. Returning false lets
            // Glide set it right after.
            onPrepared?.invoke()
            return false
        }

        /**
         * Clear the ImageRenderer.
         */
        fun clear() {
            glideRequestManager?.clear(imageView)
        }
    }

    /**
     * The pair of `ImageRequest`.
     */
    protected val requests = Pair(
        ImageRequest(imageViews.first), ImageRequest(imageViews.second)
    )

    /**
     * Gets whether renderer is starting.
     *
     */
    protected var starting = false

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
        // Subclasses call this first and clear starting themselves once the switch or fade
        // finishes. stop() also clears it.
        starting = true
    }

    /**
     * Stop the renderer.
     */
    override fun stop() {
        // Both views end hidden. start() or show() must make them visible again.
        starting = false
        requests.first.clear()
        requests.second.clear()
        requests.first.imageView.visibility = View.INVISIBLE
        requests.second.imageView.visibility = View.INVISIBLE
    }

    /**
     * Gets whether renderer is starting.
     *
     * @return True if the renderer is starting.
     */
    override val isStarting: Boolean get() = starting

    /**
     * Gets virtual dimension of the photo.
     *
     * @return The photo dimension.
     */
    override val dimension: Dimension get() = Dimension(IMAGE_WIDTH, IMAGE_HEIGHT)
}
