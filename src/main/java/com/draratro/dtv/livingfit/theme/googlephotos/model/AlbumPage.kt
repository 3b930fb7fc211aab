/*
 * One fetched page of album entries and the token for the next.
 */
package com.draratro.dtv.livingfit.theme.googlephotos.model

data class AlbumPage(
    val albums: List<AlbumEntry>,
    val nextPageToken: String?
)
