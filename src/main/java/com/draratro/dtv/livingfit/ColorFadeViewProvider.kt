/*
 * Returns the main view's color fade view, looked up on each invocation.
 */
package com.draratro.dtv.livingfit

import android.view.View

class ColorFadeViewProvider(private val mainView: MainView): () -> View {
    override fun invoke(): View {
        return mainView.findViewById(R.id.color_fade_view)
    }
}
