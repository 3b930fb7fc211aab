/*
 * Feeds slideshow images from a list of albums to an ImageRenderer: it steps through items with
 * GooglePhotosRequestSender and loads each one with a PrepareRequest before it is shown. A State
 * value guards every step. Prepare calls set PREPARING, a failed load starts a recovery scan that
 * tries further items until one loads, an item repeats or the sender returns none, and stop() sets
 * STOPPED so no new request is built. A startShow that arrives during preparing or recovering is
 * parked in pendingCallback with isTimedOut set, and the prepare or recovery success path then
 * starts the show. The shown album, page and photo are saved to preferences and handed back to the
 * sender in initialize.
 */
package com.draratro.dtv.livingfit.theme.googlephotos.player

import android.content.Context
import android.util.Log
import com.draratro.dtv.livingfit.di.InjectionUtil
import com.draratro.dtv.livingfit.model.NetworkStateObserver
import com.draratro.dtv.livingfit.theme.common.model.ContentPlayPreference
import com.draratro.dtv.livingfit.theme.common.model.MediaSource
import com.draratro.dtv.livingfit.theme.common.player.ImageProvider
import com.draratro.dtv.livingfit.theme.common.player.ImageRenderer
import com.draratro.dtv.livingfit.theme.googlephotos.model.GooglePhotosClient
import com.draratro.dtv.livingfit.theme.googlephotos.model.GooglePhotosItem
import com.draratro.dtv.livingfit.theme.googlephotos.model.GooglePhotosPreference
import com.draratro.dtv.livingfit.util.ErrorStateUtil
import com.draratro.dtv.livingfit.util.LogUploadUtil
import javax.inject.Inject

/**
 * An empty albumIds makes start fail with NO_ALBUMS, and onMetadataChanged receives each item once
 * it starts or is shown.
 */
class GooglePhotosProvider(
    context: Context,
    private val albumIds: List<String>,
    internal val renderer: ImageRenderer,
    internal val onMetadataChanged: (GooglePhotosItem) -> Unit
) : ImageProvider {

    /**
     * These fields are filled by the inject call at the top of init, so none of them may be read
     * before that call.
     */
    @Inject
    lateinit var networkStateObserver: NetworkStateObserver
    @Inject
    lateinit var contentPlayPreference: ContentPlayPreference
    @Inject
    lateinit var googlePhotosClient: GooglePhotosClient
    @Inject
    lateinit var googlePhotosRequestSender: GooglePhotosRequestSender
    @Inject
    lateinit var googlePhotosPreference: GooglePhotosPreference
    @Inject
    lateinit var errorStateUtil: ErrorStateUtil
    @Inject
    lateinit var logUploadUtil: LogUploadUtil

    private var state = State.INITIAL
    /**
     * Set when startShow came in while preparing or recovering, so the next success path starts
     * the show with pendingCallback.
     */
    internal var isTimedOut = false
    /**
     * Only the latest request is kept, and it is the one stop() cancels; earlier requests stay
     * live until they finish.
     */
    private var preparingRequest: PrepareRequest? = null
    internal var pendingCallback: (() -> Unit)? = null

    init {
        InjectionUtil.androidInjector(context).inject(this)
        if (networkStateObserver.isConnected()) {
            initialize()
        } else {
            errorStateUtil.show(ErrorStateUtil.State.DISCONNECTED)
        }
    }

    /**
     * The local copy of isTimedOut exists only for the log line; setState never changes the flag.
     */
    internal fun setState(newState: State) {
        val oldState = state
        val isTimedOut = isTimedOut
        Log.i(TAG, "state changed from $oldState to $newState. isTimedOut: $isTimedOut")
        state = newState
    }

    /**
     * Resets the state and clears any shown error, then gives the sender the last saved album,
     * page and photo so playback resumes where it stopped.
     */
    fun initialize() {
        setState(State.INITIAL)
        errorStateUtil.hide()
        googlePhotosClient.queryPermissions()
        googlePhotosRequestSender.initialize(
            googlePhotosClient,
            albumIds,
            GooglePhotosRequestSender.Selection(
                googlePhotosPreference.playingAlbum, googlePhotosPreference.playingPage,
                googlePhotosPreference.playingPhoto
            )
        )
    }

    /**
     * Fails at once on an existing error or empty albumIds; a null item and a null createRequest
     * (state STOPPED) are both handled as "no album" below.
     */
    override fun start(prepared: (() -> Unit)?, onError: (() -> Unit)?) {
        if (errorStateUtil.hasError()) {
            onError?.invoke()
            return
        }
        if (albumIds.isEmpty()) {
            errorStateUtil.show(ErrorStateUtil.State.NO_ALBUMS)
            onError?.invoke()
            return
        }
        googlePhotosRequestSender.current { item ->
            if (item == null || createRequest(
                    renderer,
                    item,
                    {
                        // The selection is saved only after the item loaded, so a failed start
                        // never overwrites it.
                        setState(State.NORMAL)
                        googlePhotosRequestSender.saveSelection()
                        renderer.start(prepared)
                        onMetadataChanged(item)
                    },
                    { errorType ->
                        if (errorType == ImageRenderer.ErrorType.INITIALIZE) {
                            onError?.invoke()
                        } else {
                            recoverNext(
                                {
                                    startShow {
                                        prepared?.invoke()
                                    }
                                },
                                {
                                    // NO_ALBUMS is shown only when no error is already on screen,
                                    // so an earlier error is not replaced.
                                    if (!errorStateUtil.hasError()) {
                                        errorStateUtil.show(ErrorStateUtil.State.NO_ALBUMS)
                                    }
                                    onError?.invoke()
                                }
                            )
                        }
                    }
                ) == null
            ) {
                if (!errorStateUtil.hasError()) {
                    errorStateUtil.show(ErrorStateUtil.State.NO_ALBUMS)
                }
                onError?.invoke()
            }
        }
    }

    /**
     * The item is loaded with no error type check: any render failure or a stopped provider leads
     * to recoverNext.
     */
    override fun prepareNext(prepared: (() -> Unit)?) {
        setState(State.PREPARING)
        googlePhotosRequestSender.next { item ->
            if (item == null || createRequest(
                    renderer,
                    item,
                    {
                        setState(State.NORMAL)
                        // A show was requested while this item was still loading, so the parked
                        // callback starts it now in place of prepared.
                        if (isTimedOut) {
                            pendingCallback?.let { startShow(it) }
                        } else {
                            prepared?.invoke()
                        }
                    },
                    { recoverNext(prepared) }
                ) == null
            ) {
                recoverNext(prepared)
            }
        }
    }

    /**
     * scannedIds lives for the whole scan, so it ends once the sender wraps around to an item
     * already tried; e.g. items "1" and "2" of album "A" give ids "A1" and "A2", and when "A1"
     * comes back the scan fails.
     */
    internal fun recoverNext(prepared: (() -> Unit)?, error: (() -> Unit)? = null) {
        setState(State.RECOVERING)

        val scannedIds = mutableSetOf<String>()
        scanNext(scannedIds, {
            // When a recovery is successful
            setState(State.RECOVERED)
            // The parked show starts here, and prepared is still called after it.
            if (isTimedOut) {
                pendingCallback?.let { startShow(it) }
            }
            prepared?.invoke()
        }, {
            // When a recovery fails
            if (isTimedOut) {
                errorStateUtil.show(ErrorStateUtil.State.NETWORK_ERROR)
            }
            setState(State.ERROR)
            error?.invoke()
        })
    }

    /**
     * Each failed load calls scanNext again from its error callback, and the state check ends that
     * chain once stop() or a finished recovery changes the state.
     */
    internal fun scanNext(itemIds: MutableSet<String>, prepared: (() -> Unit)?, error: () -> Unit) {
        if (state != State.RECOVERING) {
            return
        }
        googlePhotosRequestSender.next { item ->
            if (item == null) {
                error.invoke()
            } else {
                // The key joins the album id and item id, so the same item id in two albums counts
                // twice.
                val id = item.albumId + item.id
                if (itemIds.contains(id)) {
                    // An item has already been checked.
                    error.invoke()
                } else {
                    itemIds.add(id)
                    if (createRequest(renderer, item, prepared,
                            { scanNext(itemIds, prepared, error) }) == null) {
                        error.invoke()
                    }
                }
            }
        }
    }

    /**
     * Mirrors prepareNext, but the sender's saved selection is restored before stepping back.
     */
    override fun preparePrevious(prepared: (() -> Unit)?) {
        setState(State.PREPARING)
        googlePhotosRequestSender.restoreSelection()
        googlePhotosRequestSender.previous { item ->
            if (item == null || createRequest(
                    renderer,
                    item,
                    {
                        setState(State.NORMAL)
                        if (isTimedOut) {
                            pendingCallback?.let { startShow(it) }
                        } else {
                            prepared?.invoke()
                        }
                    },
                    { recoverPrevious(prepared) }
                ) == null
            ) {
                recoverPrevious(prepared)
            }
        }
    }

    /**
     * Unlike recoverNext, a failed backward recovery always shows NETWORK_ERROR and takes no error
     * callback.
     */
    internal fun recoverPrevious(prepared: (() -> Unit)?) {
        setState(State.RECOVERING)

        val scannedIds = mutableSetOf<String>()
        scanPrevious(scannedIds, {
            // When a recovery is successful
            setState(State.RECOVERED)
            if (isTimedOut) {
                pendingCallback?.let { startShow(it) }
            }
            prepared?.invoke()
        }, {
            // When a recovery fails
            errorStateUtil.show(ErrorStateUtil.State.NETWORK_ERROR)
            setState(State.ERROR)
        })
    }

    /**
     * Same scan as scanNext, walking backward with previous.
     */
    internal fun scanPrevious(
        itemIds: MutableSet<String>,
        prepared: (() -> Unit)?,
        error: () -> Unit
    ) {
        if (state != State.RECOVERING) {
            return
        }
        googlePhotosRequestSender.previous { item ->
            if (item == null) {
                error.invoke()
            } else {
                val id = item.albumId + item.id
                if (itemIds.contains(id)) {
                    // An item has already been checked.
                    error.invoke()
                } else {
                    itemIds.add(id)
                    if (createRequest(renderer, item, prepared) {
                            scanPrevious(
                                itemIds,
                                prepared,
                                error
                            )
                        } == null) {
                        error.invoke()
                    }
                }
            }
        }
    }

    /**
     * Decides by state: ERROR shows the error, PREPARING and RECOVERING park the request,
     * WAIT_SHOW and STOPPED ignore it, RECOVERED shows a network notice and goes on, and INITIAL
     * and NORMAL go on.
     */
    override fun startShow(completed: () -> Unit) {
        when (state) {
            State.ERROR -> {
                errorStateUtil.show(ErrorStateUtil.State.NETWORK_ERROR)
                return
            }
            State.PREPARING, State.RECOVERING -> {
                // start show when after prepared.
                isTimedOut = true
                pendingCallback = completed
                return
            }
            State.WAIT_SHOW -> {
                Log.w(TAG, "already show requested")
                return
            }
            State.RECOVERED -> errorStateUtil.show(ErrorStateUtil.State.NETWORK_ERROR, false, true)
            State.STOPPED -> {
                Log.i(TAG, "already stopped")
                return
            }
            else ->
                // do nothing
                Unit
        }
        // Cleared so a later prepare success does not start a second show.
        isTimedOut = false

        googlePhotosRequestSender.saveSelection()
        // WAIT_SHOW blocks repeated requests until the renderer's completion sets NORMAL in show.
        setState(State.WAIT_SHOW)
        googlePhotosRequestSender.current { item ->
            if (item != null) {
                show(item, completed)
            }
        }
    }

    /**
     * Preferences are written right after renderer.show is called, without waiting for the
     * completion callback.
     */
    private fun show(item: GooglePhotosItem, completed: (() -> Unit)?) {
        renderer.show(
            0,
            { onMetadataChanged(item) }, {
                setState(State.NORMAL)
                completed?.invoke()
            }
        )

        googlePhotosPreference.run {
            playingAlbum = item.albumId
            playingPage = item.pageToken
            playingPhoto = item.id
        }
    }

    /**
     * Controls are accepted only while the renderer is neither starting nor animating and the
     * state is NORMAL, RECOVERED or ERROR.
     */
    override fun isOperable(): Boolean {
        return !(renderer.isStarting || renderer.isAnimating) &&
                (state == State.NORMAL || state == State.RECOVERED || state == State.ERROR)
    }

    /**
     * STOPPED is set first so callbacks still in flight are turned away by the createRequest and
     * scan guards; the cancel flag silences the current request's callbacks.
     */
    override fun stop() {
        setState(State.STOPPED)
        isTimedOut = false
        pendingCallback = null
        googlePhotosRequestSender.cancelAll()
        preparingRequest?.canceled = true
        preparingRequest = null
        renderer.stop()
    }

    /**
     * Returns null when stopped, and every caller treats that like a failed item. A new request
     * starts loading in its own init and replaces preparingRequest.
     */
    internal fun createRequest(
        renderer: ImageRenderer,
        item: GooglePhotosItem,
        onPrepared: (() -> Unit)?,
        onError: ((ImageRenderer.ErrorType) -> Unit)? = null
    ): PrepareRequest? {
        return if (state != State.STOPPED) {
            PrepareRequest(renderer, item, googlePhotosRequestSender, onPrepared, onError)
                .also { preparingRequest = it }
        } else {
            null
        }
    }

    /**
     * Loads one item into the renderer and allows one retry after refreshing the item through the
     * sender.
     */
    internal class PrepareRequest(
        private val renderer: ImageRenderer,
        item: GooglePhotosItem,
        private val googlePhotosRequestSender: GooglePhotosRequestSender,
        private val onPrepared: (() -> Unit)?,
        private val onError: ((ImageRenderer.ErrorType) -> Unit)? = null
    ) {
        var canceled = false
        /**
         * Cleared after the first refresh, so a second load failure is reported and not retried.
         */
        internal var retry = true

        init {
            request(item)
        }

        internal fun request(item: GooglePhotosItem) {
            if (canceled) {
                return
            }
            // The URL is the item's baseUrl followed by a size suffix taken from the renderer's
            // current dimension.
            renderer.prepare(
                MediaSource(
                    item.baseUrl + createLoadParam(),
                    MediaSource.Location.NETWORK
                ),
                {
                    success()
                },
                { errorType ->
                    if (retry) {
                        Log.i(TAG, "base url may be expired. try to refresh page")
                        refresh(item, { refreshed ->
                            if (refreshed != null) {
                                retry = false
                                request(refreshed)
                            } else {
                                error(ImageRenderer.ErrorType.OTHER)
                            }
                        })
                    } else {
                        Log.w(TAG, "failed to load resource")
                        // On a second failure the renderer's own error type is passed on.
                        error(errorType)
                    }
                }
            )
        }

        /**
         * A canceled request neither refreshes nor reports, so its callbacks never fire after
         * stop().
         */
        private fun refresh(item: GooglePhotosItem, completed: (GooglePhotosItem?) -> Unit) {
            if (canceled) {
                return
            }
            googlePhotosRequestSender.refreshItem(item, completed)
        }

        private fun success() {
            if (canceled) {
                return
            }
            onPrepared?.invoke()
        }

        internal fun error(type: ImageRenderer.ErrorType) {
            if (canceled) {
                return
            }
            onError?.invoke(type)
        }

        /**
         * E.g. a dimension of 1920 by 1080 gives "=w1920-h1080".
         */
        private fun createLoadParam(): String {
            val (width, height) = renderer.dimension
            return "=w$width-h$height"
        }
    }

    /**
     * PREPARING and RECOVERING park a show request, WAIT_SHOW marks a show in progress, and
     * STOPPED blocks new requests.
     */
    internal enum class State {
        INITIAL,
        NORMAL,
        PREPARING,
        RECOVERING,
        RECOVERED,
        WAIT_SHOW,
        ERROR,
        STOPPED
    }

    companion object {

        private const val TAG = "GooglePhotosProvider"
    }
}
