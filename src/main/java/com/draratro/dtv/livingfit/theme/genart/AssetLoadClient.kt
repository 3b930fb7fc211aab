/*
 * Serves a theme's web page from bundled app assets by rewriting each WebView request so its path
 * sits under a folder named by the theme's player capability, then passing it to a
 * WebViewAssetLoader. Favicon requests are left to the WebView, and a failed favicon load is only
 * logged. Any other load error hides the WebView and shows the unexpected-error state. An optional
 * callback runs whenever a page finishes loading.
 */
package com.draratro.dtv.livingfit.theme.genart

import android.content.Context
import android.net.Uri
import android.util.Log
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.webkit.WebViewAssetLoader

import com.draratro.dtv.livingfit.di.InjectionUtil
import com.draratro.dtv.livingfit.theme.common.model.Theme
import com.draratro.dtv.livingfit.util.ErrorStateUtil

import javax.inject.Inject

class AssetLoadClient(
    private val theme: Theme,
    context: Context,
    pathHandler: WebViewAssetLoader.AssetsPathHandler,
    private val onPageFinished: (() -> Unit)? = null,
) : WebViewClient() {

    @Inject
    lateinit var errorStateUtil: ErrorStateUtil

    init {
        // Injection runs during construction, so errorStateUtil is set before any WebView callback
        // can reach onReceivedError.
        InjectionUtil.androidInjector(context).inject(this)
    }

    private val assetLoader =
        WebViewAssetLoader.Builder()
            .addPathHandler("/", pathHandler)
            .build()

    override fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest?
    ): WebResourceResponse? {
        request?.url?.let { url ->
            val uri = if (url.toString().contains(REQUEST_FAVICON)) {
                null
            } else {
                // For example, with a capability string of abc, a request for /index.html becomes
                // /abc/index.html on the same scheme and host, which the assets path handler
                // registered at / then looks up.
                Uri.Builder().scheme(url.scheme)
                    .authority(url.authority)
                    .path("/" + theme.playerCapability.string + url.path)
                    .build()
            }
            uri?.let {
                return assetLoader.shouldInterceptRequest(it)
            }
        }
        // Returning null lets the WebView load the request itself, which covers favicons and a
        // null request.
        return null
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        onPageFinished?.invoke()
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        if (request?.url?.toString()?.contains(REQUEST_FAVICON) == true) {
            Log.i(TAG, "favicon.ico file is not found. errorCode: ${error?.errorCode}")
        } else {
            Log.w(TAG, "Failed to load url on WebView. errorCode: ${error?.errorCode}")
            view?.visibility = View.GONE
            errorStateUtil.show(ErrorStateUtil.State.UNEXPECTED_ERROR)
        }
    }

    companion object {
        private const val TAG = "AssetLoadClient"
        private const val REQUEST_FAVICON = "favicon.ico"
    }
}
