/*
 * Holds the current music filename and calls every registered listener with the new name, but only
 * when the assigned value differs from the previous one.
 */
package com.draratro.dtv.livingfit.theme.genart

import kotlin.properties.Delegates

import javax.inject.Inject

/**
 * The listener to notify the music name changed.
 */
class MusicChangedListener @Inject constructor() {
    var filename: String by Delegates.observable("") { _, oldFilename, newFilename ->
        if (oldFilename != newFilename) {
            listeners.forEach { listener ->
                listener.invoke(newFilename)
            }
        }
    }

    val listeners = mutableListOf<(String) -> Unit>()
}
