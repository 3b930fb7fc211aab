/*
 * Answers device questions for the app: whether it runs on an emulator, whether the display is
 * OLED, whether it is a China model, its model name, and which audio outputs are connected. At
 * construction it picks one ProductConfiguration implementation, depending on whether a content
 * provider for the customization authority resolves. The OLED, China and model-name queries
 * delegate to that configuration. A debug display-type preference can override the OLED answer,
 * and a SecurityException is turned into a fixed answer or a fallback name.
 */
package com.draratro.dtv.livingfit.util

import android.content.Context
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.util.Log
import com.draratro.dtv.debugconfiglib.DisplayType
import com.draratro.dtv.livingfit.model.DebugConfigPreference
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeviceUtil @Inject constructor(
    private val context: Context, private val debugConfigPreference: DebugConfigPreference
) {
    private val productConfiguration: ProductConfiguration

    /**
     * The choice is made once, so every later query on this instance uses the same configuration;
     * it runs after the constructor has set the context that isAppCustomizationSupported reads.
     */
    init {
        productConfiguration =
            if (isAppCustomizationSupported()) AppCustomizationProductConfiguration()
            else MviProductConfiguration()
    }

    fun isRunningOnEmulator(): Boolean {
        // Returns true if any one Build field matches any listed pattern; the bare "sdk" substring
        // check on PRODUCT already matches the longer "sdk_" patterns.
        return ((Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || (Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.startsWith(
            "unknown"
        ) || Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu")
                || Build.MODEL.contains("google_sdk") || Build.MODEL.contains("Emulator") || Build.MODEL.contains(
            "Android SDK built for x86"
        ) || Build.MANUFACTURER.contains("Genymotion")
                || Build.PRODUCT.contains("sdk_google") || Build.PRODUCT.contains("google_sdk")
                || Build.PRODUCT.contains("sdk") || Build.PRODUCT.contains("sdk_x86")
                || Build.PRODUCT.contains("vbox86p") || Build.PRODUCT.contains("emulator") || Build.PRODUCT.contains(
            "simulator"
        )))
    }

    fun isOLEDModel(): Boolean {
        return try {
            // A non-DEFAULT debug display type decides alone: OLED gives true, any other value
            // gives false, and the product configuration is not asked.
            if (debugConfigPreference.displayType != DisplayType.DEFAULT) {
                debugConfigPreference.displayType == DisplayType.OLED
            } else {
                productConfiguration.isOLEDModel(context)
            }
        } catch (e: SecurityException) {
            // If the configuration refuses access with SecurityException, the device is treated as
            // OLED.
            true
        }
    }

    fun isChinaModel(): Boolean {
        return try {
            productConfiguration.isChinaModel(context)
        } catch (e: SecurityException) {
            // As with isOLEDModel, a SecurityException makes the answer true.
            true
        }
    }

    fun getModelName(): String {
        return try {
            val name = productConfiguration.getModelName(context)
            // A null or empty name falls back to the device-name map; for example, DEVICE
            // "BRAVIA_UR2_8K" gives "KDL-GN5".
            if (name.isNullOrEmpty()) {
                val defaultName = getDefaultModelName()
                Log.w(TAG, "Could not get ModelName. Use default param.")
                defaultName
            } else name
        } catch (e: SecurityException) {
            Log.w(TAG, "Exception while getting ModelName. e: $e")
            getDefaultModelName()
        }
    }

    suspend fun getAudioSpeaker(context: Context): String? =
        withContext(Dispatchers.Default) {
            // Reads the "value" column of the row whose key is "audio.speakers", using the context
            // parameter rather than the injected one. It returns null when the query returns no
            // cursor or no row matches, and use closes the cursor.
            context.contentResolver.query(
                Uri.parse("content://com.draratro.dtv.settingsprovider/global"),
                arrayOf("value"),
                "key =?",
                arrayOf("audio.speakers"),
                null
            )?.use { cursor ->
                if(cursor.moveToFirst()) cursor.getString(0) else null
            }
        }

    /**
     * Only A2DP outputs count, so other Bluetooth types such as SCO give false.
     */
    fun isBluetoothDeviceConnected(context: Context): Boolean =
        (context.getSystemService(Context.AUDIO_SERVICE) as AudioManager)
            .getDevices(AudioManager.GET_DEVICES_OUTPUTS)
            .any { it.type == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP }

    fun isHeadphoneConnected(context: Context): Boolean =
        (context.getSystemService(Context.AUDIO_SERVICE) as AudioManager)
            .getDevices(AudioManager.GET_DEVICES_OUTPUTS)
            .any { it.type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES }

    // Falls back to the raw device name when no model name is known for it.
    private fun getDefaultModelName(): String {
        // An unmapped device name is returned as is, after a warning is logged.
        return DEFAULT_MODEL_NAME_MAP[Build.DEVICE] ?: run {
            Log.w(TAG, "Unknown device name: ${Build.DEVICE}")
            Build.DEVICE
        }
    }

    fun isAppCustomizationSupported(): Boolean {
        // A resolvable provider for this authority selects AppCustomizationProductConfiguration in
        // init.
        return PackageUtil.resolveContentProvider(context, APPCUSTOMIZATION_AUTHORITY, 0) != null
    }

    companion object {
        private const val TAG = "DeviceUtil"

        private const val APPCUSTOMIZATION_AUTHORITY = "com.draratro.dtv.provider.appcustomization"

        // Device name to model name, used when the product configuration gives none.
        private val DEFAULT_MODEL_NAME_MAP = mapOf(
            "SVP-DTV15" to "KDL-GN1",
            "BRAVIA_ATV2" to "KDL-GN2",
            "BRAVIA_ATV3_2K" to "KDL-GN4",
            "BRAVIA_ATV3_4K" to "KDL-GN4",
            "BRAVIA_UR1_4K" to "KDL-GN4",
            "BRAVIA_UR2_4K" to "KDL-GN5",
            "BRAVIA_UR2_8K" to "KDL-GN5",
            "BRAVIA_UR3" to "KDL-GN6",
            "BRAVIA_VH1" to "KDL-GN6"
        )
    }

    /**
     * DeviceUtil catches SecurityException from these methods, and a null or empty getModelName
     * result triggers the device-name fallback.
     */
    interface ProductConfiguration {
        fun isOLEDModel(context: Context): Boolean
        fun isChinaModel(context: Context): Boolean
        fun getModelName(context: Context): String?
    }
}
