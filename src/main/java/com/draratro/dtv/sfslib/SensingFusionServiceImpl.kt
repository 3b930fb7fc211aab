/*
 * Binds to the sensing fusion Android service and turns its asynchronous AIDL calls into blocking
 * ones. Most methods first confirm that a binder is stored and send the request with a one-shot
 * listener stub. They then wait on a CountDownLatch until onCompleted or onError counts it down,
 * and return whatever the stub stored. connect must succeed before the other calls:
 * onServiceConnected stores the binder, reports Connected and registers the availability listener,
 * and until then calls throw IllegalStateException. The shared mError field is cleared on each
 * success and set on each non-null error, and getLastError reads it. Parameter reads and writes
 * wrap their data in a JSON envelope with a random session id.
 */
package com.draratro.dtv.sfslib

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.util.Log
import app.sensing.callback.CountDownLatchListListener.CountDownLatchListListenerStub
import app.sensing.callback.CountDownLatchListener.CountDownLatchListenerStub
import com.draratro.dtv.sensingfusionservice.ISensingFusion
import com.draratro.dtv.sensingfusionservice.ISensingFusionAvailableListener
import com.draratro.dtv.sensingfusionservice.ISensingFusionListener
import com.draratro.dtv.sensingfusionservice.ReadSamplesOpt
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.concurrent.CountDownLatch

/**
 * Adds String.EMPTY as a readable name for "", which is used to reset mError and as the default
 * result when a callback leaves a result unset.
 */
val String.Companion.EMPTY: String
    get() = ""

/**
 * Each instance keeps its own binding and state, and SensingFusionService.getInstance creates a
 * new instance on every call.
 */
class SensingFusionServiceImpl(val context: Context) : SensingFusionService {
    /**
     * The service invokes this stub on a binder thread when availability changes. It reads
     * isAvailableObserver at call time, so an observer set later still receives events, and while
     * the observer is null the event is dropped.
     */
    private val iSensingFusionAvailableListener = object : ISensingFusionAvailableListener.Stub() {
        override fun onChanged(available: Boolean) {
            isAvailableObserver?.invoke(available)
        }
    }

    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName?, service: IBinder?) {
            // Once this field is set, checkServiceConnected stops throwing and the remote methods
            // can run.
            iRemoteService = ISensingFusion.Stub.asInterface(service)
            // Connected is reported before the availability listener is registered, and the
            // callback may already make calls on this object.
            connectionCallback?.invoke(SensingFusionService.ConnectionEvent.Connected)
            // Registration must come after iRemoteService is set, because addAvailableListener
            // does nothing while the field is null.
            addAvailableListener(iSensingFusionAvailableListener)
        }

        override fun onServiceDisconnected(className: ComponentName?) {
            // Clearing the binder makes later calls fail in checkServiceConnected. isSFSConnected
            // is left unchanged, so a later disconnect still unbinds.
            iRemoteService = null
        }
    }

    /**
     * Unlike the other remote calls, this one returns its value directly instead of through a
     * listener, so no latch is used.
     */
    override fun currentSystemTime(): Long {
        checkServiceConnected()
        return iRemoteService!!.currentSystemTime()
    }

    /**
     * Requires only a bound service, not isAvailable(). It returns nothing, so the caller learns
     * the outcome only through getLastError, which is empty after a success.
     */
    override fun enableConfigurations(keys: List<String>, subfunction: String) {
        checkServiceConnected()
        // The latch has a count of one, so await returns after the first countDown from either
        // callback.
        val latch = CountDownLatch(1)
        (iRemoteService ?: throw IllegalStateException("SFS not connected")).enableConfigurations(
            keys,
            subfunction,
            object : CountDownLatchListenerStub() {
                override fun onCompleted(result: String?) {
                    mError = String.EMPTY
                    latch.countDown()
                }

                override fun onError(error: String?) {
                    // A null error message leaves mError at its previous value, but the wait still
                    // ends.
                    error?.let {
                        mError = it
                    }
                    latch.countDown()
                }
            })
        // Blocks the calling thread, with no timeout, until the service invokes one of the
        // callbacks.
        latch.await()
    }

    /**
     * Works the same way as enableConfigurations, with the same latch, the same error handling and
     * no availability check.
     */
    override fun disableConfigurations(keys: List<String>, subfunction: String) {
        checkServiceConnected()
        val latch = CountDownLatch(1)
        (iRemoteService ?: throw IllegalStateException("SFS not connected")).disableConfigurations(
            keys,
            subfunction,
            object : CountDownLatchListenerStub() {
                override fun onCompleted(result: String?) {
                    mError = String.EMPTY
                    latch.countDown()
                }

                override fun onError(error: String?) {
                    error?.let {
                        mError = it
                    }
                    latch.countDown()
                }
            })
        latch.await()
    }

    override fun disconnect() {
        // Runs under LOCK so that it cannot interleave with connect on another thread.
        synchronized(LOCK) {
            // cancelTasks is sent whenever a binder is present, even when the bind flag is false.
            iRemoteService?.cancelTasks()
            if (serviceConnection != null && context != null && isSFSConnected) {
                // The listener is removed before unbinding, while the binder can still carry the
                // call.
                removeAvailableListener()
                context.unbindService(serviceConnection)
                // The availability observer is dropped here, so after a later connect it has to be
                // set again.
                isAvailableObserver = null
                iRemoteService = null
            }
            // The flag is reset in every case, including when no bind was ever made.
            isSFSConnected = false
        }
    }

    /**
     * The reply is copied into a new ArrayList. A null list or an error gives an empty list, so an
     * empty result alone does not show whether the call failed.
     */
    override fun getEnabledConfigurations(subfunction: String): List<String> {
        checkServiceConnected()
        var enabledConfigurationsResult: ArrayList<String>? = null
        val latch = CountDownLatch(1)
        (iRemoteService ?: throw IllegalStateException("SFS not connected")).getEnabledConfigurations(
            subfunction,
            object : CountDownLatchListListenerStub() {
                override fun onCompleted(result: List<String>?) {
                    mError = String.EMPTY
                    enabledConfigurationsResult = result?.let { ArrayList(it) }
                    latch.countDown()
                }

                override fun onError(error: String?) {
                    error?.let { mError = it }
                    latch.countDown()
                }
            })
        latch.await()
        return enabledConfigurationsResult ?: ArrayList()
    }

    /**
     * mError is shared by every latch-based method, so a call on another thread can overwrite it
     * before it is read here.
     */
    override fun getLastError(): String = mError

    /**
     * Needs a bound service and isAvailable() true. The availability check is itself a blocking
     * remote call, so this method makes two round trips, and a null or failed reply returns "".
     */
    override fun getMode(): String {
        checkServiceConnected()
        if (!isAvailable()) throw IllegalStateException("Device not available")
        var resultMode = String.EMPTY
        val latch = CountDownLatch(1)
        (iRemoteService ?: throw IllegalStateException("SFS not connected")).getMode(
            object : CountDownLatchListenerStub() {
                override fun onCompleted(result: String?) {
                    mError = String.EMPTY
                    result?.let { resultMode = it }
                    latch.countDown()
                }

                override fun onError(error: String?) {
                    error?.let { mError = it }
                    latch.countDown()
                }

            })
        latch.await()
        return resultMode
    }

    /**
     * An empty key skips the remote call. Both an empty key and a key missing from the reply
     * return a new plain Any() instead of null. For example, "gestureDetectingTimeMs" is sent as a
     * one-item list, and the value stored under that key in the reply is returned.
     */
    override fun getParameter(key: String): Any {
        var resultParameter: Any = Any()
        if (key.isNotEmpty()) {
            resultParameter = getParameters(mutableListOf(key)).get(key) ?: resultParameter
        }
        return resultParameter
    }

    override fun getParameters(paramsList: List<String>): Map<String, Any> {
        checkServiceConnected()
        if (!isAvailable()) throw IllegalStateException("Device not available")
        val latch = CountDownLatch(1)
        // The envelope holds method "get", resource "lrs/getParameters", an apiVersion, and a
        // random UUID generated per call as the session.
        val paramObject = JSONObject()
        paramObject.put("method", "get")
        paramObject.put("resource", "lrs/getParameters")
        paramObject.put("apiVersion", "v1.0.0")
        paramObject.put("session", java.util.UUID.randomUUID().toString())
        val bodyObject = JSONArray()
        // The list is serialized and nested as a string. For ["a","b"], the envelope's body field
        // holds the text ["a","b"], not a JSON array.
        paramsList.map { bodyObject.put(it) }
        paramObject.put("body", bodyObject.toString())

        var resutlJSON = String.EMPTY
        (iRemoteService ?: throw IllegalStateException("SFS not connected")).getParameters(
            paramObject.toString(),
            object : CountDownLatchListenerStub() {
                override fun onCompleted(result: String?) {
                    mError = String.EMPTY
                    result?.let { resutlJSON = it }
                    latch.countDown()
                }

                override fun onError(error: String?) {
                    error?.let { mError = it }
                    latch.countDown()
                }
            })
        latch.await()

        // Parse string as JSON
        var getParametersEntryMap: Map<String, Any> = HashMap()
        // An empty reply, whether from an error or a null result, skips parsing and returns an
        // empty map.
        if (resutlJSON.isNotEmpty()) {
            try {
                getParametersEntryMap =
                    GetParamJsonParser.parseGetJsonParam(resutlJSON).response.body
            } catch (exception: Exception) {
                // A parse failure is only logged and returns an empty map. mError is not changed,
                // so getLastError may be empty even then.
                Log.e(TAG, "Exception occurred, stack trace: " + exception.message)
            }
        }
        return getParametersEntryMap
    }

    /**
     * Unlike getSfsVersion, this method also requires isAvailable() to be true.
     */
    override fun getSensingCoreVersion(): String {
        checkServiceConnected()
        if (!isAvailable()) throw IllegalStateException("Device not available")
        var result = String.EMPTY
        val latch = CountDownLatch(1)
        (iRemoteService ?: throw IllegalStateException("SFS not connected")).getSensingCoreVersion(
            object : CountDownLatchListenerStub() {
                override fun onCompleted(st: String?) {
                    mError = String.EMPTY
                    st?.let { result = it }
                    latch.countDown()
                }

                override fun onError(error: String?) {
                    error?.let { mError = error }
                    latch.countDown()
                }

            })
        latch.await()
        return result
    }

    /**
     * Needs only a bound service, so the version can be read while the device reports itself
     * unavailable.
     */
    override fun getSfsVersion(): String {
        checkServiceConnected()
        var result: String = String.EMPTY
        val latch = CountDownLatch(1)
        (iRemoteService ?: throw IllegalStateException("SFS not connected")).getSfsVersion(
            object : CountDownLatchListenerStub() {
                override fun onCompleted(st: String?) {
                    mError = String.EMPTY
                    st?.let { result = it }
                    latch.countDown()
                }

                override fun onError(error: String?) {
                    error?.let { mError = it }
                    latch.countDown()
                }

            })
        latch.await()
        return result
    }

    /**
     * Does not check availability. A null list or an error returns an empty list.
     */
    override fun getSupportedConfigurations(): List<String> {
        checkServiceConnected()
        val latch = CountDownLatch(1)
        var supportedConfigurationsResult: ArrayList<String>? = null
        (iRemoteService ?: throw IllegalStateException("SFS not connected")).getSupportedConfigurations(
            object : CountDownLatchListListenerStub() {
                override fun onCompleted(result: List<String>?) {
                    mError = String.EMPTY
                    supportedConfigurationsResult = result?.let { ArrayList(it) }
                    latch.countDown()
                }

                override fun onError(error: String?) {
                    error?.let { mError = error }
                    latch.countDown()
                }

            })

        latch.await()

        return supportedConfigurationsResult ?: ArrayList()
    }

    /**
     * Requires availability. The reply is copied, and an error leaves supportModes null, which
     * becomes an empty list.
     */
    override fun getSupportedModes(): List<String> {
        checkServiceConnected()
        if (!isAvailable()) throw IllegalStateException("Device not available")
        var supportModes: ArrayList<String>? = null
        val latch = CountDownLatch(1)

        (iRemoteService ?: throw IllegalStateException("SFS not connected")).getSupportedModes(
            object : CountDownLatchListListenerStub() {
                override fun onCompleted(result: List<String>) {
                    mError = String.EMPTY
                    supportModes = result.let { ArrayList(it) }
                    latch.countDown()
                }

                override fun onError(error: String?) {
                    error?.let { mError = it }
                    latch.countDown()
                }
            })
        latch.await()

        return supportModes ?: ArrayList()
    }

    /**
     * Requires availability, and a null reply or an error gives an empty list.
     */
    override fun getSupportedParameters(): List<String> {
        checkServiceConnected()
        if (!isAvailable()) throw IllegalStateException("Device not available")
        val latch = CountDownLatch(1)
        var supportParams: ArrayList<String>? = null
        (iRemoteService ?: throw IllegalStateException("SFS not connected")).getSupportedParameters(
            object : CountDownLatchListListenerStub() {
                override fun onCompleted(result: List<String>?) {
                    mError = String.EMPTY
                    result?.let { supportParams = ArrayList(it) }
                    latch.countDown()
                }

                override fun onError(error: String?) {
                    error?.let { mError = it }
                    latch.countDown()
                }
            })
        latch.await()

        return supportParams ?: ArrayList()
    }

    /**
     * The returned names are the ones the ReadSampleOpt types for readSamples and subscribeSamples
     * refer to. A null reply gives an empty list.
     */
    override fun getSupportedSampleTypes(): List<String> {
        checkServiceConnected()
        if (!isAvailable()) throw IllegalStateException("Device not available")
        var supportSampleTypes: ArrayList<String>? = null
        val latch = CountDownLatch(1)
        (iRemoteService ?: throw IllegalStateException("SFS not connected")).getSupportedSampleTypes(
            object : CountDownLatchListListenerStub() {
                override fun onCompleted(result: List<String>?) {
                    mError = String.EMPTY
                    supportSampleTypes = result?.let { ArrayList(it) }
                    latch.countDown()
                }

                override fun onError(error: String?) {
                    error?.let { mError = it }
                    latch.countDown()
                }
            })

        latch.await()
        return supportSampleTypes ?: ArrayList()
    }

    /**
     * Needs only a bound service. The methods that require availability call this first.
     */
    override fun isAvailable(): Boolean {
        checkServiceConnected()
        var isAvailable = false

        val latch = CountDownLatch(1)
        (iRemoteService ?: throw IllegalStateException("SFS not connected")).isAvailable(
            object : CountDownLatchListenerStub() {
                override fun onCompleted(st: String?) {
                    mError = String.EMPTY
                    // The service reports availability as text. toBoolean is true only for "true"
                    // in any letter case, so any other text, a null reply or an error yields
                    // false.
                    st?.let { isAvailable = it.toBoolean() }
                    latch.countDown()
                }

                // Here the error parameter is non-null and is stored as received.
                override fun onError(error: String) {
                    mError = error
                    latch.countDown()
                }

            })
        latch.await()

        return isAvailable
    }

    override fun readSamples(opt: ReadSampleOpt): List<String> {
        checkServiceConnected()

        if (!isAvailable()) {
            throw IllegalStateException("Device not available")
        }

        val latch = CountDownLatch(1)
        var samplesResult: ArrayList<String>? = null
        // The list starts empty, and each filter is converted with toJson in order, so three
        // filters give three JSON strings.
        val filters = MutableList<String>(0) { i -> "" }
        opt.mFilters?.forEach { filter -> filters.add(filter.toJson()) }
        try {
            (iRemoteService ?: throw IllegalStateException("SFS not connected")).readSamples(
                ReadSamplesOpt(
                    opt.mBeginTime_s,
                    opt.mEndTime_s,
                    opt.mPersonIds,
                    opt.mTypes,
                    filters,
                    opt.mRecentSampleOnly
                ),
                object : CountDownLatchListListenerStub() {
                    override fun onCompleted(result: List<String>?) {
                        mError = String.EMPTY
                        samplesResult = result?.let { ArrayList(it) }
                        latch.countDown()
                    }

                    override fun onError(error: String?) {
                        error?.let { mError = it }
                        latch.countDown()
                    }
                })
        } catch (e: Exception) {
            // If the remote call throws, this includes the not-connected IllegalStateException
            // from the line above. The latch is released, await returns immediately, and the
            // method returns an empty list without changing mError.
            Log.e(TAG, "readSamples(): Exception: " + e.message)
            latch.countDown()
        } catch (e: Throwable) {
            // Also catches Errors, which the Exception clause above does not, with the same
            // logging and latch release.
            Log.e(TAG, "readSamples(): Exception: " + e.message)
            latch.countDown()
        }
        latch.await()
        return samplesResult ?: ArrayList<String>()
    }

    /**
     * param may be null and is passed through unchanged. The outcome is visible only through
     * getLastError.
     */
    override fun setMode(mode: String, param: String?) {
        checkServiceConnected()
        if (!isAvailable()) throw IllegalStateException("Device not available")
        val latch = CountDownLatch(1)
        (iRemoteService ?: throw IllegalStateException("SFS not connected")).setMode(
            mode,
            param,

            object : CountDownLatchListenerStub() {
                override fun onCompleted(st: String?) {
                    mError = String.EMPTY
                    latch.countDown()
                }

                override fun onError(error: String?) {
                    error?.let { mError = it }
                    latch.countDown()
                }
            })
        latch.await()
    }

    /**
     * Overrides the interface default but follows the same route, through setParameters.
     */
    override fun setParameter(key: String, value: Any) {
        setParameters(Pair(key, value))
    }

    /**
     * Unlike the interface default, which sends the bare pairs as JSON, this override wraps them
     * in a "put" envelope with resource "lrs/setParameters" and a new random session id.
     */
    override fun setParameters(vararg keyValuePairs: Pair<String, Any>) {
        val paramObject = JSONObject()
        paramObject.put("method", "put")
        paramObject.put("resource", "lrs/setParameters")
        paramObject.put("apiVersion", "v1.0.0")
        paramObject.put("session", java.util.UUID.randomUUID().toString())
        // The body is a JSON object sent as a string. For ("x", 1) it is "{\"x\":1}". If a key
        // repeats, the last value wins.
        val bodyObject = JSONObject()
        // map is used only for the side effect of put, and its result is discarded.
        keyValuePairs.map { bodyObject.put(it.first, it.second) }
        paramObject.put("body", bodyObject.toString())

        // Connection and availability are checked inside setParametersInJson, after the envelope
        // has been built.
        setParametersInJson(paramObject.toString())
    }

    /**
     * The string is sent unchanged and no envelope is added here, so a caller passing JSON
     * directly must include any envelope the service requires.
     */
    override fun setParametersInJson(json: String) {
        checkServiceConnected()
        if (!isAvailable()) throw IllegalStateException("Device not available")
        val latch = CountDownLatch(1)
        (iRemoteService ?: throw IllegalStateException("SFS not connected")).setParameters(
            json,
            object : CountDownLatchListenerStub() {
                override fun onCompleted(st: String?) {
                    mError = String.EMPTY
                    latch.countDown()
                }

                override fun onError(error: String?) {
                    error?.let { mError = it }
                    latch.countDown()
                }

            })
        latch.await()
    }

    override fun subscribeSamples(
        key: String,
        baseTime: Long,
        opt: ReadSampleOpt,
        maxInterval: Long,
        lowLatency: Boolean,
        callback: (List<String>) -> Unit
    ) {
        checkServiceConnected()
        if (!isAvailable()) throw IllegalStateException("Device not available")

        // The latch waits only for the registration acknowledgement. Samples arrive later through
        // the listener.
        val latch = CountDownLatch(1)
        val filters = MutableList<String>(0) { i -> "" }
        opt.mFilters?.forEach { filter -> filters.add(filter.toJson()) }
        // The service keeps this stub beyond this call and invokes it on a binder thread for each
        // batch, and null batches are dropped.
        val listener = object : ISensingFusionListener.Stub() {
            override fun onNotified(result: List<String>?) {
                result?.let {
                    callback(it)
                }
            }
        }
        // The subscription is registered under "<package name>_<key>"
        (iRemoteService ?: throw IllegalStateException("SFS not connected")).subscribeSamples(
            context.packageName + SUBSCRIBE_KEY_SPLIT + key,
            baseTime,
            ReadSamplesOpt(
                opt.mBeginTime_s,
                opt.mEndTime_s,
                opt.mPersonIds,
                opt.mTypes,
                filters,
                opt.mRecentSampleOnly
            ),
            maxInterval,
            lowLatency,
            listener,
            object : CountDownLatchListenerStub() {
                override fun onCompleted(result: String?) {
                    mError = String.EMPTY
                    latch.countDown()
                }

                override fun onError(error: String?) {
                    error?.let { mError = it }
                    latch.countDown()
                }
            })
        latch.await()
    }

    /**
     * Builds the same prefixed key as subscribeSamples, so the key used there reaches the same
     * registration. For package "p" and key "faces", the service receives "p_faces".
     */
    override fun unsubscribeSamples(key: String) {
        checkServiceConnected()
        if (!isAvailable()) throw IllegalStateException("Device not available")
        val latch = CountDownLatch(1)
        (iRemoteService ?: throw IllegalStateException("SFS not connected")).unsubscribeSamples(
            context.packageName + SUBSCRIBE_KEY_SPLIT + key,
            object : CountDownLatchListenerStub() {
                override fun onCompleted(result: String?) {
                    mError = String.EMPTY
                    latch.countDown()
                }

                override fun onError(error: String?) {
                    error?.let { mError = it }
                    latch.countDown()
                }
            })
        latch.await()
    }

    /**
     * Does nothing while no binder is stored.
     */
    fun addAvailableListener(listener: ISensingFusionAvailableListener) {
        iRemoteService?.addAvailableListener(listener)
    }

    override fun connect(callback: (event: SensingFusionService.ConnectionEvent) -> Unit) {
        synchronized(LOCK) {
            // The latest callback replaces any earlier one, and onServiceConnected later reports
            // Connected to it.
            connectionCallback = callback
            // If a binder is already stored, no new bind is made and Connected is reported at
            // once.
            if (iRemoteService == null) {
                val intent = Intent()
                intent.setClassName(
                    GESTURE_PACKAGE_NAME,
                    GESTURE_CLASS_NAME
                )

                intent.action = "IsensingFusion"
                intent.setPackage(context.getPackageName())
                // The service is started before binding. startForegroundService requires API level
                // 26 or later.
                context.startForegroundService(intent)
                // Set once the bind is requested, before onServiceConnected runs. Calls made in
                // between still fail in checkServiceConnected. A refused bind (no sensing service
                // on this TV) is reported as Rejected.
                isSFSConnected = context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
                // The callback runs on the calling thread while LOCK is held.
                if (!isSFSConnected) callback(SensingFusionService.ConnectionEvent.Rejected)
            } else {
                callback(SensingFusionService.ConnectionEvent.Connected)
            }
        }
    }

    /**
     * Unregisters the same stub instance that onServiceConnected added, and does nothing when no
     * binder is stored.
     */
    fun removeAvailableListener() {
        iSensingFusionAvailableListener.let {
            iRemoteService?.removeAvailableListener(it)
        }
    }

    /**
     * Tests only whether a binder is stored, not whether the remote process still answers.
     */
    private fun checkServiceConnected() {
        if (iRemoteService == null) {
            throw IllegalStateException("SFS not connected")
        }
    }

    /**
     * Replaces every single quote with a backslash and a double quote, parses the result and
     * returns its "body" string. A parse error or a missing field is logged and rethrown as a
     * JSONException that carries the altered text.
     */
    @Throws(JSONException::class)
    private fun getBody(text: String): String {
        // JSON string contains single quote, which will break the parser,
        // convert single quote into escaping double quote
        val validText = text.replace("'", "\\\"")
        var jsonText: String?
        try {
            jsonText = JSONObject(validText).getString("body")
        } catch (e: JSONException) {
            Log.e(
                javaClass.simpleName,
                "getBody" + e.localizedMessage
            )

            throw JSONException("text is not valid JSON\n $validText")
        }

        return jsonText
    }

    companion object {
        /**
         * Together with GESTURE_CLASS_NAME, this names the explicit component that connect starts
         * and binds.
         */
        const val GESTURE_PACKAGE_NAME = "com.draratro.dtv.sensingfusionservice"
        const val GESTURE_CLASS_NAME =
            "com.draratro.dtv.sensingfusionservice.SensingFusionService"
    }

    private val TAG = "SensingFusionServiceImpl"
    var connectionCallback: ((event: SensingFusionService.ConnectionEvent) -> Unit)? = null
    /**
     * Null before onServiceConnected, and again after disconnect or onServiceDisconnected. The
     * remote calls check it through checkServiceConnected.
     */
    private var iRemoteService: ISensingFusion? = null
    override var isAvailableObserver: ((Boolean) -> Unit)? = null
    /**
     * True from a successful bindService until disconnect. disconnect unbinds only while it is
     * true.
     */
    private var isSFSConnected = false
    var mError: String = String.EMPTY
    private val SUBSCRIBE_KEY_SPLIT = "_"
    /**
     * Guards connect and disconnect only. The remote calls, and the fields they write, do not
     * synchronize on it.
     */
    private val LOCK = Any()
}
