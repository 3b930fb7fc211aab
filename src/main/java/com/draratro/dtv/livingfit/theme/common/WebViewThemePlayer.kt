/*
 * Shows a theme's web content in a WebView in place of its video and image content, which onAttach
 * clears before handing the theme to the base player. initializeView inflates the layout, wires
 * the base views, configures the WebView and installs a WebContentChromeClient. The client is
 * given a callback that restarts a watchdog job on mainScope; if the job's timeout elapses before
 * the callback fires again, an unexpected error is shown. Pausing removes the callback and cancels
 * the job; resuming restores both. initializeView must run before any other WebView helper,
 * because webView is lateinit.
 */
package com.draratro.dtv.livingfit.theme.common

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.PermissionRequest
import android.webkit.WebView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.draratro.dtv.livingfit.R
import com.draratro.dtv.livingfit.model.LivingDecorState
import com.draratro.dtv.livingfit.theme.AttachedSituation
import com.draratro.dtv.livingfit.theme.PlayerEventListener
import com.draratro.dtv.livingfit.theme.common.model.Theme
import com.draratro.dtv.livingfit.theme.common.model.WebContentChromeClient
import com.draratro.dtv.livingfit.util.ErrorStateUtil
import com.draratro.dtv.livingfit.util.KeyEventUtil
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

open class WebViewThemePlayer(listener: PlayerEventListener,
                              val livingDecorState: StateFlow<LivingDecorState>
) : CommonThemePlayer(listener) {
    companion object {
        private const val DEBUG = false

        /**
         * Maps each WebView resource to the Android permission that must be held before it can be
         * pre-granted; it is only read when DEBUG is set.
         */
        private val webkitResourcePermissionMap = mapOf(
            PermissionRequest.RESOURCE_VIDEO_CAPTURE to Manifest.permission.CAMERA
        )

        // Time without any message from the web content before an error is shown.
        const val ERROR_NO_MESSAGE_TIMEOUT = 30000L
    }

    protected lateinit var webView: WebView
    /**
     * Holds at most one live watchdog, because each restart cancels the previous job first.
     */
    private var watchMessageJob: Job? = null

    override fun onAttach(context: Context,
                          parent: ConstraintLayout,
                          theme: Theme,
                          startFadeDuration: Long,
                          situation: AttachedSituation) {
        // Ignore image and video contents. This player only displays web contents.
        super.onAttach(context, parent, ignoreVideoAndImageContent(theme), startFadeDuration, situation)
    }

    override fun initializeView(context: Context, parent: ConstraintLayout) {
        val view = LayoutInflater.from(context)
            .inflate(
                R.layout.player_web_view_theme,
                parent,
                true
            )
        matView = view.findViewById(R.id.mat_view)
        surface = view.findViewById(R.id.surface)
        imageView = view.findViewById(R.id.image_view)
        imageViewSecondary = view.findViewById(R.id.image_view_secondary)
        contentColorFadeView = view.findViewById(R.id.content_color_fade_view)
        playerColorFadeView = view.findViewById(R.id.player_color_fade_view)
        preparationView = view.findViewById(R.id.preparation_view)

        webView = view.findViewById(R.id.web_view)
        webView.isFocusable = false
        webView.settings.useWideViewPort = true
        webView.settings.allowFileAccess = false
        webView.settings.javaScriptEnabled = true
        webView.settings.mediaPlaybackRequiresUserGesture = false

        val grantedResources = mutableListOf<String>()
        // When DEBUG is off, this list stays empty and the chrome client gets no pre-granted
        // resources.
        if (DEBUG) {
            // We need to manually allow PermissionRequest by this application.
            webkitResourcePermissionMap.forEach { (webkitResource, androidResource) ->
                if (ContextCompat.checkSelfPermission(context, androidResource) == PackageManager.PERMISSION_GRANTED) {
                    grantedResources += webkitResource
                }
            }
        }
        // This must run before the cast below. An override that installs a client other than
        // WebContentChromeClient makes that cast throw ClassCastException.
        initializeWebChromeClient(grantedResources)

        (webView.webChromeClient as WebContentChromeClient).initNoMessageTimer = { initNoMessageTimer() }
    }

    override fun onRelease() {
        // WebView must be removed from the layout and its state must be released through destroy().
        (webView.parent as ViewGroup?)?.removeView(webView)
        webView.destroy()

        // Clearing this makes later back and select keys go to the base player and not into the
        // page.
        controllingContent = false
        watchMessageJob?.cancel()
        watchMessageJob = null

        super.onRelease()
    }

    /**
     * While the page has control, back becomes Escape and select becomes Enter, keeping the
     * original action (down or up). Both are consumed here; every other key goes to the base
     * player.
     */
    override fun onKeyEvent(event: KeyEvent): Boolean {
        if (KeyEventUtil.isBackKey(event.keyCode)) {
            if (controllingContent) {
                webView.dispatchKeyEvent(
                    KeyEvent(event.action, KeyEvent.KEYCODE_ESCAPE)
                )
                return true
            }
        } else if (KeyEventUtil.isSelectKey(event.keyCode)) {
            if (controllingContent) {
                webView.dispatchKeyEvent(
                    KeyEvent(event.action, KeyEvent.KEYCODE_ENTER)
                )
                return true
            }
        }
        return super.onKeyEvent(event)
    }

    protected open fun initializeWebChromeClient(permissionGrantedResources: List<String>) {
        webView.webChromeClient = WebContentChromeClient(permissionGrantedResources)
    }

    /**
     * Clears video and image on each content in place and returns the same Theme instance. A
     * playlist whose contents are null is left as it is.
     */
    private fun ignoreVideoAndImageContent(theme: Theme): Theme {
        theme.playlists = theme.playlists.map {
            it.contents?.map { content ->
                content.video = null
                content.image = null
                content
            }
            it
        }
        return theme
    }

    protected fun loadUrlForWebView(url: String) {
        webView.loadUrl(url)
        // The timer is armed right after loading, so the page has the full timeout to send its
        // first message.
        initNoMessageTimer()
    }

    /**
     * Removing the callback stops messages that arrive while paused from re-arming the watchdog.
     */
    protected fun onPauseForWebView() {
        webView.onPause()
        watchMessageJob?.cancel()
        (webView.webChromeClient as WebContentChromeClient).initNoMessageTimer = null
    }

    protected fun onResumeForWebView() {
        webView.onResume()
        (webView.webChromeClient as WebContentChromeClient).initNoMessageTimer = { initNoMessageTimer() }
        initNoMessageTimer()
    }

    /**
     * For example, messages at 0 s and 20 s, with none after, lead to the error at 50 s, because
     * each call restarts the 30 s delay.
     */
    private fun initNoMessageTimer() {
        watchMessageJob?.cancel()
        watchMessageJob = mainScope.launch {
            delay(ERROR_NO_MESSAGE_TIMEOUT)
            showUnexpectedError()
        }
    }

    fun showUnexpectedError() {
        // Pausing first stops the watchdog and drops the callback, so no later timer can show the
        // error again.
        onPauseForWebView()
        errorStateUtil.show(ErrorStateUtil.State.UNEXPECTED_ERROR)
    }
}
