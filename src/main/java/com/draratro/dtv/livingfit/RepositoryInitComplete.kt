/*
 * Ends the repository-initialization wait by cancelling the pending progress-bar show timer,
 * waiting out any minimum-display timer, hiding the progress bar and then running the completion
 * callback.
 */
package com.draratro.dtv.livingfit

import android.view.View
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job

class RepositoryInitComplete(
    private val mainView: MainView,
    private val minProgressTimerJob: Ref.ObjectRef<Job?>,
    private val completed: () -> Unit,
) {

    suspend fun complete() {
        mainView.showProgressTimerJob?.cancel()
        minProgressTimerJob.element?.join()
        mainView.waitingRepositoryInitializedProgressBar.visibility = View.GONE
        completed()
    }
}
