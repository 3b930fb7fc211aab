/*
 * Bridges a Unity WebGL page in a WebView and the app through a WebMessageHandler. Incoming
 * requests are routed first by method name (GET, PUT or LISTEN) and then by resource path through
 * permitApiMap to handlers that ask the registered EventObservers for values and reply using the
 * request id. A LISTEN request records its path in sendNotificationList, and the public update
 * methods push a notification only for paths recorded there. Asset-loaded and Unity-started
 * notifications are forwarded to the observers on the main thread, while the app drives audio with
 * changeVolume and fadeVolume and prunes the routing table with updatePermitApiMap.
 */
package com.draratro.dtv.livingfit.theme.unitywebgl

import android.util.Log
import android.webkit.WebView
import com.draratro.dtv.livingfit.di.InjectionUtil
import com.draratro.dtv.livingfit.model.setting.ThemeOptionPreference
import com.draratro.dtv.livingfit.theme.common.WebMessageHandler
import com.draratro.dtv.livingfit.theme.unitywebgl.model.FadeVolumeParams
import com.draratro.dtv.livingfit.theme.unitywebgl.model.MessageNotification
import com.draratro.dtv.livingfit.theme.unitywebgl.model.PermitApi
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.json.JSONException
import org.json.JSONObject

/**
 * The init block injects dependencies through the webView, so themeOptionPreference is usable only
 * once construction has finished.
 */
class UnityWebGLProvider(
    webView: WebView,
    private val messenger: WebMessageHandler
) {
    companion object {
        private const val TAG = "UnityWebGLProvider"
        /**
         * Besides gating debug logs, this flag decides whether updatePermitApiMap keeps the
         * /player/sfs listen route.
         */
        internal const val DEBUG = false
        const val PERMIT_API_JSON_FILE_NAME = "PermitApi.json"
        /**
         * Upper bound, in milliseconds, that commonRequest gives each handler before answering
         * with TEMPORARY_ERROR.
         */
        private const val REQUEST_TIMEOUT_MILLIS = 2000L
        /**
         * Shared by all instances; while true, volume changes are forced to 0 and fades are
         * skipped unless the screen-saver sound preference is on.
         */
        var isDream = false
    }

    /**
     * Every member has a default (false or no-op), so observers override only the callbacks they
     * care about.
     */
    interface EventObserver {
        fun getReservable() = false
        fun getReserved() = false

        fun onUnityStarted() {}
        fun onAssetLoaded() {}
        fun onRequestSfs() {}
        fun putReserved(value: Boolean) = false
    }

    @Inject
    lateinit var themeOptionPreference: ThemeOptionPreference

    /**
     * Each GET, PUT and sfs handler runs once per observer, so two observers give two replies with
     * the same id, and an empty set gives no reply.
     */
    var observers = mutableSetOf<EventObserver>()

    /**
     * Maps request type to resource path to a handler that takes the request id and the PUT value,
     * which is empty for other types; mutable so updatePermitApiMap can remove routes.
     */
    private val permitApiMap : MutableMap<WebMessageHandler.ApiType, MutableMap<String, (Long, String) -> Unit>> = mutableMapOf(
        WebMessageHandler.ApiType.GET to mutableMapOf(
            "/player/resources" to {id, _-> getPlayerResources(id)},
            "/ui/keyevent/reserved" to {id, _-> getReserved(id)},
            "/ui/keyevent/reservable" to {id, _-> getReservable(id)},
        ),
        WebMessageHandler.ApiType.PUT to mutableMapOf(
            "/ui/keyevent/reserved" to {id, value -> putReserved(id, value)},
        ),
        WebMessageHandler.ApiType.LISTEN to mutableMapOf(
            "/ui/keyevent/reservable" to {id, _ -> onRequestReservable(id) },
            "/ui/keyevent/reserved" to {id, _ -> onRequestReserved(id) },
            "/player/sfs" to {id, _ -> onRequestSfs(id) },
        ),
    )

    /**
     * Paths the page has subscribed to via LISTEN; each path is added at most once.
     */
    private val sendNotificationList = mutableListOf<String>()


    init {
        InjectionUtil.androidInjector(webView).inject(this)

        messenger.onRequest = setOnRequest@{ method: String, params: String?, id: Long ->
            if (DEBUG) Log.d(TAG, "Called onRequest: method: $method, params: $params, id: $id")

            // Even GET and LISTEN need params, because params is the resource path itself.
            if (params == null || params == "") {
                sendResponseError(WebMessageHandler.MessageErrorType.INVALID_PARAMS, id)
                return@setOnRequest
            }

            // The method string must equal an ApiType's methodName; otherwise INVALID_METHOD is
            // sent.
            val api = permitApiMap.keys.firstOrNull { it.methodName == method }

            if (api == null) {
                sendResponseError(WebMessageHandler.MessageErrorType.INVALID_METHOD, id)
                return@setOnRequest
            }

            // PUT requests carry the resource in "r" and the value in "v"
            val (resource, value) = if (api == WebMessageHandler.ApiType.PUT) {
                // A missing "r" or "v" key or malformed JSON ends the request with INVALID_PARAMS.
                try {
                    JSONObject(params).let { it.getString("r") to it.getString("v") }
                } catch (e: JSONException) {
                    sendResponseError(WebMessageHandler.MessageErrorType.INVALID_PARAMS, id)
                    return@setOnRequest
                }
            } else {
                // Example: method GET with params "/ui/keyevent/reserved" routes to getReserved
                // with an empty value.
                params to ""
            }

            // api was taken from this map's keys, so the first lookup finds an entry; an unknown
            // or pruned path yields null and NOT_SUPPORTED, because invoke returns a non-null
            // Unit.
            permitApiMap[api]!![resource]?.invoke(id, value)
                ?: sendResponseError(WebMessageHandler.MessageErrorType.NOT_SUPPORTED, id)
        }

        messenger.onResponse = { result: String?, id: Long ->
            if (DEBUG) Log.d(TAG, "Called onResponse: result: $result, id: $id")
        }

        // Notification data other than the two names below is ignored.
        messenger.onNotification = { params ->
            if (DEBUG) Log.d(TAG, "Called onNotification: params: $params")
            when (params?.data) {
                "onAssetLoaded" -> onAssetLoaded()
                "onUnityStarted" -> onUnityStarted()
            }
        }
    }

    private fun onUnityStarted() {
        CoroutineScope(Dispatchers.Main).launch {
            observers.forEach {
                it.onUnityStarted()
            }
        }
    }

    private fun onAssetLoaded() {
        CoroutineScope(Dispatchers.Main).launch {
            observers.forEach {
                it.onAssetLoaded()
            }
        }
    }

    /**
     * The subscription is recorded inside the observer loop, so with no observers /player/sfs is
     * never recorded and no OK is sent.
     */
    private fun onRequestSfs(id: Long) {
        CoroutineScope(Dispatchers.Main).launch {
            observers.forEach {
                commonRequest(id) {
                    if (!sendNotificationList.contains("/player/sfs")) {
                        sendNotificationList.add("/player/sfs")
                    }
                    it.onRequestSfs()
                    sendResponse("OK", id)
                }
            }
        }
    }

    /**
     * Unlike the sfs listen handler, this records the subscription and replies once, with or
     * without observers.
     */
    private fun onRequestReservable(id: Long) {
        CoroutineScope(Dispatchers.Main).launch {
            commonRequest(id) {
                if (!sendNotificationList.contains("/ui/keyevent/reservable")) {
                    sendNotificationList.add("/ui/keyevent/reservable")
                }
                sendResponse("OK", id)
            }
        }
    }

    private fun onRequestReserved(id: Long) {
        CoroutineScope(Dispatchers.Main).launch {
            commonRequest(id) {
                if (!sendNotificationList.contains("/ui/keyevent/reserved")) {
                    sendNotificationList.add("/ui/keyevent/reserved")
                }
                sendResponse("OK", id)
            }
        }
    }

    /**
     * Kotlin's toBoolean yields true only for "true" in any letter case, so "1" or "yes" are sent
     * to observers as false.
     */
    private fun putReserved(id: Long, value: String) {
        CoroutineScope(Dispatchers.Main).launch {
            observers.forEach {
                commonRequest(id) {
                    val reserved = it.putReserved(value.toBoolean())
                    sendResponse(reserved.toString(), id)
                }
            }
        }
    }

    private fun getReservable(id: Long) {
        CoroutineScope(Dispatchers.Main).launch {
            observers.forEach {
                commonRequest(id) {
                    sendResponse(it.getReservable().toString(), id)
                }
            }
        }
    }

    private fun getPlayerResources(id: Long) {
        CoroutineScope(Dispatchers.Main).launch {
            observers.forEach {
                commonRequest(id) {
                    // Lists every ApiType with its currently permitted paths, for example an empty
                    // set for a type whose routes were all pruned, encoded as a JSON object.
                    val resources = WebMessageHandler.ApiType.values().associateWith {
                        permitApiMap[it]?.keys ?: setOf()
                    }
                    sendResponse(Json.encodeToString(resources), id)
                }
            }
        }
    }

    private fun getReserved(id: Long) {
        CoroutineScope(Dispatchers.Main).launch {
            observers.forEach {
                commonRequest(id) {
                    sendResponse(it.getReserved().toString(), id)
                }
            }
        }
    }

    /**
     * Timeouts and TemporaryErrorException become TEMPORARY_ERROR replies; any other exception is
     * only logged, and the caller receives no response.
     */
    private suspend fun commonRequest(id: Long, tryRequest: () -> Unit) {
        try {
            withTimeout(REQUEST_TIMEOUT_MILLIS) {
                tryRequest()
            }
        } catch (e: Exception) {
            if (e is TimeoutCancellationException ||
                e is WebMessageHandler.TemporaryErrorException
            ) {
                sendResponseError(WebMessageHandler.MessageErrorType.TEMPORARY_ERROR, id)
            } else {
                Log.e(TAG, "request exception: $e")
            }
        }
    }

    fun updateSfsData(samples: String) {
        // Samples are pushed only after the page has issued a LISTEN for /player/sfs.
        if (!sendNotificationList.contains("/player/sfs")) return

        CoroutineScope(Dispatchers.Main).launch {
            messenger.notification(
                method = "on_notification",
                params = MessageNotification.NotificationParams("/player/sfs", samples)
            )
        }
    }

    fun updateReservable(value: Boolean) {
        if (!sendNotificationList.contains("/ui/keyevent/reservable")) return
        CoroutineScope(Dispatchers.Main).launch {
            messenger.notification(
                method = "on_notification",
                params = MessageNotification.NotificationParams("/ui/keyevent/reservable", value.toString())
            )
        }
    }

    fun updateReserved(value: Boolean) {
        if (!sendNotificationList.contains("/ui/keyevent/reserved")) return

        CoroutineScope(Dispatchers.Main).launch {
            messenger.notification(
                method = "on_notification",
                params = MessageNotification.NotificationParams("/ui/keyevent/reserved", value.toString())
            )
        }
    }

    fun changeVolume(bgmVolume: Int) {
        // Converts a percentage to a fraction, for example 75 becomes 0.75; in dream mode with
        // screen-saver sound off the volume is 0.
        val volumeValue = if(isDream && !themeOptionPreference.playSoundOnScreenSaver) 0 else bgmVolume / 100.0f
        CoroutineScope(Dispatchers.Main).launch {
            messenger.request("set_audio_volume", volumeValue)
        }
    }

    fun fadeVolume(isFadeIn: Boolean, duration: Long, bgmVolume: Int = 0) {
        // In dream mode with screen-saver sound off, no fade request is sent at all.
        if(isDream && !themeOptionPreference.playSoundOnScreenSaver) return
        val params = if (isFadeIn) {
            // Duration is converted from milliseconds to seconds, for example 1500 becomes 1.5; a
            // fade-out omits the target volume.
            FadeVolumeParams(true, duration / 1000f, bgmVolume / 100f)
        } else {
            FadeVolumeParams(false, duration / 1000f)
        }
        CoroutineScope(Dispatchers.Main).launch {
            messenger.request(
                method = "set_fade_volume",
                params = Json.encodeToString(params)
            )
        }
    }

    /**
     * Replies are posted to the main thread, matching the other messenger calls.
     */
    private fun sendResponse(value: String, id: Long) {
        CoroutineScope(Dispatchers.Main).launch {
            messenger.response(value, id)
        }
    }

    private fun sendResponseError(error: WebMessageHandler.MessageErrorType, id: Long) {
        CoroutineScope(Dispatchers.Main).launch {
            messenger.responseError(error.toErrorObject(), id)
        }
    }

    /**
     * Only narrows the routes: for each type it keeps the paths found both in the built-in map and
     * in the permit JSON, so the JSON cannot add new routes.
     */
    fun updatePermitApiMap(jsonString: String) {
        try {
            val permitApi = Json.decodeFromString<PermitApi>(jsonString)

            permitApiMap.forEach { (apiType, api) ->
                val permitKeys = permitApi.get(apiType).intersect(api.keys)
                // Removing through the keys view also removes the matching handlers from the inner
                // map.
                permitApiMap[apiType]?.keys?.removeAll { !permitKeys.contains(it) }
            }

            if (!DEBUG) {
                // Outside DEBUG, the sfs listen route is removed even if the JSON permits it.
                permitApiMap[WebMessageHandler.ApiType.LISTEN]?.remove("/player/sfs")
            }
        } catch (e: Exception) {
            Log.e(TAG, "updatePermitApiMap exception: $e")

            // On any decode failure every type's routes are cleared, so every later request gets
            // NOT_SUPPORTED.
            permitApiMap.forEach { (name, _) ->
                permitApiMap[name] = mutableMapOf()
            }
        }
    }
}
