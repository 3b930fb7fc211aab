/*
 * Builds an IndexDeterminer for content, BGM or BGS playlists. Each public entry point checks only
 * whether its own random capability is in the list, then passes that flag, the fallback index and
 * the optional fixed start index to create. Random ordering receives only the specified start
 * index. Sequential ordering starts from the specified index or, when that is null, from
 * lastIndex.
 */
package com.draratro.dtv.livingfit.theme.common.player

import com.draratro.dtv.livingfit.theme.common.model.Capability

/**
 * Factory to create IndexDeterminer
 */
object IndexDeterminerFactory {
    fun createContent(
            functionCapabilities: List<Capability.Function>,
            lastIndex: Int = 0,
            specifiedInitialIndex: Int? = null
    ): IndexDeterminer = create(
            functionCapabilities.contains(Capability.Function.RANDOMCONTENT),
            lastIndex,
            specifiedInitialIndex
    )

    fun createBgm(
            functionCapabilities: List<Capability.Function>,
            lastIndex: Int = 0,
            specifiedInitialIndex: Int? = null
    ): IndexDeterminer = create(
            functionCapabilities.contains(Capability.Function.RANDOMBGM),
            lastIndex,
            specifiedInitialIndex
    )

    fun createBgs(
            functionCapabilities: List<Capability.Function>,
            lastIndex: Int = 0,
            specifiedInitialIndex: Int? = null
    ): IndexDeterminer = create(
            functionCapabilities.contains(Capability.Function.RANDOMBGS),
            lastIndex,
            specifiedInitialIndex
    )

    private fun create(isRandom: Boolean, lastIndex: Int, specifiedInitialIndex: Int?): IndexDeterminer {
        return if (isRandom) {
            RandomIndexDeterminer(specifiedInitialIndex)
        } else {
            // Example: specifiedInitialIndex null and lastIndex 3 gives a sequential determiner
            // starting at 3, while a specified 1 wins over lastIndex.
            SequentialIndexDeterminer(specifiedInitialIndex ?: lastIndex)
        }
    }
}
