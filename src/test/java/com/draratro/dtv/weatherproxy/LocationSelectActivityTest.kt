package com.draratro.dtv.weatherproxy

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.leanback.widget.VerticalGridView
import com.draratro.dtv.weatherproxy.model.City
import com.draratro.dtv.weatherproxy.model.WeatherProxyPreference
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.StandInServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LocationSelectActivityTest {
    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        server = StandInServer(StandInServer.DEFAULT_PORT, StandInServer.defaultDataDir()).start()
        // an installed app has a version name (the user agent and the data loader's config carry it)
        RuntimeEnvironment.getApplication().let { shadowOf(it.packageManager).getInternalMutablePackageInfo(it.packageName).versionName = "1.0" }
        Robolectric.setupContentProvider(WeatherDataProvider::class.java, "com.draratro.dtv.weatherproxy")
    }

    @After
    fun tearDown() {
        server.stop()
    }

    private fun titles(list: VerticalGridView, expected: List<String>) {
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            val shown = (0 until list.childCount).map { title(list.getChildAt(it)) }
            if (shown == expected) return
            if (System.currentTimeMillis() > deadline) assertEquals(expected, shown)
            Thread.sleep(20)
        }
    }

    private fun title(view: View) = view.findViewById<TextView>(R.id.location_item_title).text.toString()

    @Test
    fun picksALocationLevelByLevel() {
        val activity = Robolectric.buildActivity(LocationSelectActivity::class.java).setup().get()
        val list = activity.findViewById<VerticalGridView>(R.id.location_select_list_view)
        val root = listOf("New York", "California", "Illinois")
        titles(list, root)

        list.getChildAt(1).performClick()
        titles(list, listOf("Los Angeles", "San Francisco"))
        // Back goes up a level, with the area that was opened selected
        activity.onBackPressed()
        titles(list, root)
        assertEquals(1, list.selectedPosition)

        list.getChildAt(1).performClick()
        titles(list, listOf("Los Angeles", "San Francisco"))
        list.getChildAt(1).performClick()
        assertTrue(activity.isFinishing)
        val deadline = System.currentTimeMillis() + 5_000
        while (WeatherProxyPreference(activity).city == null && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertEquals(City("5391959", "San Francisco"), WeatherProxyPreference(activity).city)
    }
}
