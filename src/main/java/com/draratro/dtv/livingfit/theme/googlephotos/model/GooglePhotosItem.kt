/*
 * Value type describing one photo together with its album and originating page token.
 */
package com.draratro.dtv.livingfit.theme.googlephotos.model

data class GooglePhotosItem(
    val id: String,
    val albumId: String,
    val albumTitle: String,
    val creationTime: String,
    val pageToken: String?,
    val baseUrl: String
)
