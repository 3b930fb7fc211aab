package com.draratro.dtv.sfslib

import android.content.Context
import org.json.JSONObject

const val CONFIGURATION_POSITION = "position"
const val CONFIGURATION_RECOGNIZERS = "recognizers"
const val MODE_FACE_REGISTRATION = "FaceRegistration"
const val MODE_NORMAL = ""
const val PARAM_CAMERA_INPUT_DEGRADED = "cameraInputDegraded"
const val PARAM_CONFIGURATION = "configuration"
const val PARAM_CROSS_GESTURE_AREA_DISTANCE_UNIT = "crossGestureAreaDistanceUnit"
const val PARAM_GESTURE_DETECTING_TIME_MS = "gestureDetectingTimeMs"
const val PARAM_PROXIMITY_WARNING_THRESHOLD = "proximityWarningThreshold"
const val TYPE_BODY = "Body"
const val TYPE_BODY_POSITION = "BodyPosition"
const val TYPE_FACE_POSITION = "FacePosition"
const val TYPE_FACE_RECT = "FaceRect"
const val TYPE_FACE_RECT_POSITION = "FaceRectPosition"
const val TYPE_GESTURE = "Gesture"
const val TYPE_POSE = "Pose"
const val TYPE_PRESENCE = "Presence"
const val TYPE_PROXIMITY_WARNING = "ProximityWarning"
const val TYPE_RAW_BODY_POSITION = "RawBodyPosition"
const val TYPE_RAW_FACE_POSITION = "RawFacePosition"
const val TYPE_RAW_FACE_RECT_POSITION = "RawFaceRectPosition"
const val TYPE_RINGSIDE_PROXIMITY = "RingsideProximity"
const val TYPE_WATCHING = "Watching"

/**
 * Both setParameter and setParameters end up in setParametersInJson, so an implementation only
 * needs to provide that one method for parameter writes.
 */
interface SensingFusionService {
    /**
     * Observer notified of the available status of the sensing fusion service.
     */
    var isAvailableObserver: ((isAvailable:Boolean) -> Unit)?
    fun isAvailable(): Boolean

    fun getSupportedParameters(): List<String>
    fun getSupportedConfigurations(): List<String>

    fun connect(callback: (event: ConnectionEvent) -> Unit)

    /**
     * Returns a supported mode of the sensing fusion service by the string.
     */
    fun getSupportedModes(): List<String>

    /**
     * Disconnects from the sensing fusion service
     *
     */
    fun disconnect()

    /**
     * Returns a supported sensing data types of the sensing fusion service by the string.
     *
     * @return List of sensing data that supported by the sensing fusion service.
     * @see ReadSampleOpt
     * @see subscribeSamples
     */
    fun getSupportedSampleTypes(): List<String>

    /**
     * Mode change of the sensing fusion service.
     *
     * @param[mode] Mode to change, e.g. [MODE_NORMAL] or [MODE_FACE_REGISTRATION]
     * @param[param] Additional parameter for the mode (if needed)
     */
    fun setMode(mode: String, param: String? = null)

    /**
     * Gets a current mode of the sensing fusion service.
     *
     */
    fun getMode(): String

    /**
     * Reads sensing fusion sensing data once.
     *
     * Returns sensing fusion sensing data in JSON string array.
     *
     * @param[opt] Option to read [ReadSampleOpt] one.
     * @return List of sensing fusion sensing data in JSON string array.
     */
    fun readSamples(opt: ReadSampleOpt): List<String>

    /**
     * Starts to subscribe to sensing fusion sensing data.
     *
     * Returns sensing fusion sensing data via [callback] as String array.
     * The callback will be kept until [unsubscribeSamples].
     * @param key Identifier for this request.
     * @param baseTime Base timestamp for sensing data request
     * @param opt Option for the request
     * @param maxInterval Maximum report interval
     * @param lowLatency Subscribed data is delivered ASAP when its sensing data is available.
     * @param callback Callback for the request.
     */
    fun subscribeSamples(
        key: String,
        baseTime: Long = 0L,
        opt: ReadSampleOpt,
        maxInterval: Long = 0L,
        lowLatency: Boolean = false,
        @Binderthread callback: (response: List<String>) -> Unit
    )

    /**
     * Stops to subscribe to sensing fusion sensing data.
     *
     * The provided [key] is matched to the callback function that was registered together in [subscribeSamples].
     *
     * @param[key] Key of registered callback for sensing fusion sensing data
     */
    fun unsubscribeSamples(key: String)

    /**
     * Sets sensing fusion parameters.
     *
     * The pairs are converted to a JSON object and passed to [setParametersInJson].
     *
     * @param[keyValuePairs] Parameters to set
     */
    fun setParameters(vararg keyValuePairs: Pair<String,Any>) {
        // With duplicate keys, toMap keeps the last pair, so ("a" to 1, "a" to 2) sends {"a":2}.
        // With no pairs, "{}" is sent. ("a" to 1, "b" to true) sends {"a":1,"b":true}.
        val json = JSONObject(keyValuePairs.toMap()).toString()
        setParametersInJson(json)
    }

    /**
     * Sets sensing fusion parameters.
     *
     * @param[json] Parameters to set in JSON string
     */
    fun setParametersInJson(json: String)

    /**
     * All three configuration calls use the same default subfunction, so reads and writes that
     * leave it out refer to the same set.
     */
    fun getEnabledConfigurations(subfunction: String = ""): List<String>
    fun enableConfigurations(keys: List<String>, subfunction: String = "")
    fun disableConfigurations(keys: List<String>, subfunction: String = "")

    /**
     * Sets a sensing fusion parameter.
     *
     * @param[key] Parameter to set
     * @param[value] Value to set
     */
    fun setParameter(key: String, value: Any) {
        // Goes through setParameters rather than straight to setParametersInJson, so it follows
        // any override of setParameters.
        setParameters(key to value)
    }

    /**
     * Gets a current parameter from the sensing fusion service.
     *
     * @param[key] Parameter to get
     * @return An object that represents value of specified key.
     */
    fun getParameter(key: String): Any

    /**
     * Reads sensing fusion parameters from the sensing fusion service.
     *
     * @param[paramsList] List of parameters to get
     */
    fun getParameters(paramsList: List<String>): Map<String, Any>

    fun currentSystemTime(): Long

    /**
     * This enum is a separate type from SensingFusionDeviceService.ConnectionEvent; a callback
     * written for one will not accept the other.
     */
    enum class ConnectionEvent { Connected, Rejected, Disconnected, Died }

    fun getLastError():String?
    fun getSensingCoreVersion():String
    fun getSfsVersion():String

    companion object {
        @JvmStatic
        /**
         * Create an instance of [SensingFusionService]
         *
         * @param[context] Context instance
         * @return An instance of [SensingFusionService]
         */
        fun getInstance(context: Context): SensingFusionService {
            // Creates a new implementation object on every call. Repeated calls do not share a
            // connection or registered subscriptions.
            return SensingFusionServiceImpl(context)
        }
    }
}
