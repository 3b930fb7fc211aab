/*
 * Shows a growing, paged list of albums as one flat list of positions in a RecyclerView. Each page
 * passed to addPage is appended and reported as inserted. Binding a position near the end asks the
 * callback for the next page, at most once until the next page arrives. When an item gains focus,
 * it is scrolled toward the vertical centre and scaled by a focus animation stored on the view.
 * Clicking an item sends its album to the callback.
 */
package com.draratro.dtv.livingfit.theme.googlephotos.view

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.draratro.dtv.livingfit.R
import com.draratro.dtv.livingfit.theme.googlephotos.model.AlbumEntry
import com.draratro.dtv.livingfit.theme.googlephotos.model.AlbumPage
import com.draratro.dtv.livingfit.util.FocusAnimator

class AlbumAdapter(
    private val pageRequestThreshold: Int,
    resources: Resources?,
    private val callback: Callback
) : RecyclerView.Adapter<AlbumAdapter.ViewHolder>() {

    companion object {
        private const val FOCUS_DURATION = 150
    }

    interface Callback {
        fun onAlbumRequested(pageToken: String)
        fun onAlbumClicked(album: AlbumEntry)
    }

    class ViewHolder(v: View) : RecyclerView.ViewHolder(v)

    private val albumPages = mutableListOf<AlbumPage>()
    private var albumCount = 0
    /**
     * Ratio of the enlarged item width to the cover width, used as the scale when an item has
     * focus.
     */
    private val focusScale: Float =
        resources?.getDimension(R.dimen.google_photos_list_item_scaled_width) as Float /
                resources.getDimension(R.dimen.google_photos_cover_photo_width)
    /**
     * Set after a page request and cleared by addPage, so binding many rows near the end sends
     * only one request for the same token.
     */
    private var requested = false

    init {
        if (pageRequestThreshold < 1)
            throw IllegalArgumentException("pageRequestThreshold must be more than or equal to 1")
    }

    fun addPage(page: AlbumPage) {
        // The old count is where the new items start: with 20 albums and a new page of 10,
        // positions 20 to 29 are reported as inserted.
        val insertPosition = albumCount
        albumCount += page.albums.size
        albumPages.add(page)
        notifyItemRangeInserted(insertPosition, page.albums.size)
        requested = false
    }

    val albums: List<AlbumEntry>
        get() {
            val albums = mutableListOf<AlbumEntry>()
            albumPages.forEach { albums.addAll(it.albums) }
            return albums
        }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.album_item_view, viewGroup, false)
        v.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                viewGroup as RecyclerView
                // Distance from the view's centre to the list's centre; a positive value scrolls
                // down, so the focused row ends up in the middle.
                val scrollPos = view.top + view.height / 2 - viewGroup.height / 2
                viewGroup.smoothScrollBy(0, scrollPos)
            }
            getOrCreateAnimator(view)?.animateFocus(hasFocus)
        }
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        requestAlbumPageIfNeeded(position)

        val view = holder.itemView as AlbumItemView
        val album = getAlbum(position)
        view.bind(album)
        view.setOnClickListener {
            callback.onAlbumClicked(album)
        }
    }

    override fun onViewRecycled(holder: ViewHolder) {
        super.onViewRecycled(holder)

        (holder.itemView as AlbumItemView).unbind()
    }

    override fun getItemCount(): Int {
        return albumCount
    }

    private fun requestAlbumPageIfNeeded(position: Int) {
        // With a threshold of 5 and 30 albums, binding positions 25 to 29 gives 30 - position ≤ 5
        // and triggers a request.
        if (!requested && pageRequestThreshold >= albumCount - position) {
            // A null token on the last page means no further page is requested.
            val token = albumPages.lastOrNull()?.nextPageToken
            if (token != null) {
                callback.onAlbumRequested(token)
                requested = true
            }
        }
    }

    /**
     * Walks the pages, adding up their sizes until the position falls inside one: with two pages
     * of 10, position 13 maps to index 3 of the second page.
     */
    private fun getAlbum(position: Int): AlbumEntry {
        var index = 0
        for (page in albumPages) {
            val nextIndex = index + page.albums.size
            if (position < nextIndex)
                return page.albums[position - index]
            index = nextIndex
        }
        // Reached only for a position at or beyond the total album count.
        throw IllegalStateException()
    }

    /**
     * The animator is kept in the view's leanback focus tag, so every focus change on that view
     * reuses one instance.
     */
    private fun getOrCreateAnimator(view: View): FocusAnimator? {
        return view.getTag(androidx.leanback.R.id.lb_focus_animator) as FocusAnimator? ?:
                FocusAnimator(view, focusScale, FOCUS_DURATION)
                    .apply { view.setTag(androidx.leanback.R.id.lb_focus_animator, this) }
    }
}
