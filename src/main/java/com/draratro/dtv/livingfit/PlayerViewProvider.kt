/*
 * Returns the main view's player container, looked up on each invocation.
 */
package com.draratro.dtv.livingfit

import android.view.ViewGroup

class PlayerViewProvider(private val mainView: MainView) : () -> ViewGroup {
    override fun invoke(): ViewGroup {
        return mainView.findViewById(R.id.player_view)
    }
}
