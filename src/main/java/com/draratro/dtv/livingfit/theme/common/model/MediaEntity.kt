/*
 * Immutable media item pairing a label with its source, size and name.
 */
package com.draratro.dtv.livingfit.theme.common.model

data class MediaEntity(val tag: String, val source: MediaSource, val size: Long = 0, val name: String = "")
