/*
 * Wraps a bound Android service that reaches a sensing camera device, turning its callback-based
 * remote calls into blocking calls and passing its pushed events on to optional Kotlin observers.
 * connect() starts and binds the service, and onServiceConnected stores the remote interface and
 * registers four listener stubs that forward events to the observer properties. Many calls first
 * check the binding and ask getDeviceStatus whether the device is available. They then make the
 * remote call with a one-shot listener and wait on a CountDownLatch until it reports completion or
 * an error. Error text from those listeners goes into mError, which lastError exposes, and
 * disconnect() unregisters listeners, unbinds and clears the observers.
 */
package com.draratro.dtv.sfslib

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.os.ParcelFileDescriptor
import android.util.Log
import app.sensing.callback.CameraVersionListener
import app.sensing.callback.CountDownLatchListener
import app.sensing.callback.DeviceStatusListener
import com.draratro.dtv.sensingfusionservice.CameraVersion
import com.draratro.dtv.sensingfusionservice.DeviceStatus
import com.draratro.dtv.sensingfusionservice.IFirmwareUpdateListener
import com.draratro.dtv.sensingfusionservice.ILensShutterListener
import com.draratro.dtv.sensingfusionservice.ISensingDevice
import com.draratro.dtv.sensingfusionservice.ISensingDeviceStatusListener
import com.draratro.dtv.sensingfusionservice.ISensingLedEnabledListener
import java.util.concurrent.CountDownLatch

class SensingFusionDeviceServiceImpl(val context: Context) : SensingFusionDeviceService {
    companion object {
        /**
         * Package and class used to build the explicit intent in connect().
         */
        const val GESTURE_PACKAGE_NAME = "com.draratro.dtv.sensingfusionservice"
        const val GESTURE_CLASS_NAME = "com.draratro.dtv.sensingfusionservice.SensingFusionService"
    }

    private val TAG = "SensingFusionDeviceServiceImpl"

    /**
     * Set only by onServiceConnected and cleared by onServiceDisconnected and disconnect();
     * checkServiceConnected treats null as not bound.
     */
    private var iRemoteService: ISensingDevice? = null
    /**
     * Becomes true once a bind has been requested, not when the binding completes, and gates the
     * unbind in disconnect().
     */
    private var isSFSConnected: Boolean = false
    /**
     * Shared by every listener callback: a successful reply clears it and an error reply stores
     * its text, so lastError shows whichever call touched it last.
     */
    var mError: String = String.EMPTY
    /**
     * Guards only connect() and disconnect(); the query methods read iRemoteService without
     * holding it.
     */
    val LOCK = Object()

    var connectionCallback: ((SensingFusionDeviceService.ConnectionEvent) -> Unit)? = null
    override var isLensCoveredObserver: ((Boolean) -> Unit)? = null
    override var deviceStatusObserver: ((DeviceStatus) -> Unit)? = null
    override var firmwareUpdateListener: FirmwareUpdateListener? = null
    override var sensingLedEnabledObserver: ((Boolean) -> Unit)? = null

    private val serviceConnection = object : ServiceConnection {
        // Runs on each (re)binding, so the listeners are registered again against the new remote
        // reference; the connection callback fires before that registration happens.
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            Log.d(TAG, "onServiceConnected: " + name?.toString().orEmpty())
            iRemoteService = ISensingDevice.Stub.asInterface(service)
            connectionCallback?.let {
                it(SensingFusionDeviceService.ConnectionEvent.Connected)
            }
            addLensCoverListener(iLensShutterListener)
            addDeviceStatusListener(iSensingDeviceStatusListener)
            addSensingLedEnabledListener(iSensingLedEnabledListener)
            addFirmwareUpdateListener(iFirmwareUpdateListener)
        }

        // Only drops the reference; isSFSConnected stays true, and a later connect() sees null and
        // binds again.
        override fun onServiceDisconnected(name: ComponentName?) {
            Log.d(TAG, "onServiceDisconnected: " + name?.toString().orEmpty())
            iRemoteService = null
        }
    }

    private val iLensShutterListener = object : ILensShutterListener.Stub() {
        // Calls getDeviceStatus, which blocks this binder thread on another remote round trip and
        // throws if the reference was cleared; events arriving while the device is unavailable are
        // dropped.
        override fun onChanged(isCovered: Boolean) {
            Log.d(TAG, "iLensShutterListener:onChanged")
            if (!this@SensingFusionDeviceServiceImpl.getDeviceStatus().isAvailable) {
                Log.d(TAG, "Device not available")
                return
            }
            isLensCoveredObserver?.let { it(isCovered) }
        }
    }

    private val iSensingDeviceStatusListener = object : ISensingDeviceStatusListener.Stub() {
        // A null status from the service raises NullPointerException here through the non-null
        // assertion, but only when an observer is set.
        override fun onChanged(status: DeviceStatus?) {
            deviceStatusObserver?.let { it(status!!) }
        }
    }

    private val iSensingLedEnabledListener = object : ISensingLedEnabledListener.Stub() {
        override fun onChanged(isEnabled: Boolean) {
            Log.d(TAG, "iSensingLedEnabledListener:onChanged")
            sensingLedEnabledObserver?.let { it(isEnabled) }
        }
    }

    private val iFirmwareUpdateListener = object : IFirmwareUpdateListener.Stub() {
        // Each callback is forwarded unchanged; with no firmwareUpdateListener set, the event is
        // dropped.
        override fun onProgress(progressPercent: Int) {
            firmwareUpdateListener?.onProgress(progressPercent)
        }

        override fun onError() {
            firmwareUpdateListener?.onError()
        }

        override fun onCompleted() {
            firmwareUpdateListener?.onCompleted()
        }
    }

    /**
     * When no remote reference exists, the callback is stored and invoked later from
     * onServiceConnected; when one exists, it is invoked at once on the calling thread while LOCK
     * is held.
     */
    override fun connect(callback: (SensingFusionDeviceService.ConnectionEvent) -> Unit) {
        synchronized(LOCK) {
            connectionCallback = callback
            if (null == iRemoteService) {
                var intent = Intent()
                intent.setClassName(GESTURE_PACKAGE_NAME, GESTURE_CLASS_NAME)
                intent.action = "ISensingDevice"
                intent.setPackage(context.packageName)
                // The service is started as a foreground service before binding, and
                // BIND_AUTO_CREATE lets the bind create it if it is not running yet.
                context.startForegroundService(intent)
                context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
                isSFSConnected = true
            } else {
                callback.invoke(SensingFusionDeviceService.ConnectionEvent.Connected)
            }
        }
        Log.i(TAG, "connect():isSFSConnected:" + isSFSConnected)
    }

    /**
     * cancelTasks is sent first while the reference is still valid; listener removal must also
     * come before the reference is nulled, because each remove call goes through iRemoteService.
     */
    override fun disconnect() {
        synchronized(LOCK) {
            iRemoteService?.cancelTasks()
            if (null != serviceConnection && null != context && isSFSConnected) {
                removeLensCoverListener(iLensShutterListener)
                removeDeviceStatusListener()
                removeFirmwareUpdateListener(iFirmwareUpdateListener)
                context.unbindService(serviceConnection)
                sensingLedEnabledObserver = null
                deviceStatusObserver = null
                isLensCoveredObserver = null
                sensingLedEnabledObserver = null
                firmwareUpdateListener = null
                iRemoteService = null
            }
            // Reset even when no bind was made, so a repeated disconnect() skips the unbind block.
            isSFSConnected = false
        }
        Log.i(TAG, "disconnect isSFSConnected:" + isSFSConnected)
    }

    /**
     * Blocks until the service answers through the listener or its binder dies. The death
     * recipient counts the latch down too, so a dead service process ends the wait and the
     * fallback status is returned.
     */
    override fun getDeviceStatus(): DeviceStatus {
        checkServiceConnected()
        val service = iRemoteService ?: throw IllegalStateException("SFS not connected")
        val latch = CountDownLatch(1)
        var status: DeviceStatus? = null
        val deathRecipient = IBinder.DeathRecipient { latch.countDown() }
        service.asBinder().linkToDeath(deathRecipient, 0)
        service.getDeviceStatus(object : DeviceStatusListener.DeviceStatusListenerStub() {
            override fun onDeviceStatus(deviceStatus: DeviceStatus?) {
                Log.d(TAG, "onDeviceStatus")
                deviceStatus?.let {
                    status = deviceStatus
                }
                mError = String.EMPTY
                latch.countDown()
            }

            override fun onError(error: String?) {
                Log.d(TAG, "onError $error")
                error?.let {
                    mError = error.toString()
                }
                latch.countDown()
            }
        })
        latch.await()
        service.asBinder().unlinkToDeath(deathRecipient, 0)
        // If no status arrived, whether from onError, a null reply or binder death, an unavailable
        // DeviceStatus is built with reason code 1.
        return status ?: DeviceStatus(false, 1)
    }

    override fun getCameraVersion(): CameraVersion {
        checkServiceConnected()
        if (!getDeviceStatus().isAvailable) {
            throw IllegalStateException("Device not available")
        }
        // No death recipient is linked here, so the wait ends only when one of the two callbacks
        // runs.
        val latch = CountDownLatch(1)
        var result: CameraVersion? = null
        (iRemoteService ?: throw IllegalStateException("SFS not connected")).getCameraVersion(object : CameraVersionListener.CameraVersionListenerStub() {
            override fun onCameraVersion(cameraVersion: CameraVersion?) {
                Log.d(TAG, "onCameraVersion")
                mError = String.EMPTY
                result = cameraVersion
                latch.countDown()
            }

            override fun onError(error: String?) {
                Log.d(TAG, "onError $error")
                error?.let {
                    mError = error.toString()
                }
                latch.countDown()
            }
        })
        latch.await()
        // On error or a null reply, a CameraVersion with empty strings and zero numbers is
        // returned; lastError tells the two cases apart.
        return result ?: CameraVersion("", 0, 0, "", "")
    }

    override val lastError: String
        get() = mError

    /**
     * Throws only when the status reason equals NEED_UPDATE's ordinal; in all other cases it
     * returns an empty string.
     */
    override fun getDeviceId(): String {
        val ds = getDeviceStatus()
        if (ds.reason == UnavailableReason.NEED_UPDATE.ordinal) {
            throw IllegalStateException("Need to update firmware")
        }
        return ""
    }

    /**
     * Read directly from the remote interface without a callback; false if the reference is
     * cleared between the check and the read.
     */
    override fun isLensCovered(): Boolean {
        checkServiceConnected()
        return iRemoteService?.isLensCovered ?: false
    }

    override fun setSensingLedEnabled(enabled: Boolean) {
        checkServiceConnected()
        iRemoteService?.setSensingLedEnabled(enabled)
    }

    override fun getSensingLedEnabled(): Boolean {
        checkServiceConnected()
        return iRemoteService?.sensingLedEnabled ?: false
    }

    override fun sendDebugCommand(json: String) {
        checkServiceConnected()
        if (!getDeviceStatus().isAvailable) {
            throw IllegalStateException("Device not available")
        }
        iRemoteService?.sendDebugCommand(json)
    }

    /**
     * Blocks on the latch like getCameraVersion; the reply string is parsed as an index into
     * SensingStatus.
     */
    override fun getSensingStatus(): SensingStatus {
        checkServiceConnected()
        if (!getDeviceStatus().isAvailable) {
            throw IllegalStateException("Device not available")
        }
        var status = 0
        val latch = CountDownLatch(1)
        (iRemoteService ?: throw IllegalStateException("SFS not connected")).getSensingStatus(object : CountDownLatchListener.CountDownLatchListenerStub() {
            override fun onCompleted(result: String?) {
                Log.i(TAG, "onCompleted $result")
                mError = String.EMPTY
                result?.let {
                    status = result.toInt()
                }
                latch.countDown()
            }

            override fun onError(error: String?) {
                Log.d(TAG, "onError$error")
                error?.let {
                    mError = error.toString()
                }
                latch.countDown()
            }
        })
        latch.await()
        // The status is used as an index into the enum: a reply of "2" yields values()[2], a value
        // outside the range throws ArrayIndexOutOfBoundsException, and an error reply leaves 0,
        // the first entry.
        return SensingStatus.values()[status]
    }

    /**
     * Allowed when the device is available or is unavailable only because it needs an update. For
     * example, a status (false, NEED_UPDATE.ordinal) passes, while false with any other reason
     * throws.
     */
    override fun startFirmwareUpdate(parcelfd: ParcelFileDescriptor, length: Long, offset: Long):Int {
        checkServiceConnected()
        val deviceStatus = getDeviceStatus()
        if (!deviceStatus.isAvailable && deviceStatus.reason != UnavailableReason.NEED_UPDATE.ordinal) {
            throw IllegalStateException("Device not available")
        }
        var returnStatus = 0
        val latch = CountDownLatch(1)
        (iRemoteService ?: throw IllegalStateException("SFS not connected")).startFirmwareUpdate(parcelfd,length,offset,object : CountDownLatchListener.CountDownLatchListenerStub() {
            override fun onCompleted(result: String?) {
                Log.i(TAG, "onCompleted $result")
                mError = String.EMPTY
                latch.countDown()
            }

            override fun onError(error: String?) {
                Log.d(TAG, "onError $error")
                error?.let {
                    mError = error.toString()
                }
                latch.countDown()
            }
        })
        latch.await()
        return returnStatus
    }

    /**
     * Registers the firmware listener stub again before starting, so progress, error and
     * completion events reach firmwareUpdateListener during this update.
     */
    override fun startFirmwareUpdateTemp(fd:Int) {
        checkServiceConnected()
        val deviceStatus = getDeviceStatus()
        if (!deviceStatus.isAvailable && deviceStatus.reason != UnavailableReason.NEED_UPDATE.ordinal) {
            throw IllegalStateException("Device not available")
        }
        val latch = CountDownLatch(1)
        addFirmwareUpdateListener(iFirmwareUpdateListener)
        (iRemoteService ?: throw IllegalStateException("SFS not connected")).startFirmwareUpdateTemp(fd,object : CountDownLatchListener.CountDownLatchListenerStub() {
            override fun onCompleted(result: String?) {
                Log.i(TAG, "onCompleted $result")
                mError = String.EMPTY
                latch.countDown()
            }

            override fun onError(error: String?) {
                Log.d(TAG, "onError $error")
                error?.let {
                    mError = error.toString()
                }
                latch.countDown()
            }
        })
        latch.await()
    }

    /**
     * Allowed when the device is available or its reason is UPDATING; returns 0 if the reference
     * was cleared after the checks.
     */
    override fun getFirmwareUpdateProgress(): Int {
        checkServiceConnected()
        val deviceStatus = getDeviceStatus()
        if (!deviceStatus.isAvailable && deviceStatus.reason != UnavailableReason.UPDATING.ordinal) {
            throw IllegalStateException("Firmware update not in progress")
        }
        return iRemoteService?.firmwareUpdateProgress ?: 0
    }

    override fun factoryReset() {
        checkServiceConnected()
        if (!getDeviceStatus().isAvailable) {
            throw IllegalStateException("Device not available")
        }
        val latch = CountDownLatch(1)
        (iRemoteService ?: throw IllegalStateException("SFS not connected")).factoryReset(object : CountDownLatchListener.CountDownLatchListenerStub() {
            override fun onCompleted(result: String?) {
                Log.d(TAG, "onCompleted")
                mError = String.EMPTY
                latch.countDown()
            }

            override fun onError(error: String?) {
                Log.d(TAG, "onError$error")
                error?.let {
                    mError = error.toString()
                }
                latch.countDown()
            }
        })
        latch.await()
    }

    /**
     * Arguments are checked in order, and the first failing rule throws. For example, onDuty=500,
     * windowDuty=0, bRepeat=false, times=0 fails the times rule, and onDuty=200, offDuty=50 with
     * times=1 fails the 100 ms offDuty rule.
     */
    override fun setSensingLed(
        onDuty: Int,
        offDuty: Int,
        windowDuty: Int,
        bRepeat: Boolean,
        times: Int,
        bIgnoreLedEnabled: Boolean,
    ) {
        checkServiceConnected()
        if (!getDeviceStatus().isAvailable) {
            throw IllegalStateException("Device not available")
        }

        // onDuty=-1 skips every rule that requires onDuty != -1, but the 100 ms minimums below for
        // offDuty and windowDuty still apply.
        if (onDuty < -1) {
            throw IllegalArgumentException("onDuty value is " + onDuty + " shouldn't negative");
        }

        // The times and offDuty rules apply only when onDuty or windowDuty is positive, so
        // onDuty=0 with windowDuty=0 skips them.
        if (onDuty != -1 && (onDuty > 0 || windowDuty > 0) && !bRepeat && times <= 0) {
            throw IllegalArgumentException("time value is " + times + " and it should be greater then zero");
        }

        if (onDuty != -1 && (onDuty > 0 || windowDuty > 0) && offDuty < 0) {
            throw IllegalArgumentException("offDuty value is " + offDuty + " shouldn't negative");
        }

        if (onDuty != -1 && windowDuty < 0) {
            throw IllegalArgumentException("windowDuty value is " + windowDuty + " shouldn't negative");
        }

        // Zero is accepted as a value in each of these three rules; only values from 1 to 99 are
        // rejected.
        if (onDuty > 0 && onDuty < 100) {
            throw IllegalArgumentException("onDuty value is " + onDuty + " shouldn't less than 100ms");
        }

        if (offDuty > 0 && offDuty < 100) {
            throw IllegalArgumentException("offDuty value is " + offDuty + " shouldn't less than 100ms");
        }

        if (windowDuty > 0 && windowDuty < 100) {
            throw IllegalArgumentException("windowDuty value is " + windowDuty + " shouldn't less than 100ms");
        }

        val latch = CountDownLatch(1)
        (iRemoteService ?: throw IllegalStateException("SFS not connected")).setSensingLed(onDuty, offDuty, windowDuty, bRepeat, times, bIgnoreLedEnabled, object : CountDownLatchListener.CountDownLatchListenerStub() {
            override fun onCompleted(result: String?) {
                Log.i(TAG, "onCompleted result:" + result)
                latch.countDown()
            }

            override fun onError(error: String?) {
                Log.d(TAG, "onError error:" + error)
                latch.countDown()
            }
        })
        latch.await()
    }

    /**
     * Checks only that a remote reference is held, not whether the device is available; most
     * public calls pair it with a getDeviceStatus check.
     */
    private fun checkServiceConnected() {
        if (null == iRemoteService) {
            throw IllegalStateException("SFS not connected")
        }
    }

    fun addLensCoverListener(listener: ILensShutterListener) {
        iRemoteService?.addLensCoverListener(listener)
    }

    fun removeLensCoverListener(listener: ILensShutterListener) {
        iRemoteService?.removeLensCoverListener(listener)
    }

    /**
     * Always registers the class's own status stub, so it is the stub that
     * removeDeviceStatusListener later removes.
     */
    fun addDeviceStatusListener(listener: ISensingDeviceStatusListener) {
        iRemoteService?.addDeviceStatusListener(iSensingDeviceStatusListener)
    }

    fun removeDeviceStatusListener() {
        iRemoteService?.removeDevicestatusListener(iSensingDeviceStatusListener)
    }

    fun addSensingLedEnabledListener(listener: ISensingLedEnabledListener) {
        iRemoteService?.addSensingLedEnabledListener(listener)
    }

    fun addFirmwareUpdateListener(listener: IFirmwareUpdateListener) {
        iRemoteService?.addFirmwareUpdateListener(listener)
    }

    fun removeFirmwareUpdateListener(listener: IFirmwareUpdateListener) {
        iRemoteService?.removeFirmwareUpdateListener(listener)
    }
}
