/*
 * Renders photos through the native photo render library behind the ImageRenderer interface. It
 * keeps two renderers: the one on screen and a next one that is prepared in the background.
 * prepare first tries to turn a network source into a locally loaded file, then builds a
 * RendererWrapper and suspends until the library reports a decode or an error; on initialization
 * errors it reinitializes the shared library and retries. show fades out to a color, shows the
 * next photo, fades back in and disposes the old renderer, while start swaps without a fade. The
 * companion owns library-wide setup and teardown, which every instance shares.
 */
package com.draratro.dtv.livingfit.theme.common.player

import android.content.Context
import android.util.Log
import android.view.View
import com.draratro.dtv.livingfit.di.InjectionUtil
import com.draratro.dtv.livingfit.theme.common.model.MediaSource
import com.draratro.dtv.livingfit.util.ErrorStateUtil
import com.draratro.dtv.livingfit.util.FadeAnimator
import com.draratro.dtv.photorenderlib.HttpConnectInfo
import com.draratro.dtv.photorenderlib.PhotoRenderLibrary
import com.draratro.dtv.photorenderlib.PhotoRenderer
import java.io.File
import java.net.Proxy
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class PhotoRenderer4k(
    private val context: Context,
    colorFadeView: View,
) : ImageRenderer {
    companion object {
        private const val TAG = "PhotoRenderer4k"
        private const val RENDER_REINITIALIZE_DELAY = 1000L
        private const val LIBRARY_FINALIZE_DELAY = 100L
        /**
         * Number of library reinitializations createRenderer attempts before it gives up, shows
         * the unexpected-error state and reports INITIALIZE.
         */
        private const val MAX_RETRY_COUNT = 5

        /**
         * Shared by all instances, since it lives in the companion; createRenderer joins it so a
         * retry does not create a renderer before initializeLibrary has returned.
         */
        private var initializeLibraryJob: Job? = null

        /**
         * Returns true only when both reported width and height are positive; missing classes or a
         * failed native link are caught and reported as unavailable.
         */
        fun is4kPhotoAvailable(): Boolean {
            return try {
                val capability = PhotoRenderLibrary.getDisplayCapability()!!
                val w = capability[0]
                val h = capability[1]
                if (w > 0 && h > 0) {
                    true
                } else {
                    Log.w(TAG, "failed to get display capability w: $w h: $h")
                    false
                }
            } catch (e: NoClassDefFoundError) {
                Log.i(TAG, "photo render library not supported")
                false
            } catch (e: UnsatisfiedLinkError) {
                Log.w(TAG, "photo render library link failed e: $e")
                false
            }
        }

        fun initialize() {
            Log.i(TAG, "initialize")
            // Initialization runs asynchronously, so callers that need the library ready must join
            // initializeLibraryJob, as createRenderer does.
            initializeLibraryJob = CoroutineScope(Dispatchers.Default).launch {
                if (!PhotoRenderLibrary.initializeLibrary()) {
                    Log.w(TAG, "failed to initialize library")
                }
            }
        }

        fun finalize() {
            Log.i(TAG, "finalize")
            PhotoRenderLibrary.finalizeLibrary()
            initializeLibraryJob?.cancel()
        }

        suspend fun finalizeWithDelay() {
            delay(LIBRARY_FINALIZE_DELAY)
            finalize()
        }
    }

    /**
     * Filled by the injector call in init; used only once the retry limit is reached.
     */
    @Inject
    lateinit var errorStateUtil: ErrorStateUtil

    private val fadeAnimator = FadeAnimator(context, colorFadeView)

    /**
     * renderer is the photo currently on screen and nextRenderer the prepared one; start and show
     * promote nextRenderer to renderer.
     */
    private var renderer: RendererWrapper? = null
    private var nextRenderer: RendererWrapper? = null
    private var preparingJob: Job? = null
    private var initJob: Job? = null

    /**
     * Assigned by initJob on a background thread; reading it before that job finishes would throw,
     * which is why the dimension getter joins initJob first.
     */
    private lateinit var dimensionValue: ImageRenderer.Dimension

    override var isStarting: Boolean = false
        private set

    init {
        InjectionUtil.androidInjector(context).inject(this)
        initJob = CoroutineScope(Dispatchers.Default).launch {
            val capability = PhotoRenderLibrary.getDisplayCapability()
            dimensionValue = ImageRenderer.Dimension(capability[0], capability[1])
        }
    }

    /**
     * Adapts one PhotoRenderer and its listener events to the onPrepared and onError callbacks,
     * tracking where the photo is in its decode and show cycle.
     */
    private class RendererWrapper(
        context: Context,
        source: MediaSource,
        val onPrepared: () -> Unit,
        val onError: (ImageRenderer.ErrorType) -> Unit
    ) : PhotoRenderer.Listener {
        /**
         * Moves INITIAL to PREPARED on DECODED, to SHOW when show is called, to SHOWED on the
         * SHOWED event, and to ERROR on any error event.
         */
        private enum class State { INITIAL, PREPARED, SHOW, SHOWED, ERROR }

        /**
         * Checked under the wrapper's lock in both create and dispose, so a renderer that finishes
         * creation after dispose is disposed at once instead of stored.
         */
        private var disposed = false
        private val initializeJob: Job
        private var state = State.INITIAL
        private var renderer: PhotoRenderer? = null
        private var finished: (() -> Unit)? = null


        init {
            // Launched on Main, while create switches to IO for the blocking library call; dispose
            // cancels this job.
            initializeJob = CoroutineScope(Dispatchers.Main).launch {
                renderer = create(context, source)
            }
        }

        private suspend fun create(
            context: Context,
            source: MediaSource
        ): PhotoRenderer?
                = withContext(Dispatchers.IO) {
            val renderer = when (source.location) {
                MediaSource.Location.NETWORK -> {
                    PhotoRenderLibrary.createRenderer(
                        HttpConnectInfo(source.uri.toString(), Proxy.NO_PROXY),
                        this@RendererWrapper
                    )
                }
                MediaSource.Location.LOCAL -> {
                    PhotoRenderLibrary.createRenderer(source.uri.path, this@RendererWrapper)
                }
                MediaSource.Location.RESOURCE -> {
                    TODO("Not yet implemented")
                }
                MediaSource.Location.ASSET -> {
                    PhotoRenderLibrary.createRenderer(
                        source.toAssetInputStream(context),
                        this@RendererWrapper
                    )
                }
                MediaSource.Location.FILE_CACHE -> {
                    PhotoRenderLibrary.createRenderer(
                        source.toFileCacheInputStream(),
                        this@RendererWrapper
                    )
                }
            }
            // A LOCAL source whose file is missing is reported as SOURCE; every other null result
            // is INITIALIZE, which createRenderer treats as retryable.
            if (renderer == null) {
                Log.w(TAG, "failed to create renderer")
                if (source.location == MediaSource.Location.LOCAL) {
                    val path = source.uri.path
                    if (path != null && !File(path).exists()) {
                        onError(ImageRenderer.ErrorType.SOURCE)
                    } else {
                        onError(ImageRenderer.ErrorType.INITIALIZE)
                    }
                } else {
                    onError(ImageRenderer.ErrorType.INITIALIZE)
                }
                return@withContext null
            }
            synchronized(this@RendererWrapper) {
                if (disposed) {
                    renderer.dispose()
                    return@withContext null
                }
                this@RendererWrapper.renderer = renderer
            }
            return@withContext renderer
        }

        /**
         * Logs but still proceeds when the state is not PREPARED or SHOWED; if the renderer has
         * not been created yet, nothing is shown and finished is never called.
         */
        fun show(finished: (() -> Unit)? = null) {
            if (disposed) {
                return
            }
            if (state != State.PREPARED && state != State.SHOWED) {
                Log.w(TAG, "illegal state state: $state")
            }
            // Held until the SHOWED event, then invoked once and cleared.
            this.finished = finished
            state = State.SHOW
            renderer?.show(PhotoRenderer.RenderParam())
        }

        fun dispose() {
            synchronized(this) {
                disposed = true
                initializeJob.cancel()
                renderer?.dispose()
            }
        }

        override fun onEvent(info: PhotoRenderer.EventInfo?) {
            if (disposed) {
                Log.i(TAG, "event ignored after disposed. state: $state event: $info")
                return
            }
            when (info?.eventType) {
                PhotoRenderer.EventInfo.EventType.ERROR -> {
                    Log.w(TAG, "error state: $state type: ${info.errorType}")
                    state = State.ERROR
                    // Only INITIALIZE_ERROR maps to INITIALIZE and so triggers library
                    // reinitialization upstream; every other error becomes OTHER and is not
                    // retried.
                    if (info.errorType == PhotoRenderer.EventInfo.ErrorType.INITIALIZE_ERROR) {
                        onError(ImageRenderer.ErrorType.INITIALIZE)
                    } else {
                        onError(ImageRenderer.ErrorType.OTHER)
                    }
                }
                PhotoRenderer.EventInfo.EventType.DECODED -> {
                    state = State.PREPARED
                    onPrepared()
                }
                PhotoRenderer.EventInfo.EventType.SHOWED -> {
                    state = State.SHOWED
                    finished?.invoke()
                    finished = null
                }
                else -> Unit
            }
        }
    }

    /**
     * Setting applies one value to both fade directions; reading returns the fade-in duration.
     */
    override var fadeDuration: Long
        get() = fadeAnimator.fadeInDuration
        set(value) {
            fadeAnimator.fadeInDuration = value
            fadeAnimator.fadeOutDuration = value
        }

    override fun prepare(
        source: MediaSource,
        onPrepared: () -> Unit,
        onError: (ImageRenderer.ErrorType) -> Unit
    ) {
        // Kept so stop can cancel a preparation still in progress.
        preparingJob = CoroutineScope(Dispatchers.Main).launch {
            // When GlidePhotoLoader.loadFile returns a file, the photo is rendered from that file
            // as FILE_CACHE; if it returns null, the original network source is used.
            val newSource = if (source.location == MediaSource.Location.NETWORK) {
                GlidePhotoLoader.loadFile(context, source.uri.toString())?.let {
                    MediaSource(
                        it.path,
                        MediaSource.Location.FILE_CACHE
                    )
                } ?: source
            } else {
                source
            }
            createRenderer(newSource, onPrepared, onError)
            preparingJob = null
        }
    }

    // Creates the next renderer, reinitializing the library and retrying on initialization errors.
    private suspend fun createRenderer(
        newSource: MediaSource,
        completed: () -> Unit,
        onError: (ImageRenderer.ErrorType) -> Unit
    ) {
        var retryCount = 0
        // Each pass builds a fresh wrapper and suspends until its first callback; for example,
        // five INITIALIZE failures in a row leave retryCount at 5 and end the loop.
        while (retryCount < MAX_RETRY_COUNT) {
            val error = suspendCoroutine<ImageRenderer.ErrorType?> { cont ->
                var resumed = false
                nextRenderer =
                    RendererWrapper(context, newSource, onPrepared = {
                        if (!resumed) {
                            cont.resume(null)
                            resumed = true
                        }
                    }, onError = {
                        if (!resumed) {
                            cont.resume(it)
                            resumed = true
                        } else {
                            onError(it)
                        }
                    })
            }
            if (error == null) {
                completed()
                return
            }
            // Errors other than INITIALIZE are passed straight to the caller without a retry.
            if (error != ImageRenderer.ErrorType.INITIALIZE) {
                onError(error)
                return
            }
            // Reinitializes in this order: dispose the failed wrapper, wait, finalize the library,
            // then relaunch initialization and wait for it before the next attempt.
            nextRenderer?.dispose()
            delay(RENDER_REINITIALIZE_DELAY)
            finalize()
            initialize()
            initializeLibraryJob?.join()
            retryCount++
        }
        Log.w(TAG, "failed to initialize library. exceeded retry limit.")
        errorStateUtil.show(ErrorStateUtil.State.UNEXPECTED_ERROR)
        onError(ImageRenderer.ErrorType.INITIALIZE)
    }

    /**
     * Shows the prepared renderer with no fade and makes it current.
     */
    override fun start(completed: (() -> Unit)?) {
        renderer = nextRenderer
        nextRenderer?.show(completed)
    }

    override fun show(
        fadeColor: Int,
        contentSwitched: (() -> Unit)?,
        completed: (() -> Unit)?
    ) {
        // Does nothing until prepare has produced a next renderer.
        if (nextRenderer == null) {
            return
        }
        isStarting = true
        fadeAnimator.fadeColor = fadeColor
        // The switch happens only after the fade-out ends. Fade-in, disposal of the old renderer
        // and the swap wait for the next photo's SHOWED event, while contentSwitched runs as soon
        // as the show is requested.
        fadeAnimator.onFadeOutEnd = {
            nextRenderer?.show {
                fadeAnimator.fadeIn()
                renderer?.dispose()
                renderer = nextRenderer
                isStarting = false
            }
            contentSwitched?.invoke()
        }
        // The caller's completion runs only when the fade-in ends.
        fadeAnimator.onFadeInEnd = completed
        fadeAnimator.fadeOut()
    }

    /**
     * Cancels any fade, disposes both renderers and cancels preparation, leaving nothing to show
     * until prepare is called again.
     */
    override fun stop() {
        isStarting = false
        fadeAnimator.cancel()
        renderer?.dispose()
        renderer = null
        nextRenderer?.dispose()
        nextRenderer = null
        preparingJob?.cancel()
        preparingJob = null
    }

    override val isAnimating: Boolean
        get() = fadeAnimator.isFading

    /**
     * runBlocking blocks the calling thread until the display capability has been read.
     */
    override val dimension: ImageRenderer.Dimension
        get() = runBlocking {
            initJob?.join()
            dimensionValue
        }
}
