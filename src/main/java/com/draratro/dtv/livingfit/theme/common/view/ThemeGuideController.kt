package com.draratro.dtv.livingfit.theme.common.view

import android.content.Context
import android.view.KeyEvent
import android.view.View
import com.draratro.dtv.livingfit.DisplayStateWatcher
import com.draratro.dtv.livingfit.di.InjectionUtil
import com.draratro.dtv.livingfit.theme.common.model.Theme
import com.draratro.dtv.livingfit.theme.common.model.ThemePreferenceDataStore
import javax.inject.Inject
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * controller of ThemeGuideView
 */
class ThemeGuideController(context: Context,
                           private val themeGuideView: ThemeGuideView,
                           theme: Theme,
                           private var onHide: (() -> Unit)? = null) {

    // the maximum number of times the guide will be shown
    companion object {
        /**
         * Guide is offered while fewer than this many close times are stored; the same limit is
         * also passed to setGuideClosedTimes.
         */
        private const val MAX_SHOW_COUNT = 2
    }

    private var themePreferenceDataStore: ThemePreferenceDataStore
    private var deferredWaitForClose: CompletableDeferred<Unit>? = null
    @Inject lateinit var displayStateWatcher: DisplayStateWatcher

    init {
        // Initialize ThemePreferenceDataStore
        themePreferenceDataStore = ThemePreferenceDataStore(context, theme.id)
        // Inject dependencies
        InjectionUtil.androidInjector(context).inject(this)
        themeGuideView.onClose = {
            // Launch a coroutine to update the close time
            CoroutineScope(Dispatchers.IO).launch {
                // Runs in a new IO scope not tied to this controller, so the write can finish
                // after the view is gone.
                themePreferenceDataStore.setGuideClosedTimes(System.currentTimeMillis(), MAX_SHOW_COUNT)
            }
        }
        // Completing the deferred here releases any coroutine suspended in waitForClose.
        themeGuideView.onHide = {
            // complete the deferredWaitForClose
            deferredWaitForClose?.complete(Unit)
            // call the onHide callback
            onHide?.invoke()
        }
    }

    /**
     * Release the controller
     */
    fun release() {
        hideGuide()
    }

    /**
     * show the guide view if the guide is enabled
     */
    suspend fun showGuide() {
        // Returning early keeps an existing deferred, so a caller already waiting is not left on a
        // replaced one.
        if (themeGuideView.visibility == View.VISIBLE) return
        if (isGuideEnabled()) {
            themeGuideView.show()
            // create a deferred for waiting the guide to be closed
            deferredWaitForClose = CompletableDeferred()
        }
    }

    /**
     * Await until the guide view is closed
     */
    suspend fun waitForClose() {
        // Visibility is read on Main; if the view is hidden or no deferred exists, this returns at
        // once.
        withContext(Dispatchers.Main) {
            if (themeGuideView.visibility == View.VISIBLE) {
                // Await the deferred object to wait for the guide to be closed
                deferredWaitForClose?.await()
            }
        }
    }

    fun hideGuide() {
        themeGuideView.hide()
    }

    /**
     * Check if the guide is enabled
     */
    suspend fun isGuideEnabled(): Boolean {
        // Only a normal launch can show the guide. With 0 or 1 stored close times it returns true;
        // with 2 it returns false.
        if (displayStateWatcher.isNormalLaunch()) {
            val closedHistory = themePreferenceDataStore.getGuideClosedTimes()
            val availableToShow = closedHistory.size < MAX_SHOW_COUNT
            if (availableToShow) {
                return true
            }
        }
        return false
    }

    /**
     * Handle key event
     */
    fun onKeyEvent(event: KeyEvent): Boolean =
        themeGuideView.onKeyEvent(event)

    /**
     * Check if the guide view is visible
     */
    fun isGuideShown() = themeGuideView.visibility == View.VISIBLE
}
