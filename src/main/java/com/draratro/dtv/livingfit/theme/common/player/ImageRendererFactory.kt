package com.draratro.dtv.livingfit.theme.common.player

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.draratro.dtv.livingfit.model.DebugConfigPreference
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * A factory class for creating ImageRenderer objects.
 * @constructor Create ImageRendererFactory object.
 *
 * @property debugConfigPreference The debug configure preference.
 */
class ImageRendererFactory @Inject constructor(
    private val debugConfigPreference: DebugConfigPreference
) {
    /**
     * Only the property is set here; nothing in this class reads isDream until create() or
     * initialize() runs, so it must be set before those calls.
     */
    var isDream: Boolean = false
    @Volatile
    private var initialized: Boolean = false
    @Volatile
    private var finalizeJob: Job? = null

    /**
     * Create an ImageRenderer object.
     *
     * @param context The Android context.
     * @param imageViews The image views.
     * @param colorFadeView The view to fade with color.
     * @param isCrossFadeContent Whether a content to cross fade.
     * @return An ImageRenderer object.
     */
    fun create(
        context: Context,
        imageViews: Pair<ImageView, ImageView>,
        colorFadeView: View,
        isCrossFadeContent: Boolean
    ): ImageRenderer {
        // Cross-fade content always gets the cross-fade renderer, whatever the 4K state. The 4K
        // renderer is used only when not dreaming, 4K photos are available and no debug override
        // is set.
        return when {
            isCrossFadeContent -> {
                ImageViewCrossFadeRenderer(imageViews)
            }
            isDream || !PhotoRenderer4k.is4kPhotoAvailable() || debugConfigPreference.forceImageViewRendering -> {
                ImageViewColorFadeRenderer(context, imageViews, colorFadeView)
            }
            else -> {
                // initialize() checks isDream and availability again, and the flag stops a second
                // PhotoRenderer4k.initialize().
                initialize()
                // PhotoRenderer4k is not given the image views, so both are hidden here.
                imageViews.first.visibility = View.INVISIBLE
                imageViews.second.visibility = View.INVISIBLE
                PhotoRenderer4k(context, colorFadeView)
            }
        }
    }

    /**
     * Initialize the 4K photo renderer if available.
     */
    fun initialize() {
        finalizeJob?.let { runBlocking { it.cancelAndJoin() } }
        finalizeJob = null
        if (!initialized && !isDream && PhotoRenderer4k.is4kPhotoAvailable()) {
            initialized = true
            PhotoRenderer4k.initialize()
        }
    }

    /**
     * Finalize the 4K photo renderer.
     */
    fun finalize() {
        if (initialized) {
            initialized = false
            PhotoRenderer4k.finalize()
        }
    }

    /**
     * Finalize the 4K photo renderer with delay.
     */
    fun finalizeWithDelay() {
        if (initialized) {
            // initialized stays true until the delayed finalize returns, on a background thread.
            // Until then, initialize() cancels it and waits for it, and finalize() can still run.
            finalizeJob = CoroutineScope(Dispatchers.Default).launch {
                PhotoRenderer4k.finalizeWithDelay()
                initialized = false
            }
        }
    }
}
