/*
 * Returns the main view's repository-initialization progress bar, looked up on each invocation.
 */
package com.draratro.dtv.livingfit

import android.view.View

class WaitingProgressBarProvider(private val mainView: MainView) : () -> View {
    override fun invoke(): View {
        return mainView.findViewById(R.id.waiting_repository_initialized_progress_bar)
    }
}
