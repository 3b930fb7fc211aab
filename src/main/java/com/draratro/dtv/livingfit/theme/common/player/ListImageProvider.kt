/*
 * Shows a list of images through an ImageRenderer, loading one image ahead and then swapping it in
 * with a fade color. start loads and starts the current image. prepareNext or preparePrevious asks
 * the IndexDeterminer for the neighbouring index and loads that image into nextIndex, and
 * startShow then makes nextIndex current. isPreparing ties these steps together: a startShow that
 * arrives while a load is in flight is parked in pendingCallback and replayed once that load
 * finishes.
 */
package com.draratro.dtv.livingfit.theme.common.player

import android.content.Context
import android.util.Log
import com.draratro.dtv.livingfit.di.InjectionUtil
import com.draratro.dtv.livingfit.theme.common.model.MediaEntity
import com.draratro.dtv.livingfit.util.ErrorStateUtil
import javax.inject.Inject

internal class ListImageProvider(
        context: Context,
        private var images: List<MediaEntity>,
        private var fadeColors: List<Int>,
        private val renderer: ImageRenderer,
        private var currentIndex: Int = 0,
        private val indexDeterminer: IndexDeterminer
) : ImageProvider {
    @Inject
    lateinit var errorStateUtil: ErrorStateUtil

    private var isPreparing = false

    /**
     * Index of the image last requested by prepareNext or preparePrevious; startShow copies it
     * into currentIndex.
     */
    private var nextIndex = 0

    /**
     * Set only while a load is running. stop() clears it, so a load that finishes after a stop
     * does not start a show.
     */
    private var pendingCallback: (() -> Unit)? = null

    private var isStarted = false

    /**
     * Set by the most recent prepare call, so isLooping can report looping only after a forward
     * step.
     */
    private var forward = true

    companion object {
        private const val TAG = "ListImageProvider"
    }

    init {
        InjectionUtil.androidInjector(context).inject(this)

        // validate index
        if (images.size <= currentIndex) currentIndex = 0
    }

    override fun start(prepared: (() -> Unit)?, onError: (() -> Unit)?) {
        if (images.isEmpty()) {
            errorStateUtil.show(ErrorStateUtil.State.NETWORK_ERROR)
            onError?.invoke()
            return
        }
        // isStarted becomes true only after the renderer has started, and updateImages checks it
        // before preloading.
        request(images[currentIndex], { renderer.start { prepared?.invoke().also { isStarted = true } } }, onError)
    }

    override fun prepareNext(prepared: (() -> Unit)?) {
        forward = true
        nextIndex = indexDeterminer.getNextIndex(currentIndex, images.size)
        request(images[nextIndex], {
            pendingCallback?.let { startShow(it).also { pendingCallback = null } }
            prepared?.invoke()
        })
    }

    override fun preparePrevious(prepared: (() -> Unit)?) {
        forward = false
        nextIndex = indexDeterminer.getPreviousIndex(currentIndex, images.size)
        request(images[nextIndex], {
            pendingCallback?.let { startShow(it).also { pendingCallback = null } }
            prepared?.invoke()
        })
    }

    override fun startShow(completed: (() -> Unit)) {
        if (isPreparing) {
            pendingCallback = completed
            return
        }
        // The color is read for the image being left, before currentIndex moves, so fadeColors
        // needs an entry for every image index.
        val color = fadeColors[currentIndex]

        currentIndex = nextIndex
        renderer.show(color, null, completed)
    }

    override fun isOperable(): Boolean {
        // operable when provider has 2 or more images and not rendering
        return 1 < images.size && !(renderer.isStarting || renderer.isAnimating || isPreparing)
    }

    override fun stop() {
        isStarted = false
        isPreparing = false
        pendingCallback = null
        renderer.stop()
    }

    override fun isLooping(): Boolean {
        // looping when provider has listed content (wants 2 or more)
        // if forward and currentIndex is the last index
        return 1 < images.size && forward && indexDeterminer.isLastIndex(currentIndex, images.size)
    }

    override fun currentIndex() = currentIndex

    /**
     * currentIndex is reset to 0 when a shorter list would leave it past the end.
     */
    fun updateImages(images: List<MediaEntity>, fadeColors: List<Int>) {
        val before = this.images.size
        this.images = images
        this.fadeColors = fadeColors

        // validate index
        if (images.size <= currentIndex) currentIndex = 0
        // Example: nextIndex 4 with a new list of 3 images resets nextIndex to 0, so a later
        // startShow cannot index past the end.
        if (images.size <= nextIndex) nextIndex = 0

        // if only one media, prepare for the case that media is replaced with multiple
        if (isStarted && before == 1 && 1 < images.size) prepareNext()
    }

    /**
     * Every load, including the first one from start, goes through this method, so the isPreparing
     * flag always covers the image the renderer is fetching.
     */
    private fun request(item: MediaEntity, onPrepared: (() -> Unit)?, onError: (() -> Unit)? = null) {
        // This stays true until the load succeeds, fails or stop() runs, so startShow waits for
        // the pending image.
        isPreparing = true
        renderer.prepare(item.source,
                onPrepared = {
                    isPreparing = false
                    onPrepared?.invoke()
                },
                onError = {
                    isPreparing = false
                    Log.w(TAG, "failed to load resource")
                    if (item.source.isLocal && it == ImageRenderer.ErrorType.SOURCE) {
                        errorStateUtil.show(ErrorStateUtil.State.THEME_CACHE_CLEARED, false, false)
                    }
                    onError?.invoke()
                })
    }
}
