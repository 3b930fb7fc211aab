/*
 * Listens to WebView console output for load-time reports from the Unity page and forwards
 * createUnityInstance timings to UnityLoadTimeLogUtil. Each matching message is parsed off the
 * main thread. A start status then opens the CREATE_UNITY_INSTANCE section with the page's
 * timestamp. A complete status closes that section and immediately opens INIT_UNITY_ENGINE.
 */
package com.draratro.dtv.livingfit.theme.unitywebgl

import android.util.Log
import android.webkit.ConsoleMessage
import com.draratro.dtv.livingfit.theme.common.model.WebContentChromeClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject

/**
 * class UnityWebChromeClient
 *
 * Custom WebChromeClient for Unity theme
 */
class UnityWebChromeClient(
    private val logUtil: UnityLoadTimeLogUtil,
    permissionGrantedResources: List<String>
) : WebContentChromeClient(permissionGrantedResources) {
    companion object {
        private const val TAG = "UnityLogReceiveClient"
        private const val DEBUG = false
    }

    /**
     * Receives console message javascript log.
     *
     * @param consoleMessage The console message.
     * @return True unless debugging is enabled.
     */
    override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
        super.onConsoleMessage(consoleMessage)

        val message = consoleMessage.message()
        // This substring check skips JSON parsing for ordinary console lines. With DEBUG false the
        // method returns true, which tells the WebView the message was handled.
        if (!message.contains("loadTimeInfo")) return !DEBUG

        CoroutineScope(Dispatchers.Main).launch {
            val loadTimeInfo = parseJson(consoleMessage.message())

            // A null result covers messages that mention loadTimeInfo but are not valid JSON of
            // the expected shape. Other function names and statuses are ignored.
            if (loadTimeInfo == null || loadTimeInfo.functionName != "createUnityInstance") {
                return@launch
            }

            if (loadTimeInfo.states == "start") {
                 logUtil.sendBeginLog(
                    UnityLoadTimeLogUtil.Section.CREATE_UNITY_INSTANCE,
                    loadTimeInfo.timestamp
                )
            } else if (loadTimeInfo.states == "complete") {
                logUtil.sendEndLog(
                    UnityLoadTimeLogUtil.Section.CREATE_UNITY_INSTANCE,
                    loadTimeInfo.timestamp
                )

                logUtil.sendBeginLog(
                    UnityLoadTimeLogUtil.Section.INIT_UNITY_ENGINE
                )
            }
        }

        return !DEBUG
    }

    private class LoadTimeInfo {
        var functionName: String? = null
        var states: String? = null
        /**
         * parse replaces this default time. It throws JSONException if any of the three keys is
         * missing, so a partial object never reaches the caller.
         */
        var timestamp: Long = System.currentTimeMillis()

        fun parse(obj: JSONObject): LoadTimeInfo {
            this.functionName = obj.getString("functionName")
            this.states = obj.getString("status")
            this.timestamp = obj.getLong("timestamp")
            return this
        }
    }

    private suspend fun parseJson(json: String): LoadTimeInfo? = withContext(Dispatchers.Default) {
        var loadTimeInfo: LoadTimeInfo? = null
        try {
            // Expects a root object whose loadTimeInfo member holds functionName, status and
            // timestamp. Any parse failure is logged and yields null.
            val objRoot = JSONObject(json)
            loadTimeInfo =
                LoadTimeInfo().parse(objRoot.getJSONObject("loadTimeInfo"))
        } catch (e: JSONException) {
            Log.w(TAG, "failed to parse json: $e")
        }
        return@withContext loadTimeInfo
    }
}
