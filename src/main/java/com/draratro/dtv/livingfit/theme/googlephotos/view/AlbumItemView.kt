/*
 * Shows one AlbumEntry in the album grid. bind registers the view as the entry's selection
 * listener, fills in the text and starts the cover load. After that, selection changes reach the
 * check mark directly. unbind removes the listener and cancels the image request.
 */
package com.draratro.dtv.livingfit.theme.googlephotos.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.draratro.dtv.livingfit.R
import com.draratro.dtv.livingfit.theme.googlephotos.model.AlbumEntry

/**
 * One album of the album grid: cover photo, title, item count and a check mark that follows the
 * album's selection. The root of R.layout.album_item_view.
 */
class AlbumItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), AlbumEntry.SelectionListener {

    /**
     * Looked up on first access, and the result is kept. The first bind must therefore come after
     * the layout's children exist.
     */
    private val coverPhoto by lazy { findViewById<ImageView>(R.id.cover_photo) }
    private val title by lazy { findViewById<TextView>(R.id.title) }
    private val items by lazy { findViewById<TextView>(R.id.items) }
    private val checkBox by lazy { findViewById<ImageView>(R.id.check_box) }

    private var album: AlbumEntry? = null

    /**
     * Precondition when the view is reused: call unbind first. This overwrites the listener only
     * on the new entry, so a previously bound entry would still point here.
     */
    fun bind(album: AlbumEntry) {
        this.album = album
        album.listener = this
        title.text = album.title
        // numItems is text. For example, "12" shows 12 items, while a missing or non-numeric value
        // shows 0.
        val count = album.numItems?.toIntOrNull() ?: 0
        items.text = resources.getQuantityString(R.plurals.google_photos_album_item_count, count, count)
        onSelectionChanged(album.selected)
        // Base URLs take the wanted size as a suffix.
        val width = resources.getDimensionPixelSize(R.dimen.google_photos_cover_photo_width)
        val height = resources.getDimensionPixelSize(R.dimen.google_photos_cover_photo_height)
        album.coverPhotoBaseUrl?.let {
            // With a 320 by 180 px size, the request is the base URL plus "=w320-h180". With no
            // cover URL, no load starts and the view keeps its current image.
            Glide.with(this).load("$it=w$width-h$height").into(coverPhoto)
        }
    }

    fun unbind() {
        album?.listener = null
        album = null
        // Cancels a pending load for this view, so a late result cannot appear on the next album
        // shown.
        Glide.with(this).clear(coverPhoto)
    }

    /**
     * Called from bind and by the bound entry. It sets the check box's selected state.
     */
    override fun onSelectionChanged(selected: Boolean) {
        checkBox.isSelected = selected
    }
}
