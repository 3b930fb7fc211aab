/*
 * Holds a snapshot of the display state and derives whether content can be controlled from it.
 */
package com.draratro.dtv.livingfit.model

import com.draratro.dtv.livingfit.DisplayStateWatcher

data class LivingDecorState constructor(
    val startUpState: DisplayStateWatcher.StartUpState,
    val themeReady: Boolean,
    val hasFragment: Boolean,
    val hasFullScreenError: Boolean,
    val screenSaver: Boolean
) {
    /**
     * True only when start-up is COMPLETE, the theme is ready and no fragment, full-screen error
     * or screen saver is present; it is set once at construction and left out of equals.
     */
    val controllableContent: Boolean =
        (startUpState == DisplayStateWatcher.StartUpState.COMPLETE) && themeReady && !hasFragment &&
                !hasFullScreenError && !screenSaver
}
