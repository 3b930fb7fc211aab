/*
 * Wraps the SensingFusionService singleton so a caller can connect, subscribe to FacePosition and
 * Presence samples, and receive them through SfsDataUpdatedListener. connect(), the connection
 * callback, availability changes and disconnect() each post their work onto one shared
 * single-thread dispatcher, so those steps run one at a time in the order they were posted. Once
 * the service is connected and available, samples are subscribed and the configurations enabled,
 * and both steps are repeated whenever availability turns true again. Every call into the service
 * goes through a wrapper that catches IllegalStateException and logs it; most wrappers also report
 * EXCEPTION to the listener, but enable and disable only log.
 */
package com.draratro.dtv.livingfit.theme.unitywebgl

import android.content.Context
import android.util.Log
import com.draratro.dtv.sfslib.Binderthread
import com.draratro.dtv.sfslib.ReadSampleOpt
import com.draratro.dtv.sfslib.SensingFusionService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch

class SfsModel(
    context: Context,
    private val listener: SfsDataUpdatedListener
) {
    private val sfs = SensingFusionService.getInstance(context)

    /**
     * Set only after a successful subscribe. Cleared by unsubscribeSamples, by disconnect and when
     * availability drops, so the next subscribe attempt is not skipped.
     */
    private var isSubscribed = false

    /**
     * Atomic because onSfsConnected reads it before posting its work to the dispatcher. True from
     * a Connected event until disconnect or any other connection event.
     */
    private val isConnected = AtomicBoolean(false)

    interface SfsDataUpdatedListener {
        /**
         * Called when a connection to SFS is established.
         */
        fun onConnected()

        /**
         * Called when SFS processed output is available.
         *
         * @param samples processed output
         */
        fun onUpdatedSamples(samples: String) {
            // do nothing
        }

        /**
         * Called when availability is changed.
         *
         * @param isAvailable true means available.
         */
        fun onUpdatedAvailability(isAvailable: Boolean) {
            // do nothing
        }

        /**
         * Called when an error occurs.
         *
         * @param type kind of the error
         */
        fun onError(type: ErrorState)

        enum class ErrorState {
            /**
             * Failed to connect to SFS.
             */
            CONNECTION_FAILED,

            /**
             * Types specified in the configuration are not supported by the connected SFS.
             */
            UNSUPPORTED_TYPE,

            /**
             * An exception was thrown by Sensing Fusion service.
             */
            EXCEPTION
        }
    }

    companion object {
        /**
         * The same key is used to subscribe and to unsubscribe, so both calls refer to this one
         * subscription.
         */
        private const val KEY_SFS_SUBSCRIBE = "com.draratro.dtv.livingfit.theme.unitywebgl.SfsModel.key"
        /**
         * Serves as the requested sample types, the list that must all be supported, and the list
         * of configurations to enable or disable.
         */
        private val CONFIGURATION = listOf("FacePosition", "Presence")
        private const val TAG = "SfsModel"
        /**
         * Lives in the companion, so every SfsModel instance posts its work to this one thread.
         */
        private val SINGLE_THREAD_DISPATCHER: CoroutineDispatcher =
            Executors.newSingleThreadExecutor().asCoroutineDispatcher()
    }

    fun connect() {
        CoroutineScope(SINGLE_THREAD_DISPATCHER).launch {
            Log.i(TAG, "Connect SFS")
            sfs.connect(::onSfsConnected)
        }
    }

    private fun onSfsConnected(event: SensingFusionService.ConnectionEvent) {
        // Only a repeated Connected event is dropped here. Any other event always goes on to the
        // failure branch.
        if (isConnected.get() && (event == SensingFusionService.ConnectionEvent.Connected)) {
            // Already connected; ignore a repeated Connected event.
            return
        }

        CoroutineScope(SINGLE_THREAD_DISPATCHER).launch {
            if (event == SensingFusionService.ConnectionEvent.Connected) {
                isConnected.set(true)
                Log.i(TAG, "Connect to SFS successfully")
                Log.i(TAG, "sfs version: ${sfs.getSfsVersion()}")

                // If the service is not yet available, nothing is subscribed now. The availability
                // observer set below subscribes later, once availability becomes true.
                if (isSfsAvailable()) {
                    subscribeSamples()
                    enableConfigurations()
                }
                // The observer is installed after the first subscribe attempt, and
                // listener.onConnected runs after that.
                sfs.isAvailableObserver = ::onUpdatedSfsAvailability

                listener.onConnected()
            } else {
                isConnected.set(false)
                // Every event other than Connected is treated as a failed connection.
                listener.onError(SfsDataUpdatedListener.ErrorState.CONNECTION_FAILED)
                Log.w(TAG, "Error from SensingFusionService.connect(): $event")
            }
        }
    }

    private fun onUpdatedSfsAvailability(available: Boolean) {
        CoroutineScope(SINGLE_THREAD_DISPATCHER).launch {
            // The listener hears about the change first; only then are samples resubscribed and
            // configurations re-enabled.
            listener.onUpdatedAvailability(available)
            if (available) {
                subscribeSamples()
                enableConfigurations()
            } else {
                // Only the flag is cleared here, with no unsubscribe call. The next true
                // notification therefore subscribes again under the same key.
                isSubscribed = false
            }
        }
    }

    /**
     * Returns false without querying the service while not connected. If the query throws,
     * EXCEPTION is reported and the result is false.
     */
    fun isAvailable(): Boolean {
        val available = isSfsAvailable()
        Log.i(TAG, "sfs.isAvailable: $available")
        return available
    }

    /**
     * Subscribe SFS.
     *
     * Samples of the types in [CONFIGURATION] are delivered to [SfsDataUpdatedListener.onUpdatedSamples].
     * SFS must be connected before subscribing.
     */
    fun subscribeSamples() {
        Log.i(TAG, "Subscribe SFS")
        if (isSubscribed) {
            // Already subscribed
            return
        }

        if (isSfsAvailable()) {
            val supportedTypes = getSfsSupportedSampleTypes()
            // Example: supported types ["FacePosition","Presence","Gesture"] pass this check,
            // while ["Presence"] fails it. If fetching the supported types threw, the list is
            // empty, so the listener gets EXCEPTION and then UNSUPPORTED_TYPE.
            if (supportedTypes.containsAll(CONFIGURATION)) {
                Log.i(TAG, "sfs.subscribeSamples(key=sfsKey,SampleType=$CONFIGURATION),lowLatency = true")
                // The callback is marked @Binderthread. The listener's onUpdatedSamples is
                // therefore invoked from that callback, not from the dispatcher thread.
                val isSuccess = sfsSubscribeSamples(
                    KEY_SFS_SUBSCRIBE,
                    baseTime = 0L,
                    opt = ReadSampleOpt.create(sampleTypes = CONFIGURATION.toMutableList()),
                    queueSamples = 0L,
                    lowLatency = true,
                ) {
                    Log.i(TAG, "Get samples from SFS")
                    // The list is turned into its toString form; for example, [a, b] is delivered
                    // as the string "[a, b]".
                    listener.onUpdatedSamples("$it")
                }
                // On failure, isSubscribed stays false, so a later call tries again.
                if (!isSuccess) {
                    return
                }
            } else {
                Log.w(TAG, "Unsupported type to subscribe")
                listener.onError(SfsDataUpdatedListener.ErrorState.UNSUPPORTED_TYPE)
                return
            }
        } else {
            Log.w(TAG, "Unsupported type to subscribe")
            listener.onError(SfsDataUpdatedListener.ErrorState.UNSUPPORTED_TYPE)
            return
        }
        isSubscribed = true
    }

    /**
     * Unsubscribe SFS samples if they are subscribed.
     */
    fun unsubscribeSamples() {
        Log.i(TAG, "Unsubscribe SFS")
        // The service is called only when subscribed and available, but the flag is cleared in
        // every case.
        if (isSubscribed && isSfsAvailable()) {
            sfsUnsubscribeSamples(KEY_SFS_SUBSCRIBE)
        }
        isSubscribed = false
    }

    fun disconnect() {
        // Unsubscribing and disabling come first, while isConnected is still true, so
        // isSfsAvailable can still reach the service. isConnected is cleared last.
        CoroutineScope(SINGLE_THREAD_DISPATCHER).launch {
            Log.i(TAG, "Disconnect SFS: sfs.unsubscribeSamples(sfsKey) and sfs.disconnect()")
            if (isSfsAvailable()) {
                // Unsubscribes by key whether or not isSubscribed is set.
                sfsUnsubscribeSamples(KEY_SFS_SUBSCRIBE)
                disableConfigurations()
            }
            isSubscribed = false
            // A no-op observer replaces the real one, so availability changes after disconnect no
            // longer resubscribe.
            sfs.isAvailableObserver = {}
            sfs.disconnect()
            isConnected.set(false)
        }
    }

    /**
     * Set SFS configurations.
     */
    private fun enableConfigurations() {
        Log.i(TAG, "Set SFS enableConfigurations")
        if (isSfsAvailable()) {
            sfsEnableConfigurations(CONFIGURATION)
        }
    }

    private fun disableConfigurations() {
        Log.i(TAG, "Set SFS disableConfigurations")
        if (isSfsAvailable()) {
            sfsDisableConfigurations(CONFIGURATION)
        }
    }

    private fun isSfsAvailable(): Boolean {
        // Skips the service query entirely while not connected.
        if (!isConnected.get()) {
            return false
        }

        var available = false
        try {
            available = sfs.isAvailable()
        } catch (e: IllegalStateException) {
            Log.w(TAG, "Exception was thrown by sfs when running sfs.isAvailable(): $e")
            listener.onError(SfsDataUpdatedListener.ErrorState.EXCEPTION)
        }
        return available
    }

    private fun sfsSubscribeSamples(
        key: String,
        baseTime: Long = 0L,
        opt: ReadSampleOpt,
        queueSamples: Long = 0L,
        lowLatency: Boolean = false,
        @Binderthread callback: (List<String>) -> Unit,
    ) : Boolean {
        var status = false
        try {
            sfs.subscribeSamples(key, baseTime, opt, queueSamples, lowLatency, callback)
            // Reached only if subscribeSamples did not throw, so true means the call returned
            // normally.
            status = true
        } catch (e: IllegalStateException) {
            Log.w(TAG, "Exception was thrown by sfs when running sfs.subscribeSamples(): $e")
            listener.onError(SfsDataUpdatedListener.ErrorState.EXCEPTION)
        }
        return status
    }

    private fun sfsUnsubscribeSamples(key: String) {
        try {
            sfs.unsubscribeSamples(key)
        } catch (e: IllegalStateException) {
            Log.w(TAG, "Exception was thrown by sfs when running sfs.unsubscribeSamples(): $e")
            listener.onError(SfsDataUpdatedListener.ErrorState.EXCEPTION)
        }
    }

    private fun getSfsSupportedSampleTypes(): List<String> {
        var supportedSampleTypes = listOf<String>()
        try {
            supportedSampleTypes = sfs.getSupportedSampleTypes()
        } catch (e: IllegalStateException) {
            Log.w(TAG, "Exception was thrown by sfs when running sfs.getSupportedSampleTypes(): $e")
            listener.onError(SfsDataUpdatedListener.ErrorState.EXCEPTION)
        }
        return supportedSampleTypes
    }

    /**
     * Unlike the other wrappers, enable and disable failures are only logged and the listener is
     * not told.
     */
    private fun sfsEnableConfigurations(configurations: List<String>) {
        try {
            sfs.enableConfigurations(configurations)
        } catch (e: IllegalStateException) {
            Log.w(TAG, "Exception was thrown by sfs when running sfs.enableConfigurations(): $e")
        }
    }

    private fun sfsDisableConfigurations(configurations: List<String>) {
        try {
            sfs.disableConfigurations(configurations)
        } catch (e: IllegalStateException) {
            Log.w(TAG, "Exception was thrown by sfs when running sfs.disableConfigurations(): $e")
        }
    }
}
