package com.draratro.dtv.livingfit.theme.common.model

import android.util.Log
import android.webkit.ConsoleMessage
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient

/**
 * A chrome client that grants only allowed permission requests and reports console messages.
 */
open class WebContentChromeClient(private val permissionGrantedResources: List<String>) :
    WebChromeClient() {

    var initNoMessageTimer: (() -> Unit)? = null

    /**
     * Grant permission request which has one or more resources to grant or otherwise deny.
     */
    override fun onPermissionRequest(request: PermissionRequest) {
        // Only the allowed subset is granted, so a request with mixed resources is partly granted,
        // not denied.
        request.resources.filter { permissionGrantedResources.contains(it) }.let {
            if (it.isNotEmpty()) {
                Log.i(TAG, "onPermissionRequest: grant $it")
                request.grant(it.toTypedArray())
            } else {
                Log.i(TAG, "onPermissionRequest: deny ${request.resources.toList()}")
                request.deny()
            }
        }
    }

    /**
     * Restart the no-message timer on every console message. The message is reported as handled
     * unless [DEBUG] is set.
     */
    override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
        // Runs before the return on every message. It does nothing while no timer is set.
        initNoMessageTimer?.invoke()

        // Returning true marks the message as handled, which suppresses WebView's default console
        // logging.
        return !DEBUG
    }

    companion object {
        private const val TAG = "WebContentChromeClient"
        // Set this flag to true to let console messages go to the default handling.
        private const val DEBUG = false
    }
}
