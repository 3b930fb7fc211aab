/*
 * Shows a WebView whose pages are served from a zip archive through a ZipArchiveWebViewClient.
 * prepare must run before the view is created, because onViewCreated reads the lateinit client and
 * url. The root view handles keys: releasing a back key pops this fragment, and D-pad up and down
 * are passed to the WebView. onDestroyView detaches and destroys the WebView.
 */
package com.draratro.dtv.livingfit.theme.archivedweb

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import com.draratro.dtv.livingfit.R
import com.draratro.dtv.livingfit.util.KeyEventUtil
import java.util.zip.ZipFile

class ThirdPartyNoticesFragment : Fragment() {
    private var webView: WebView? = null
    private lateinit var webViewClient: WebViewClient
    private lateinit var url: String

    fun prepare(zipFile: ZipFile, url: String) {
        webViewClient = ZipArchiveWebViewClient(zipFile)
        this.url = url
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return LayoutInflater.from(context).inflate(
            R.layout.player_third_party_noticies_view,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        webView = view.findViewById(R.id.third_party_notices_web_view)
        webView?.webViewClient = this.webViewClient
        webView?.loadUrl(url)

        view.setOnKeyListener { _, _, event ->
            if (event.action == KeyEvent.ACTION_UP && KeyEventUtil.isBackKey(event.keyCode)) {
                finish()
                return@setOnKeyListener true
            }

            when (event.keyCode) {
                KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_DOWN -> {
                    // The WebView receives a new KeyEvent with the same action and key code, while
                    // the root view keeps focus.
                    webView?.dispatchKeyEvent(KeyEvent(event.action, event.keyCode))
                    true
                }
                else -> false
            }
        }
        // The listener above only receives keys if the root view can hold focus.
        view.isFocusable = true
    }

    override fun onDestroyView() {
        super.onDestroyView()

        val frameLayout = this.view as? ViewGroup
        frameLayout?.removeView(webView)
        webView?.destroy()
        // Clearing the field stops the stale view being used after destruction.
        webView = null
    }

    private fun finish() {
        parentFragmentManager.popBackStackImmediate()
    }
}
