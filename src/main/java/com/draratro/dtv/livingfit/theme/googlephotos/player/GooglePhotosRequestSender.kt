/*
 * Serializes photo navigation over a cached set of Google Photos albums. Each public call wraps
 * its work in a Request subclass and appends it to a shared queue. Only the head of the queue
 * runs, as a coroutine on the main dispatcher, and the next request starts when the head calls
 * finish. Album, page and item positions live in an AlbumCache held in the companion along with
 * the client, so initialize must run before any other call. Pages are read from the cache first,
 * and missing ones are fetched through the client on the IO dispatcher and then added to the
 * cache.
 */
package com.draratro.dtv.livingfit.theme.googlephotos.player

import android.util.Log
import com.draratro.dtv.livingfit.theme.googlephotos.model.AlbumCache
import com.draratro.dtv.livingfit.theme.googlephotos.model.GooglePhotosClient
import com.draratro.dtv.livingfit.theme.googlephotos.model.GooglePhotosItem
import com.draratro.dtv.livingfit.theme.googlephotos.model.GooglePhotosPageItem
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GooglePhotosRequestSender @Inject constructor() {
    companion object {
        private const val TAG = "GooglePhotosRequestSender"

        /**
         * These are shared by every instance and are lateinit, so any request run before
         * initialize throws UninitializedPropertyAccessException.
         */
        private lateinit var googlePhotosClient: GooglePhotosClient
        private lateinit var cache: AlbumCache
    }

    /**
     * Replaces the client and builds a new cache for albumIds, then queues a request that
     * positions the cache at the given selection or at the first item.
     */
    fun initialize(_googlePhotosClient: GooglePhotosClient, albumIds: List<String>, selection: Selection? = null) {
        googlePhotosClient = _googlePhotosClient
        cache = AlbumCache.create(albumIds)
        // The callback only logs; the found item stays selected in the cache, where current()
        // later reads it.
        InitialItemRequest(selection?.albumId, selection?.pageId, selection?.itemId) {
            Log.i(TAG, "initial request finished")
        }.request()
    }

    fun current(completed: (GooglePhotosItem?) -> Unit) {
        CurrentItemRequest(completed).request()
    }

    fun next(completed: ((GooglePhotosItem?) -> Unit)? = null) {
        NextRequest(completed).request()
    }

    fun previous(completed: ((GooglePhotosItem?) -> Unit)? = null) {
        PreviousRequest(completed).request()
    }

    fun refreshItem(item: GooglePhotosItem, completed: (GooglePhotosItem?) -> Unit) {
        RefreshItemRequest(item, completed).request()
    }

    fun saveSelection() {
        SaveSelectionRequest().request()
    }

    fun restoreSelection() {
        RestoreSelectionRequest().request()
    }

    fun cancelAll() {
        Request.cancelAll()
    }

    data class Selection(val albumId: String?, val pageId: String?, val itemId: String?)

    /**
     * Base of the request queue: requests holds the waiting requests in order, its head is the
     * running one, and currentJob is that request's coroutine.
     */
    private abstract class Request(completed: ((GooglePhotosItem?) -> Unit)?) {
        companion object {
            var currentJob: Job? = null
            var requests = mutableListOf<Request>()
            var requestId = 0

            /**
             * Post-increment, so the first id handed out is 0.
             */
            fun requestId(): Int {
                return requestId++
            }

            fun cancelAll() {
                currentJob?.cancel()
                currentJob = null
                requests.clear()
            }
        }

        val callback = completed
        var id = requestId()

        /**
         * If another request is queued or running, this one only waits; finish on the head starts
         * it later. For example, calling next() while the initial request runs makes the size 2
         * and returns at once.
         */
        fun request() {
            requests.add(this)
            if (1 < requests.size) {
                return
            }
            currentJob = execute()
        }

        abstract fun execute(): Job

        protected open fun finish(result: GooglePhotosItem?) {
            // cancelAll sets currentJob to null, so a coroutine that still reaches finish after
            // cancellation returns without invoking its callback or touching the queue.
            if (currentJob == null) {
                return
            }
            // Only the head may finish, because it is the only request whose execute was started.
            if (requests.isEmpty() || requests[0] != this) {
                throw IllegalStateException("request is not in list ${this}")
            }
            // The callback runs before removal, so a request made from inside it sees a non-empty
            // queue and waits; removeAt then makes it the head, and it executes on the next lines.
            callback?.invoke(result)
            requests.removeAt(0)
            if (requests.isNotEmpty()) {
                currentJob = requests[0].execute()
            }
        }

        /**
         * Returns the first matching item, making album passes starting at startAlbumId and then
         * taking cache.selectNextAlbum for each later pass. Within an album it follows
         * nextPageToken from pageToken until a page yields an item. It returns null when every
         * pass is used up.
         */
        protected suspend fun getItem(
            startAlbumId: String?,
            albumCount: Int,
            pageToken: String?,
            photoId: String?
        ): GooglePhotosItem? {
            return withContext(Dispatchers.IO) {
                var page: GooglePhotosPageItem?
                var targetAlbumId: String? = null
                var targetPageId = pageToken
                // The count is decremented before the test, so albumCount 3 gives three passes,
                // while 1 or 0 gives a single pass.
                var restCount = albumCount
                // The first pass reads the start album, every further pass moves on to the next album
                do {
                    targetAlbumId = if (targetAlbumId == null) startAlbumId else cache.selectNextAlbum()
                    do {
                        // A cached page is used when present; the network is only hit on a miss
                        // with a known album, and the fetched page is cached.
                        page = cache.getCachedPage(targetPageId)
                        if (page == null && targetAlbumId != null) {
                            page = googlePhotosClient.getPage(targetAlbumId, targetPageId)
                            if (page != null) {
                                cache.addPage(page)
                            }
                        }
                        // With a photoId only that exact item counts, with no fallback. Without
                        // one, the first item is taken, or else the next item in the current
                        // album.
                        val result = if (page == null) null else {
                            if (photoId != null) cache.selectItem(photoId) else cache.selectFirstItem()
                        } ?: if (photoId == null) {
                            cache.getNextItemInCurrentAlbum()
                        } else {
                            null
                        }
                        if (result != null) {
                            return@withContext result
                        }
                        // The inner loop only ends when this is null, so every album after the
                        // first starts at its first page.
                        targetPageId = page?.nextPageToken
                    } while (targetPageId != null)
                } while (0 < --restCount)
                null
            }
        }
    }

    private class InitialItemRequest(
        private val albumId: String?,
        private val pageToken: String?,
        private val photoId: String?,
        completed: (GooglePhotosItem?) -> Unit
    ) : Request(completed) {
        override fun execute(): Job {
            return CoroutineScope(Dispatchers.Main).launch {
                var result: GooglePhotosItem? = null
                // Tries the saved selection first, with one pass more than the album count, and
                // only if the album can be selected in the cache.
                if (albumId != null && photoId != null && cache.selectAlbum(albumId) != null) {
                    result = getItem(albumId, cache.albumCount + 1, pageToken, photoId)
                }
                if (result == null) {
                    // If that fails, it falls back to the first album in the cache, searching all
                    // albums from their first pages for the first item.
                    val firstAlbum = cache.selectAlbum(null)
                    if (firstAlbum != null) {
                        result = getItem(firstAlbum, cache.albumCount, null, null)
                    }
                }
                finish(result)
            }
        }
    }

    private class CurrentItemRequest(completed: (GooglePhotosItem?) -> Unit) : Request(completed) {
        override fun execute(): Job {
            return CoroutineScope(Dispatchers.Main).launch {
                finish(cache.getCurrentItem())
            }
        }
    }

    private class NextRequest(completed: ((GooglePhotosItem?) -> Unit)?) : Request(completed) {
        override fun execute(): Job {
            return CoroutineScope(Dispatchers.Main).launch {
                // Stays in the loaded page when possible. Otherwise it moves to the next page of
                // the same album, or to the next album when the current page has no nextPageToken.
                var result = cache.getNextItemInCurrentPage()
                if (result == null) {
                    val current = cache.currentPage
                    if (current != null) {
                        if (current.nextPageToken == null) {
                            val album = cache.selectNextAlbum()
                            if (album != null) {
                                result = getItem(album, cache.albumCount, null, null)
                            }
                        } else {
                            // Searches on from the following page, with one pass more than the
                            // album count.
                            result = getItem(
                                current.albumId,
                                cache.albumCount + 1,
                                current.nextPageToken,
                                null
                            )
                        }
                    }
                }
                finish(result)
            }
        }
    }

    private class PreviousRequest(completed: ((GooglePhotosItem?) -> Unit)?) :
        Request(completed) {
        override fun execute(): Job {
            return CoroutineScope(Dispatchers.Main).launch {
                // Mirrors NextRequest: it steps back within the page, then to an earlier page or,
                // at an album's first page, to the previous album.
                var result = cache.getPreviousItemInCurrentPage()
                if (result == null) {
                    val current = cache.currentPage
                    if (current != null) {
                        // A null pageToken marks the page fetched without a token, which is the
                        // album's first page.
                        if (current.pageToken == null) {
                            val album = cache.selectPreviousAlbum()
                            if (album != null) {
                                result = getPreviousItem(album, cache.albumCount, null)
                            }
                        } else {
                            result = getPreviousItem(
                                current.albumId,
                                cache.albumCount,
                                current.pageToken
                            )
                        }
                    }
                }
                finish(result)
            }
        }

        /**
         * Finds the last item before the current page by walking pages backward. When the needed
         * page is not linked in the cache, it rebuilds the album's pages from the start.
         */
        private suspend fun getPreviousItem(
            startAlbumId: String?,
            albumCount: Int,
            pageToken: String?
        ): GooglePhotosItem? {
            return withContext(Dispatchers.IO) {
                var page: GooglePhotosPageItem?
                var targetAlbumId = startAlbumId
                var targetPageId = pageToken
                var result: GooglePhotosItem?
                var restCount = albumCount
                while (targetAlbumId != null) {
                    if (targetPageId != null) {
                        page = cache.selectPreviousPage()
                        // The previous cached page is only accepted if it links directly to the
                        // target page; otherwise the chain is reloaded below.
                        if (page?.nextPageToken != targetPageId) {
                            page = null
                        }
                    } else {
                        page = cache.selectLastPage()
                    }
                    if (page == null) {
                        // Load the album from its first page until the page just before the target page
                        var requestPageId: String? = null
                        // Walks forward from the first page until the page whose nextPageToken is
                        // the target. With a null target it loads the whole album.
                        do {
                            page = cache.getCachedPage(requestPageId)
                            if (page == null) {
                                page = googlePhotosClient.getPage(targetAlbumId, requestPageId)
                                if (page != null) {
                                    cache.addPage(page)
                                }
                            }
                            requestPageId = page?.nextPageToken
                        } while (requestPageId != null && requestPageId != targetPageId)
                    }
                    // Takes the last item of the selected page, stepping to earlier pages while
                    // they are empty.
                    do {
                        result = cache.selectLastItem()
                        if (result != null) {
                            return@withContext result
                        }
                        page = cache.selectPreviousPage()
                    } while (page != null)
                    // Any further albums are entered from their last page.
                    targetPageId = null
                    // Decremented before the test, so albumCount 1 searches only the start album.
                    if (0 < --restCount) {
                        targetAlbumId = cache.selectPreviousAlbum()
                    } else {
                        targetAlbumId = null
                    }
                }
                null
            }
        }
    }

    private open class RefreshItemRequest(
        private val item: GooglePhotosItem,
        completed: (GooglePhotosItem?) -> Unit,
    ) : Request(completed) {
        override fun execute(): Job {
            return CoroutineScope(Dispatchers.Main).launch {
                var result: GooglePhotosItem? = null
                // Fetches the item's page again without looking in the cache and swaps it in. The
                // result is null if the fetch or replacement fails or the item id is no longer
                // found.
                val page = googlePhotosClient.getPage(item.albumId, item.pageToken)
                if (page != null) {
                    if (cache.replacePage(item.pageToken, page) != null) {
                        result = cache.selectItem(item.id)
                    }
                }
                finish(result)
            }
        }
    }

    /**
     * Queued like the navigation requests, so the saved position reflects every request issued
     * before it.
     */
    private class SaveSelectionRequest : Request(null) {
        override fun execute(): Job {
            return CoroutineScope(Dispatchers.Main).launch {
                cache.saveSelection()
                finish(null)
            }
        }
    }

    private class RestoreSelectionRequest : Request(null) {
        override fun execute(): Job {
            return CoroutineScope(Dispatchers.Main).launch {
                // Also queued, so the restore happens only after earlier requests have finished.
                cache.restoreSelection()
                finish(null)
            }
        }
    }
}
