/*
 * Shows and hides an error screen inside a host view and tracks which error is current. initialize
 * must run first: it takes the starting state from connectivity, looks up the error view and
 * wallpaper, builds the state-to-text map and stores two callbacks. show records the state, fills
 * the description text, and then either starts a 15-second auto-hide on the main thread or reports
 * the state through the play-failed callback. hide resets everything to NORMAL. After finalize,
 * show and hide still update state and the wallpaper callback, but touch no views.
 */
package com.draratro.dtv.livingfit.util

import android.view.View
import android.widget.TextView
import com.draratro.dtv.livingfit.R
import com.draratro.dtv.livingfit.model.NetworkStateObserver
import com.draratro.dtv.livingfit.view.ErrorScreenView
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ErrorStateUtil @Inject constructor(val networkStateObserver: NetworkStateObserver) {

    private var errorView: ErrorScreenView? = null
    private var errorWallpaper: View? = null
    private lateinit var errorTextMap: Map<State, String>
    private var state: State = State.NORMAL
    private var timerJob: Job? = null
    private var themePlayFailedCallback: ((state: State) -> Unit)? = null
    private var showHideWallpaperCallback: ((flag: Boolean) -> Unit)? = null

    fun initialize(
        mainView: View,
        themePlayFailedCallback: (state: State) -> Unit,
        showHideWallpaperCallback: (flag: Boolean) -> Unit
    ) {
        // The starting state follows connectivity, so hasError is already true after an offline
        // initialize even though nothing is shown yet.
        state = if (networkStateObserver.isConnected()) State.NORMAL else State.DISCONNECTED
        errorView = mainView.findViewById(R.id.error_screen_view)
        errorWallpaper = mainView.findViewById(R.id.error_wallpaper)
        // DISCONNECTED and NO_THEME both use the disconnected text; NORMAL has no entry, so it can
        // never be displayed.
        errorTextMap = mapOf(
            State.DISCONNECTED to mainView.resources.getString(R.string.error_description_disconnected),
            State.NO_THEME to mainView.resources.getString(R.string.error_description_disconnected),
            State.NETWORK_ERROR to mainView.resources.getString(R.string.error_description_network_error),
            State.NO_ALBUMS to mainView.resources.getString(R.string.error_description_no_albums),
            State.NO_FREE_SPACE to mainView.resources.getString(R.string.err_screen_description_no_free_space),
            State.THEME_CACHE_CLEARED to mainView.resources.getString(R.string.error_description_theme_cache_cleared),
            State.UNEXPECTED_ERROR to mainView.resources.getString(R.string.error_description_unexpected_error)
        )
        this.themePlayFailedCallback = themePlayFailedCallback
        this.showHideWallpaperCallback = showHideWallpaperCallback
    }

    fun finalize() {
        errorView = null
        errorWallpaper = null
    }

    fun show(state: State, showWallpaper: Boolean = true, hasTimeout: Boolean = false) {
        if (state == State.NORMAL) {
            throw IllegalArgumentException("no error")
        }

        if (showWallpaper) {
            showHideWallpaperCallback?.invoke(true)
        }
        this.state = state
        // Cancels any earlier timer so that an older timeout cannot hide this newer error.
        cancelTimeout()

        // Text, timer and failure callback all run only while the error view is held, that is,
        // between initialize and finalize.
        errorView?.let { view ->
            view.findViewById<TextView>(R.id.error_description).text =
                    errorTextMap[state] ?: throw IllegalArgumentException("invalid state")

            view.visibility = View.VISIBLE
            errorWallpaper?.visibility = if (showWallpaper) View.VISIBLE else View.GONE

            if (hasTimeout) {
                // For example, show(NETWORK_ERROR, hasTimeout = true) hides itself after 15000 ms
                // unless a later show or hide cancels the job first.
                timerJob = CoroutineScope(Dispatchers.Main).launch { setTimeout(ERROR_TIMEOUT) }
            } else {
                // Errors without a timeout are reported as a theme play failure.
                themePlayFailedCallback?.invoke(state)
            }
        }
    }

    fun hide() {
        // This check must come before the wallpaper is set to GONE, because hasFullScreenError
        // reads the wallpaper's visibility.
        if (hasFullScreenError()) {
            showHideWallpaperCallback?.invoke(false)
        }
        cancelTimeout()
        errorView?.visibility = View.GONE
        errorWallpaper?.visibility = View.GONE
        state = State.NORMAL
    }

    private suspend fun setTimeout(timeout: Long) {
        delay(timeout)
        hide()
    }

    private fun cancelTimeout() {
        timerJob?.cancel()
        timerJob = null
    }

    fun hasError(): Boolean {
        return state != State.NORMAL
    }

    fun hasFullScreenError(): Boolean {
        // show(state, showWallpaper = false) counts as an error but not as a full-screen one.
        return hasError() && errorWallpaper?.visibility == View.VISIBLE
    }

    fun isNoTheme() = state == State.NO_THEME

    /**
     * This stays true from a timed show until cancelTimeout clears the job, which happens in the
     * next show or hide.
     */
    fun isTemporaryError() = timerJob != null

    enum class State {
        NORMAL,
        DISCONNECTED,
        NO_THEME,
        NETWORK_ERROR,
        NO_ALBUMS,
        NO_FREE_SPACE,
        THEME_CACHE_CLEARED,
        UNEXPECTED_ERROR
    }

    companion object {
        private const val ERROR_TIMEOUT: Long = 15000
    }
}
