/*
 * Holds one album's listing data plus a selection flag that notifies a listener.
 */
package com.draratro.dtv.livingfit.theme.googlephotos.model

data class AlbumEntry(
    val id: String,
    val title: String,
    val coverPhotoBaseUrl: String?,
    val numItems: String?
) {

    var selected: Boolean = false
        set(value) {
            field = value
            // Every assignment notifies, even when the value is unchanged.
            listener?.onSelectionChanged(value)
        }

    // only one selection listener per AlbumEntry
    var listener: SelectionListener? = null

    interface SelectionListener {
        fun onSelectionChanged(selected: Boolean)
    }
}
