package com.draratro.dtv.livingfit.theme.archivedweb

import android.util.Log
import android.webkit.MimeTypeMap
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.webkit.WebViewAssetLoader
import java.io.IOException
import java.util.zip.ZipException
import java.util.zip.ZipFile

/**
 * A WebViewClient that loads files within Zip files with handled path.
 * @param zipFile zip file to handle
 * @param specifiedExtensionToMimeTypeMap extension to mimeType map used in loading zip files
 * @param domain domain to use with handled path
 * @param onPageFinished callback function on called onPageFinished
 */
class ZipArchiveWebViewClient(
    zipFile: ZipFile,
    specifiedExtensionToMimeTypeMap: Map<String, String> = emptyMap(),
    domain: String = "appassets.androidplatform.net",
    private val onPageFinished: (() -> Unit)? = null
) : WebViewClient() {

    companion object {
        private val TAG = ZipArchiveWebViewClient::class.java.simpleName
        private const val DEBUG = false

        /**
         * handled path
         */
        const val HANDLING_PATH = "/cachedzip/"

        /**
         * return forbidden response
         * @return forbidden response
         */
        private fun createForbiddenResponse(): WebResourceResponse {
            // Missing entries and read errors also get this response, so the page sees one 403 for
            // every refused request.
            return WebResourceResponse("text/html", "utf-8", 403, "Forbidden", emptyMap(), "Forbidden".byteInputStream())
        }
    }

    private val assetLoader = WebViewAssetLoader.Builder()
        .setDomain(domain)
        .addPathHandler(HANDLING_PATH, PathHandler(zipFile, specifiedExtensionToMimeTypeMap))
        .build()

    override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
        // Requests outside the domain and HANDLING_PATH get null from the loader. Answering 403
        // instead of null keeps them off the network, so only zip contents load.
        return assetLoader.shouldInterceptRequest(request.url) ?: run {
            if (DEBUG) {
                Log.d(TAG, "Request not handed: ${request.url}")
            }
            createForbiddenResponse()
        }
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        onPageFinished?.invoke()
    }

    /**
     * Define handled path.
     * @param zipFile zip file to handle
     * @param specifiedExtensionToMimeTypeMap extension to mimeType map used in loading zip files
     */
    private class PathHandler(
        private val zipFile: ZipFile,
        private val specifiedExtensionToMimeTypeMap: Map<String, String>
    ) : WebViewAssetLoader.PathHandler {
        override fun handle(path: String): WebResourceResponse? {
            val inputStream = try {
                // The loader strips HANDLING_PATH, so the rest is looked up as an entry name
                // inside the zip. An absent entry gives null.
                zipFile.getEntry(path)?.let { zipFile.getInputStream(it) }
            } catch (e: Exception) {
                // Only I/O failures become 403. Other exceptions propagate.
                if (e is IOException || e is ZipException) {
                    Log.w(TAG, "failed to get $path from within zip: $e")
                    return createForbiddenResponse()
                } else {
                    throw e
                }
            }
            return if (inputStream == null) {
                if (DEBUG) {
                    Log.d(TAG, "$path not found in zip")
                }
                createForbiddenResponse()
            } else {
                val mimeType = getMimeType(path)
                WebResourceResponse(mimeType, "utf-8", inputStream)
            }
        }

        /**
         * return MIME type from URI
         * @param filePath uri
         * @return MIME type
         */
        private fun getMimeType(filePath: String): String? {
            // Extensions given in the map take precedence over the MimeTypeMap lookup.
            val matchedExtension = specifiedExtensionToMimeTypeMap.keys.firstOrNull { extension ->
                filePath.endsWith(extension)
            }

            // When several keys match, map iteration order decides. For example, "a.min.js"
            // matches both ".js" and ".min.js".
            if (matchedExtension != null) {
                return specifiedExtensionToMimeTypeMap[matchedExtension]
            }

            // This is null for an unknown or missing extension, and the response then carries no
            // MIME type.
            return MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(filePath))
        }
    }
}
