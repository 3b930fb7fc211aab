/*
 * Bridges the app and a page loaded in the WebView using JSON-RPC 2.0 messages carried over a
 * WebMessageChannel. The constructor creates the channel, keeps one port for receiving, and hands
 * the other port to the page only inside a set_port request. Each incoming string is classified by
 * its keys, decoded with kotlinx.serialization, and passed to the nullable onRequest, onResponse
 * or onNotification callbacks. The outgoing methods serialize a message and post it to the WebView
 * for the given origin. A set_port request also starts a 2-second timer that shows the error
 * dialog unless a response with the same id arrives first, and close cancels any pending timers.
 */
package com.draratro.dtv.livingfit.theme.common

import android.net.Uri
import android.util.Log
import android.webkit.WebMessage
import android.webkit.WebMessagePort
import android.webkit.WebView
import com.draratro.dtv.livingfit.theme.unitywebgl.model.AnySerializer
import com.draratro.dtv.livingfit.theme.unitywebgl.model.MessageNotification
import com.draratro.dtv.livingfit.theme.unitywebgl.model.MessageRequest
import com.draratro.dtv.livingfit.theme.unitywebgl.model.MessageResponse
import com.draratro.dtv.livingfit.theme.unitywebgl.model.MessageResponseError
import java.io.Closeable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import org.json.JSONObject

/**
 * サンドボックス内の Unity WebGL とデータ通信するためのクラス。
 * WebMessagePort を使い、Javascript の WebMessageEvent の onmessage で処理します。
 *
 * @param webView このクラスのコンストラクタ内で WebMessageChannel を作成します。
 * @param origin サービスオリジン
 * @param showUnexpectedError 想定外エラーダイアログ表示処理（set_port リクエストのタイムアウト時用）
 */
class WebMessageHandler(
    private val webView: WebView,
    private val origin: Uri,
    private val showUnexpectedError: () -> Unit,
) : Closeable {

    companion object {
        const val TAG = "WebMessageHandler"

        /**
         * While this is false, every Log.d call is skipped; responseError still logs, because it
         * does not check this flag.
         */
        private const val DEBUG = false

        const val JSON_RPC_VERSION = "2.0"

        // postWebMessage app->Web のメソッド名
        const val SEND_METHOD_SET_PORT = "set_port"
        /**
         * onReceiveMessage compares the incoming method against this value to tell notifications
         * apart from requests; the string is the same as RECEIVE_METHOD_ON_NOTIFICATION.
         */
        const val SEND_METHOD_ON_NOTIFICATION = "on_notification"

        // postWebMessage のメソッド名
        const val RECEIVE_METHOD_ON_NOTIFICATION = "on_notification"
        const val SEND_METHOD_SET_AUDIO_VOLUME = "set_audio_volume"
        const val SEND_METHOD_SET_FADE_VOLUME = "set_fade_volume"

        // set_port のリクエストに対するレスポンスがタイムアウトまでに返ってこない場合、
        // 想定外エラーダイアログを表示する
        private const val REQUEST_TIMEOUT_MILLIS = 2000L

        // Notification notification_params のリソース一覧
        const val RESOURCE_UI_KEYEVENT_RESERVABLE = "/ui/keyevent/reservable"
        const val RESOURCE_UI_KEYEVENT_RESERVED = "/ui/keyevent/reserved"
        const val RESOURCE_SFS_RESOURCES = "/player/sfs"
        const val RESOURCE_PLAYER_RESOURCES = "/player/resources"
    }

    /**
     * Registers AnySerializer as the contextual serializer for Any, so the Any? params and results
     * passed to the message models can be encoded and decoded.
     */
    private var jsonFormat = Json {
        serializersModule = SerializersModule {
            contextual(Any::class, AnySerializer)
        }
    }
    private val receiverPort: WebMessagePort
    private val senderPort: WebMessagePort
    /**
     * Maps a set_port request id to its timeout job. An entry is added in request and removed when
     * a matching response arrives, when the timeout fires, or when close runs.
     */
    private val requestTimeoutMap = mutableMapOf<Long, Job>()

    /**
     * messages タイプ
     */
    enum class ApiType(val methodName: String) {
        GET("get_value"),
        PUT("put_value"),
        LISTEN("request_notification"),
    }

    /**
     * JSON-RPC Error
     * 応答側(アプリ)向けエラーコード。
     */
    enum class MessageErrorType(
        val code: Int,
        var message: String,
        ) {
        /**
         * -32601 and -32602 are the standard JSON-RPC codes for "method not found" and "invalid
         * params"; -32000 and -32001 fall in the range JSON-RPC reserves for
         * implementation-defined server errors.
         */
        TEMPORARY_ERROR(-32000, "Temporary error"), // テンポラリエラー
        NOT_SUPPORTED(-32001, "Not supported"), // サポートない
        INVALID_METHOD(-32601, "Invalid method"), // メソッドない
        INVALID_PARAMS(-32602, "Invalid params"), // 不正パラメータ
        ;

        /**
         * Wraps the code and message into the object that responseError expects.
         */
        fun toErrorObject(): MessageResponseError.ErrorObject {
            return MessageResponseError.ErrorObject(code, message)
        }
    }

    /**
     * Takes its message text from TEMPORARY_ERROR.
     */
    class TemporaryErrorException : Exception(MessageErrorType.TEMPORARY_ERROR.message)

    /**
     * webView に WebMessageChannel 作成し、senderPort と receiverPort を設定する。
     * このとき、receiverPort で onMessage を受信するようにする。
     */
    init {
        // WebMessageChannelからWebMessagePortを取得する。
        // ここでWebView初期化されてないとクラッシュする。
        val ports = webView.createWebMessageChannel()
        /**
         * ports[0] stays in the app and receives messages. ports[1] is transferred to the page
         * with set_port, so whatever the page posts on it arrives at ports[0].
         */
        receiverPort = ports[0]
        senderPort = ports[1]

        receiverPort.setWebMessageCallback(object : WebMessagePort.WebMessageCallback() {
            // Web -> App の onMessage 時の処理
            override fun onMessage(port: WebMessagePort?, message: WebMessage?) {
                // Only messages that arrive on receiverPort are processed.
                if (port == receiverPort) {
                    // ifEmpty turns empty data into null, so both null and empty messages are
                    // dropped without calling onReceiveMessage.
                    message?.data?.ifEmpty { null }?.let {
                        onReceiveMessage(it)
                    }
                } else {
                    // 本来ここに来ない想定（処理させない）
                    Log.w(TAG, "onMessage (ignored): ${message?.data}")
                }
            }
        })
    }

    /**
     * Web -> App のメッセージ受信時の処理
     *
     * ●メソッドを受信した場合
     * case on_notification:
     *   - NotificationParams を onNotification で返す
     * case "その他"
     *   - params を onRequest で返す
     *
     * ●レスポンスを受信した場合 (onResponse で返す)
     *   - 該当リクエストのタイムアウトを解除し、result を返す
     *
     * @param msgDataStr 受信したJSONメッセージ
     */
    private fun onReceiveMessage(msgDataStr: String) {
        if (DEBUG) {
            Log.d(TAG, "WebMessageCallback onMessage: $msgDataStr")
        }
        // The JSON is parsed once here only to inspect its keys; malformed text makes the
        // JSONObject constructor throw JSONException.
        val json = JSONObject(msgDataStr)
        // A "method" key marks a request or notification, and a "result" key marks a response. A
        // message with neither key, such as one that carries only "error", is logged and ignored.
        if (json.has("method")) {
            // メソッドの受信
            if (json.getString("method") == SEND_METHOD_ON_NOTIFICATION) {
                // Notification
                val notification = jsonFormat.decodeFromString<MessageNotification>(msgDataStr)
                onNotification?.invoke(notification.params)
            } else {
                // Request
                val request = jsonFormat.decodeFromString<MessageRequest>(msgDataStr)
                // The decoded params must be a String; any other type makes this cast throw.
                onRequest?.invoke(request.method, request.params as String, request.id)
            }
        } else if (json.has("result")) {
            // レスポンスの受信
            val response = jsonFormat.decodeFromString<MessageResponse>(msgDataStr)

            // set_port リクエストのタイムアウトを解除
            if (requestTimeoutMap.containsKey(response.id)) {
                if (DEBUG) {
                    Log.d(TAG, "Remove request timeout job id: ${response.id}")
                }
                // The job is cancelled before the entry is removed, so a late timer cannot show
                // the dialog. For example, if set_port is sent at time t and its response arrives
                // at t+500 ms, the job is cancelled; with no response by t+2000 ms, the dialog is
                // shown.
                requestTimeoutMap.getValue(response.id).cancel()
                requestTimeoutMap.remove(response.id)
            }

            // レスポンスを返す
            onResponse?.invoke(response.result as String, response.id)
        } else {
            // 本来ここに来ない想定（処理させない）
            Log.w(TAG, "onMessage (ignored): $msgDataStr")
        }
    }

    /**
     * Sends a JSON-RPC request whose id is the current time in milliseconds. If two set_port calls
     * happen in the same millisecond, they share one map key, and the later timeout job replaces
     * the earlier one.
     */
    fun request(method: String, params: Any? = null) {
        var postWebMessage: WebMessage
        val requestId = System.currentTimeMillis()
        val request = MessageRequest(JSON_RPC_VERSION, method, params, requestId)
        val messageToPost = jsonFormat.encodeToString(request)

        if (method == SEND_METHOD_SET_PORT) {
            // メソッドが set_port の場合のみ、リクエストレスポンスのポート付きで送信
            postWebMessage = WebMessage(messageToPost, arrayOf(senderPort))

            // タイムアウト機能
            requestTimeoutMap[requestId] = CoroutineScope(Dispatchers.Main).launch {
                delay(REQUEST_TIMEOUT_MILLIS)
                if (DEBUG) {
                    Log.d(TAG, "Timeout request id: $requestId")
                }
                showUnexpectedError()
                requestTimeoutMap.remove(requestId)
            }
        } else {
            // ポートなしで送信
            postWebMessage = WebMessage(messageToPost)
        }

        if (DEBUG) {
            Log.d(TAG, "PostWebMessage request: $messageToPost")
        }

        // The page receives the message only if its origin matches the given origin.
        webView.postWebMessage(postWebMessage, origin)
    }

    /**
     * レスポンス
     *
     * @param result レスポンス結果
     * @param id レスポンス対象のリクエストID
     */
    fun response(result: Any? = null, id: Long) {
        // id should echo the id that onRequest delivered, so the page can match this reply to its
        // request.
        val response = MessageResponse(JSON_RPC_VERSION, result, id)
        val messageToPost = jsonFormat.encodeToString(response)

        if (DEBUG) {
            Log.d(TAG, "PostWebMessage response: $messageToPost")
        }

        webView.postWebMessage(WebMessage(messageToPost), origin)
    }

    /**
     * Web へ notification を送信する。
     */
    fun notification(method: String, params: MessageNotification.NotificationParams?) {
        val notification = MessageNotification(JSON_RPC_VERSION, method, params)
        val messageToPost = jsonFormat.encodeToString(notification)

        if (DEBUG) {
            Log.d(TAG, "PostWebMessage notification: $messageToPost")
        }

        webView.postWebMessage(WebMessage(messageToPost), origin)
    }

    /**
     * Typically called with MessageErrorType.toErrorObject() and the id of the failed request.
     */
    fun responseError(errorObj: MessageResponseError.ErrorObject, id: Long) {
        val request = MessageResponseError(JSON_RPC_VERSION, errorObj, id)
        val messageToPost = jsonFormat.encodeToString(request)

        Log.e(TAG, "PostWebMessage response error: $messageToPost")

        webView.postWebMessage(WebMessage(messageToPost), origin)
    }

    /**
     * 通信終了時に解放する
     */
    override fun close() {
        // Only receiverPort is closed here. Cancelling the pending jobs stops a timeout dialog
        // from appearing after close.
        receiverPort.close()
        requestTimeoutMap.values.forEach { it.cancel() }
        requestTimeoutMap.clear()
    }

    /**
     * When a callback is null, a matching message is still decoded but then discarded, so
     * callbacks should be set before the page starts sending.
     */
    var onRequest: ((method: String, params: String, id: Long) -> Unit)? = null
    var onResponse: ((result: String, id: Long) -> Unit)? = null
    var onNotification: ((params: MessageNotification.NotificationParams?) -> Unit)? = null
}
