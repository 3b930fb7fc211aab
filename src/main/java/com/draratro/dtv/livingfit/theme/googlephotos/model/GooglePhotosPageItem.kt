package com.draratro.dtv.livingfit.theme.googlephotos.model

/**
 * Bundles a page of photo items with an album id and paging tokens.
 */
data class GooglePhotosPageItem(
    val items: List<GooglePhotosItem>,
    val albumId: String,
    val pageToken: String? = null,
    val nextPageToken: String? = null
)
