/*
 * Loads a theme's page from local assets into the inherited WebView and reports when it has
 * finished loading. onAttach installs an AssetLoadClient and starts the load, keeping a Job that
 * the client completes when a page finishes. onBeforeStart then hands that Job to the caller while
 * it is still active, so starting can wait for the page. onAttach must run before onBeforeStart,
 * because the Job is held in a lateinit field.
 */
package com.draratro.dtv.livingfit.theme.genart

import android.content.Context
import android.net.Uri

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.webkit.WebViewAssetLoader

import com.draratro.dtv.livingfit.model.LivingDecorState
import com.draratro.dtv.livingfit.theme.AttachedSituation
import com.draratro.dtv.livingfit.theme.PlayerEventListener
import com.draratro.dtv.livingfit.theme.common.WebViewThemePlayer
import com.draratro.dtv.livingfit.theme.common.model.Theme

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.job

/**
 * The player using local assets index.html.
 */
open class AssetsWebViewThemePlayer(
    listener: PlayerEventListener,
    private val uri: Uri,
    livingDecorState: StateFlow<LivingDecorState>
) : WebViewThemePlayer(listener, livingDecorState) {

    /** The request to load contents for WebView.  */
    private lateinit var contentPreparationJob: Job

    override fun onAttach(
        context: Context, parent: ConstraintLayout, theme: Theme,
        startFadeDuration: Long, situation: AttachedSituation
    ) {
        super.onAttach(context, parent, theme, startFadeDuration, situation)
        contentPreparationJob = initWebViewContent(theme)
    }

    override fun onBeforeStart(theme: Theme, additionalPreparations: MutableList<Job>) {
        if (contentPreparationJob.isActive) {
            additionalPreparations.add(contentPreparationJob)
        }
    }

    /**
     * Initialize a webview by loading index.html.
     */
    private fun initWebViewContent(theme: Theme): Job {
        // Load html file
        val pathHandler = WebViewAssetLoader.AssetsPathHandler(context)
        // Create the job completing when the page loaded.
        val job = Job(mainScope.coroutineContext.job)
        val client = AssetLoadClient(theme, context, pathHandler) {
            job.complete()
        }
        webView.webViewClient = client
        loadUrlForWebView(uri.toString())
        return job
    }

    companion object {
        val URI_ASSET_LOAD: Uri = Uri.parse("https://appassets.androidplatform.net/index.html")
    }
}
