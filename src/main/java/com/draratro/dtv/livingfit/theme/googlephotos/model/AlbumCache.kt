/*
 * Caches fetched Google Photos pages per album and keeps a three-level cursor (album, page, item)
 * for stepping through photos. Callers select an album first, then add or look up pages by token,
 * then pick items in the current page. Changing an album clears the page and item cursors. Album
 * moves wrap around, while page and item moves return null at the ends. saveSelection and
 * restoreSelection snapshot the cursor and find the page again by its token.
 */
package com.draratro.dtv.livingfit.theme.googlephotos.model

class AlbumCache private constructor(private val albumIds: List<String>) {

    /**
     *  an album id together with its cached pages
     */
    private data class AlbumItem(val albumId: String) {
        /**
         * Pages in the order they were inserted; pageIndex is a position in this list.
         */
        val pageItems = arrayListOf<GooglePhotosPageItem>()
    }

    /**
     * One AlbumItem per id, in the same order, so albumIndex indexes both albumIds and albums.
     */
    private val albums = albumIds.map { AlbumItem(it) }

    /**
     * Cursor into albums, then that album's pageItems, then that page's items; NO_POSITION means
     * nothing is selected at that level.
     */
    private var albumIndex = NO_POSITION
    private var pageIndex = NO_POSITION
    private var itemIndex = NO_POSITION

    /**
     * Snapshot written by saveSelection and read by restoreSelection.
     */
    private var savedAlbumIndex = NO_POSITION
    private var savedPageIndex = NO_POSITION
    private var savedPageToken: String? = null
    private var savedItemIndex = NO_POSITION

    companion object {
        const val NO_POSITION = -1
        fun create(albumIds: List<String>) = AlbumCache(albumIds)
    }

    fun selectAlbum(albumId: String?): String? {
        if (albumIds.isEmpty()) return null

        // A null id selects the first album. An unknown id gives indexOf's -1, which equals
        // NO_POSITION and leaves no album selected. With duplicate ids the first match wins.
        val i = albumId?.let { albumIds.indexOf(it) } ?: 0

        albumIndex = i
        pageIndex = NO_POSITION
        itemIndex = NO_POSITION
        return if (i != -1) albumIds[i] else null
    }

    fun selectNextAlbum(): String? {
        if (albumIds.isEmpty()) return null
        // From NO_POSITION this goes to 0, and from the last album it wraps back to 0.
        val i = if (albumIndex < albumIds.size - 1) albumIndex + 1 else 0
        albumIndex = i
        pageIndex = NO_POSITION
        itemIndex = NO_POSITION
        return albumIds[i]
    }

    fun selectPreviousAlbum(): String? {
        if (albumIds.isEmpty()) return null
        // With 3 albums, index 0 or NO_POSITION becomes 3 - 1 = 2, so stepping back wraps to the
        // last album.
        val i = albumIndex.let { if (it <= 0) albumIds.size else it } - 1
        albumIndex = i
        pageIndex = NO_POSITION
        itemIndex = NO_POSITION
        return albumIds[i]
    }

    val albumCount get() = albumIds.size

    fun addPage(page: GooglePhotosPageItem) {
        // Pages belong to the selected album, so an album must be selected first.
        if (albumIndex == NO_POSITION) throw IllegalStateException("album not selected")

        // A page with no pageToken is the album's first page and goes to index 0. Any other page
        // goes right after the current page, or to 0 when no page is selected.
        val pageIndex = page.pageToken?.let { if (this.pageIndex == NO_POSITION) 0 else this.pageIndex + 1 } ?: 0
        this.pageIndex = pageIndex

        // add(index, ...) inserts, so cached pages from that index on shift one place right. The
        // item cursor is cleared because it pointed into the previous page.
        albums[albumIndex].pageItems.add(pageIndex, page)
        itemIndex = NO_POSITION

        // When the new page is the last one, drop any cached pages after it.
        if (page.nextPageToken == null && this.pageIndex + 1 < albums[albumIndex].pageItems.size) {
            // Example: with 4 cached pages and the final page added at index 1, pages 2 and 3 are
            // removed.
            albums[albumIndex].pageItems.removeAll(
                albums[albumIndex].pageItems.subList(this.pageIndex + 1, albums[albumIndex].pageItems.size)
            )
        }
    }

    fun replacePage(pageToken: String?, page: GooglePhotosPageItem): GooglePhotosPageItem? {
        if (albumIndex == NO_POSITION) return null

        val i = albums[albumIndex].pageItems.indexOfFirst { it.pageToken == pageToken }
        // A miss also clears the page selection, unlike in getCachedPage, which leaves it
        // unchanged.
        if (i == NO_POSITION) {
            pageIndex = NO_POSITION
            return null
        }
        pageIndex = i
        albums[albumIndex].pageItems[pageIndex] = page
        return albums[albumIndex].pageItems[pageIndex]
    }

    // Select and return the cached page with the given token
    fun getCachedPage(pageToken: String?): GooglePhotosPageItem? {
        if (albumIndex == NO_POSITION) return null

        val i = albums[albumIndex].pageItems.indexOfFirst { it.pageToken == pageToken }
        if (i == NO_POSITION) return null
        pageIndex = i
        return albums[albumIndex].pageItems[pageIndex]
    }

    // select the previous cached page, if any
    fun selectPreviousPage(): GooglePhotosPageItem? {
        if (albumIndex != NO_POSITION && pageIndex != NO_POSITION) {
            if (pageIndex > 0) {
                pageIndex--
                return albums[albumIndex].pageItems[pageIndex]
            } else {
                // Stepping back from the first page clears the page selection instead of wrapping.
                pageIndex = NO_POSITION
            }
        }
        return null
    }

    // select the last cached page, only if it is the album's final page
    fun selectLastPage(): GooglePhotosPageItem? {
        if (albumIndex == NO_POSITION) return null

        if (albums[albumIndex].pageItems.isEmpty()) return null

        val i = albums[albumIndex].pageItems.size - 1
        // A null nextPageToken marks the album's real final page. If the last cached page still
        // has a token, the end is not cached yet, and nothing is selected.
        if (albums[albumIndex].pageItems[i].nextPageToken == null) {
            pageIndex = i
            return albums[albumIndex].pageItems[pageIndex]
        }
        return null
    }

    val currentPage: GooglePhotosPageItem?
        get() {
            if (albumIndex != NO_POSITION && pageIndex != NO_POSITION) {
                return albums[albumIndex].pageItems[pageIndex]
            }
            return null
        }

    fun selectItem(itemId: String): GooglePhotosItem? {
        if (albumIndex != NO_POSITION && pageIndex != NO_POSITION) {
            val list = albums[albumIndex].pageItems[pageIndex].items.map { it.id }
            val i = list.indexOf(itemId)

            if (i != NO_POSITION) {
                itemIndex = i
                return albums[albumIndex].pageItems[pageIndex].items[itemIndex]
            }
        }
        return null
    }

    fun selectFirstItem(): GooglePhotosItem? {
        if (albumIndex != NO_POSITION && pageIndex != NO_POSITION &&
            albums[albumIndex].pageItems[pageIndex].items.isNotEmpty()
        ) {
            itemIndex = 0
            return albums[albumIndex].pageItems[pageIndex].items[itemIndex]
        }
        return null
    }

    fun selectLastItem(): GooglePhotosItem? {
        if (albumIndex != NO_POSITION && pageIndex != NO_POSITION &&
            albums[albumIndex].pageItems[pageIndex].items.isNotEmpty()
        ) {
            itemIndex = albums[albumIndex].pageItems[pageIndex].items.size - 1
            return albums[albumIndex].pageItems[pageIndex].items[itemIndex]
        }
        return null
    }

    fun getCurrentItem(): GooglePhotosItem? {
        if (albumIndex != NO_POSITION && pageIndex != NO_POSITION
            && itemIndex != NO_POSITION
        ) {
            return albums[albumIndex].pageItems[pageIndex].items[itemIndex]
        }
        return null
    }

    fun getNextItemInCurrentPage(): GooglePhotosItem? {
        if (albumIndex != NO_POSITION && pageIndex != NO_POSITION
            && itemIndex != NO_POSITION
        ) {
            // This stops at the page's last item. Crossing to another page is done by
            // getNextItemInCurrentAlbum.
            if (itemIndex < (albums[albumIndex].pageItems[pageIndex].items.size - 1)) {
                itemIndex++
                return albums[albumIndex].pageItems[pageIndex].items[itemIndex]
            }
        }
        return null
    }

    fun getPreviousItemInCurrentPage(): GooglePhotosItem? {
        if (albumIndex != NO_POSITION && pageIndex != NO_POSITION
            && itemIndex != NO_POSITION
        ) {
            if (itemIndex > 0) {
                itemIndex--
                return albums[albumIndex].pageItems[pageIndex].items[itemIndex]
            }
        }
        return null
    }

    fun getNextItemInCurrentAlbum(): GooglePhotosItem? {
        if (albumIndex != NO_POSITION && pageIndex != NO_POSITION && itemIndex != NO_POSITION) {
            val currentItem = albums[albumIndex].pageItems[pageIndex].items[itemIndex]

            // This flattens all cached pages in page order so the next item can be on a later
            // page. Example: pages of 2 and 3 items, with the cursor on item 1 of page 0, give
            // flat index 1. The next item is flat index 2, which is item 0 of page 1.
            val list: MutableList<GooglePhotosItem> = arrayListOf()
            albums[albumIndex].pageItems.forEach {
                list.addAll(it.items)
            }

            val index = list.indexOfFirst { it.albumId == currentItem.albumId && it.id == currentItem.id }
            if (index < (list.size - 1)) {
                // The page is found by the item's own pageToken, and the item by id within that
                // page.
                list[index + 1].let { next ->
                    pageIndex = albums[albumIndex].pageItems.indexOfFirst { it.pageToken == next.pageToken }
                    itemIndex = albums[albumIndex].pageItems[pageIndex].items.indexOfFirst { it.id == next.id }
                    return next
                }
            }
        }
        return null
    }

    fun saveSelection() {
        savedAlbumIndex = albumIndex
        savedPageIndex = pageIndex
        // The token is saved alongside the index because insertions made by addPage can shift the
        // page's position before the selection is restored.
        savedPageToken =
            if (albumIndex != NO_POSITION && pageIndex != NO_POSITION) {
                albums[albumIndex].pageItems[pageIndex].pageToken
            } else {
                null
            }
        savedItemIndex = itemIndex
    }

    fun restoreSelection() {
        albumIndex = savedAlbumIndex
        // albumIndex is restored first because getPageIndex searches the album it points to.
        // Without a token, the saved index is used unchanged. A token that is no longer cached
        // gives NO_POSITION.
        pageIndex = savedPageToken?.let { getPageIndex(it) } ?: savedPageIndex
        itemIndex = savedItemIndex
    }

    private fun getPageIndex(pageToken: String): Int {
        if (albumIndex == NO_POSITION) {
            return NO_POSITION
        }

        return albums[albumIndex].pageItems.indexOfFirst { pageItem -> pageItem.pageToken == pageToken }
    }
}
