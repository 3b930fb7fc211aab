/*
 * Tests WeatherDataProvider's current-forecast query, its location update and its country
 * availability check against a StandInServer serving a per-test temporary copy of the server data.
 * setUp copies the data, starts the server, clears the base url property, gives the package a
 * version name, registers the provider and registers an observer. That observer queues every URI
 * notified under the authority. queryAfterRefresh models the provider's two-step answer: a first
 * row that names the city without temperatures, a notification on forecasts, then a full row. The
 * tests build on it to check the detected city, a city change and a move to another country.
 */
package com.draratro.dtv.weatherproxy

import android.app.Application
import android.content.ContentValues
import android.database.ContentObserver
import android.net.Uri
import com.draratro.dtv.weatherproxy.model.WeatherProxyPreference
import java.nio.file.Files
import java.nio.file.Path
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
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
class WeatherDataProviderTest {
    private val authority = "com.draratro.dtv.weatherproxy"
    private val current = Uri.parse("content://$authority/forecasts/current")
    /**
     * A getter, so each use reads the application of the test that is running.
     */
    private val context get() = RuntimeEnvironment.getApplication()
    /**
     * A blocking queue, so a test can wait for a notification with poll and a timeout.
     */
    private val notified = LinkedBlockingQueue<Uri>()
    private lateinit var data: Path
    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        // a copy of the stand-in data, so that a test can move the device to another country
        data = Files.createTempDirectory("weather-data")
        val source = StandInServer.defaultDataDir()
        // Files.walk lists a directory before its contents, so each directory is created by
        // Files.copy before its files are copied. The root is skipped because the temp directory
        // already exists.
        Files.walk(source).filter { it != source }.forEach { Files.copy(it, data.resolve(source.relativize(it).toString())) }
        // The server serves the copy, so a test that rewrites a file changes only its own data.
        server = StandInServer(StandInServer.DEFAULT_PORT, data).start()
        // the data loader's urls: the stand-in server above, whatever another test set before
        System.clearProperty("csx.info.base.url")
        // an installed app has a version name (the user agent and the data loader's config carry it)
        context.let { shadowOf(it.packageManager).getInternalMutablePackageInfo(it.packageName).versionName = "1.0" }
        Robolectric.setupContentProvider(WeatherDataProvider::class.java, authority)
        context.contentResolver.registerContentObserver(Uri.parse("content://$authority/"), true,
            object : ContentObserver(null) {
                override fun onChange(selfChange: Boolean, uri: Uri?) {
                    notified.add(uri!!)
                }
            })
    }

    @After
    fun tearDown() {
        server.stop()
    }

    /**
     * Returns the first row as column name to string value, or null when the cursor is empty. use
     * closes the cursor, and !! fails the test if the provider returns no cursor at all.
     */
    private fun query(): Map<String, String?>? =
        context.contentResolver.query(current, null, null, null, null)!!.use { c ->
            if (c.moveToFirst()) c.columnNames.associateWith { c.getString(c.getColumnIndexOrThrow(it)) } else null
        }

    /** The first answer names the city only; the refresh in the background then notifies and fills the cache. */
    private fun queryAfterRefresh(): Map<String, String?>? {
        val tentative = query()
        // !! fails here if the first answer has no row at all.
        assertNull(tentative!!["temperature_current"])
        // On timeout poll returns null, whose toString is "null", so a missing notification fails
        // this comparison rather than throwing.
        assertEquals("content://$authority/forecasts", notified.poll(10, TimeUnit.SECONDS).toString())
        return query()!!.also { assertEquals(tentative["city_name"], it["city_name"]) }
    }

    @Test
    fun currentForecastIsForTheDetectedCity() {
        val row = queryAfterRefresh()!!
        assertEquals("New York City", row["city_name"])
        assertEquals("imperial", row["temperature_unit"])
        // Values are read with getString, so numbers compare as text, e.g. "41.0".
        assertEquals("41.0", row["temperature_current"])
        assertEquals("46.4", row["temperature_max"])
        assertEquals("Clear", row["weather_description"])
        assertEquals("A", row["provider_pattern"])
    }

    @Test
    fun locationUpdateChangesTheCityAndNotifiesOnlyOnChange() {
        queryAfterRefresh()
        val values = ContentValues().apply {
            put("city_id", "4887398")
            put("city_name", "Chicago")
        }
        val location = Uri.parse("content://$authority/location")
        // The update reports one row changed.
        assertEquals(1, context.contentResolver.update(location, values, null, null))
        assertEquals("content://$authority/forecasts", notified.poll(1, TimeUnit.SECONDS).toString())
        // The same city again still reports one row, but no notification may follow within 200 ms.
        assertEquals(1, context.contentResolver.update(location, values, null, null))
        assertNull(notified.poll(200, TimeUnit.MILLISECONDS))

        // The changed city again gives a first answer without temperatures, as queryAfterRefresh
        // expects.
        val row = queryAfterRefresh()!!
        assertEquals("Chicago", row["city_name"])
        assertEquals("Cloudy", row["weather_description"])
    }

    @Test
    fun movingToAnUnsupportedCountryClearsTheForecast() {
        assertNotNull(queryAfterRefresh())
        // The location source now gives country BR.
        Files.writeString(data.resolve("location/geoip.json"), """{"country":"BR","latitude":-23.55,"longitude":-46.63}""")
        // the availability check runs again once its 10 hours are over
        WeatherProxyPreference(context).lastAvailabilityChecked = 0

        // An empty answer: query returns null when the cursor has no row.
        assertNull(query())
        assertNull(WeatherProxyPreference(context).city)
    }
}
