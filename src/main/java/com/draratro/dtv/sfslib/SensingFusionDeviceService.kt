/*
 * Declares device-level control for the sensing hardware: connecting, lens-cover and device-status
 * queries, firmware update with a listener and a progress query, factory reset, and sensing LED
 * control. Change notifications arrive through nullable function properties, which the caller sets
 * or replaces by plain assignment. Callers get an implementation from getInstance.
 */
package com.draratro.dtv.sfslib

import android.content.Context
import android.os.ParcelFileDescriptor
import com.draratro.dtv.sensingfusionservice.CameraVersion
import com.draratro.dtv.sensingfusionservice.DeviceStatus

interface SensingFusionDeviceService {
    fun connect(callback: (event: ConnectionEvent) -> Unit)

    fun disconnect()

    fun isLensCovered(): Boolean

    fun sendDebugCommand(json: String)

    /**
     * This is a separate enum from SensingFusionService.ConnectionEvent, even though the four
     * names match, so a value of one type cannot be passed where the other is expected.
     */
    enum class ConnectionEvent { Connected, Rejected, Disconnected, Died }

    fun startFirmwareUpdate(parcelfd: ParcelFileDescriptor, length: Long, offset: Long): Int
    fun startFirmwareUpdateTemp(fd: Int)
    var firmwareUpdateListener: FirmwareUpdateListener?
    fun getFirmwareUpdateProgress(): Int

    fun factoryReset()

    fun getDeviceId(): String
    fun getDeviceStatus(): DeviceStatus
    fun getCameraVersion(): CameraVersion?

    fun setSensingLed(
        onDuty: Int,
        offDuty: Int,
        windowDuty: Int,
        bRepeat: Boolean,
        times: Int,
        bIgnoreLedEnabled: Boolean = false
    )

    var deviceStatusObserver: ((status: DeviceStatus) -> Unit)?
    var isLensCoveredObserver: ((isCovered: Boolean) -> Unit)?
    fun getSensingLedEnabled(): Boolean
    fun setSensingLedEnabled(enabled: Boolean)
    var sensingLedEnabledObserver: ((enabled: Boolean) -> Unit)?
    val lastError: String?
    fun getSensingStatus(): SensingStatus

    companion object {
        @JvmStatic
        /**
         * Create an instance of [SensingFusionDeviceService]
         *
         * @param[context] Context instance
         * @return An instance of [SensingFusionDeviceService]
         */
        fun getInstance(context: Context): SensingFusionDeviceService {
            // Each call constructs a new implementation object, and nothing here caches it.
            return SensingFusionDeviceServiceImpl(context)
        }
    }
}
