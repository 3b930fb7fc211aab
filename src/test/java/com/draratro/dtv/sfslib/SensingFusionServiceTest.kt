/*
 * Runs the sensing-service client library under Robolectric. provideSensingService starts a
 * StandInSensingService and registers its binder for bind intents on one component. connected and
 * connectedDevice then connect a client and idle the main looper so the connection callback runs
 * before any call is made. The tests then drive samples, parameters, device status, lens and
 * firmware callbacks through that connection. The last test instead declares the component
 * unbindable and expects a Rejected event.
 */
package com.draratro.dtv.sfslib

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.os.ParcelFileDescriptor
import com.draratro.dtv.sensingfusionservice.DeviceStatus
import org.json.JSONObject
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.draratro.dtv.sensingfusionservice.SensingFusionService as StandInSensingService

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SensingFusionServiceTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * The same component is used for the bind intents registered below and for
     * declareComponentUnbindable in the rejection test, so both refer to what the library binds
     * to.
     */
    private val component = ComponentName(
        SensingFusionServiceImpl.GESTURE_PACKAGE_NAME, SensingFusionServiceImpl.GESTURE_CLASS_NAME
    )

    /** The TV provides the sensing service: binds for its two actions reach the stand-in. */
    private fun provideSensingService() {
        val service = Robolectric.setupService(StandInSensingService::class.java)
        for (action in listOf("IsensingFusion", "ISensingDevice")) {
            val intent = Intent(action).setComponent(component).setPackage(app.packageName)
            // The shadow looks up binds by intent, so each registered intent must equal the
            // client's one in action, component and package. Both binders come from the one
            // service instance.
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, component, service.onBind(intent))
        }
    }

    /**
     * Bind callbacks wait on the main looper, so running its queued tasks delivers them before the
     * assertions that follow.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun connected(): SensingFusionService {
        provideSensingService()
        val sfs = SensingFusionService.getInstance(app)
        val events = mutableListOf<SensingFusionService.ConnectionEvent>()
        sfs.connect { events += it }
        idle()
        // Exactly one Connected event must arrive after idling; a Rejected event or a second event
        // fails the helper before any test body runs.
        assertEquals(listOf(SensingFusionService.ConnectionEvent.Connected), events)
        return sfs
    }

    @Test
    fun connectSubscribeAndReceiveSamples() {
        val sfs = connected()
        val batches = mutableListOf<List<String>>()
        sfs.subscribeSamples(
            "key", opt = ReadSampleOpt.create(sampleTypes = listOf(TYPE_FACE_POSITION, TYPE_PRESENCE)),
            callback = { batches += it }
        )
        idle()
        // single() fails unless the callback ran exactly once, and the batch must list one JSON
        // sample per requested type, in the order of sampleTypes.
        assertEquals(listOf(TYPE_FACE_POSITION, TYPE_PRESENCE), batches.single().map { JSONObject(it).getString("type") })
        sfs.unsubscribeSamples("key")
        // An empty last error shows that neither subscribe nor unsubscribe recorded a failure,
        // unlike the unknown-parameter case in the next test.
        assertEquals("", sfs.getLastError())
        sfs.disconnect()
    }

    @Test
    fun parametersRoundTripAndErrorReply() {
        val sfs = connected()
        sfs.setParameter(PARAM_PROXIMITY_WARNING_THRESHOLD, 2.5)
        sfs.setParameters(PARAM_GESTURE_DETECTING_TIME_MS to 500, PARAM_CAMERA_INPUT_DEGRADED to true)
        // Only the two requested names come back, each with the type it was set with. Map equality
        // compares values with equals, so 500 must come back as an Int, not a Long, and 2.5 as a
        // Double.
        assertEquals(
            mapOf(PARAM_PROXIMITY_WARNING_THRESHOLD to 2.5, PARAM_GESTURE_DETECTING_TIME_MS to 500),
            sfs.getParameters(listOf(PARAM_PROXIMITY_WARNING_THRESHOLD, PARAM_GESTURE_DETECTING_TIME_MS))
        )
        assertEquals(true, sfs.getParameter(PARAM_CAMERA_INPUT_DEGRADED))
        // An unknown name does not throw; the failure shows only through getLastError afterwards.
        sfs.getParameter("noSuchParameter")
        assertEquals("unknown parameter: noSuchParameter", sfs.getLastError())
    }

    private fun connectedDevice(): SensingFusionDeviceService {
        provideSensingService()
        val device = SensingFusionDeviceService.getInstance(app)
        device.connect {}
        idle()
        return device
    }

    @Test
    fun deviceStatusAndNeedUpdateReason() {
        val device = connectedDevice()
        assertTrue(device.getDeviceStatus().isAvailable)
        val statuses = mutableListOf<DeviceStatus>()
        device.deviceStatusObserver = { statuses += it }
        // The reason is sent as the enum's ordinal, so DeviceStatus is compared with an Int. The
        // observer has its entry right after the call, with no idle in between.
        device.sendDebugCommand("""{"available":false,"reason":${UnavailableReason.NEED_UPDATE.ordinal}}""")
        assertEquals(listOf(DeviceStatus(false, UnavailableReason.NEED_UPDATE.ordinal)), statuses)
        // While the device is unavailable for NEED_UPDATE, getDeviceId throws
        // IllegalStateException carrying that reason's message instead of returning an id.
        assertEquals("Need to update firmware", assertThrows(IllegalStateException::class.java) { device.getDeviceId() }.message)
    }

    @Test
    fun firmwareUpdateAndLensCallbacks() {
        val device = connectedDevice()
        val covered = mutableListOf<Boolean>()
        device.isLensCoveredObserver = { covered += it }
        device.sendDebugCommand("""{"lensCovered":true}""")
        assertEquals(listOf(true), covered)
        assertTrue(device.isLensCovered())

        val events = mutableListOf<Any>()
        device.firmwareUpdateListener = object : FirmwareUpdateListener {
            override fun onCompleted() { events += "completed" }
            override fun onError() { events += "error" }
            override fun onProgress(progressPercentage: Int) { events += progressPercentage }
        }
        val image = File.createTempFile("firmware", ".bin").apply { writeBytes(ByteArray(20000)) }
        // The service reads and closes the descriptor it receives.
        device.startFirmwareUpdate(ParcelFileDescriptor.open(image, ParcelFileDescriptor.MODE_READ_ONLY), 20000, 0)
        // For a 20000-byte image the listener gets 40, 81 and 100, then completion, all before
        // startFirmwareUpdate returns, since nothing idles the looper here.
        assertEquals(listOf<Any>(40, 81, 100, "completed"), events)
        assertEquals(100, device.getFirmwareUpdateProgress())
    }

    @Test
    fun absentServiceIsReportedAsRejected() {
        // With the bind failing, idling delivers Rejected, and calls that need the connection,
        // such as isAvailable, throw IllegalStateException.
        shadowOf(app).declareComponentUnbindable(component)
        val sfs = SensingFusionService.getInstance(app)
        val events = mutableListOf<SensingFusionService.ConnectionEvent>()
        sfs.connect { events += it }
        idle()
        assertEquals(listOf(SensingFusionService.ConnectionEvent.Rejected), events)
        assertThrows(IllegalStateException::class.java) { sfs.isAvailable() }
    }
}
