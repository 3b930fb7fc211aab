/*
 * Serves one row of current weather through Android's content provider API and lets callers pick a
 * city through update. Each query stamps the shared queryTimeMillis, refreshes the location and
 * country-support state in the repository, then gets forecasts. It tries, in order, a fresh HTTP
 * cache entry, a stale entry up to 24 hours old, and the repository's last city and provider; only
 * then does it block on a network call. The stale and tentative paths start one background
 * refresh, held in delayedRequest and guarded by the provider's monitor, which notifies observers
 * of forecastsUri when the new data covers the query time. Repository fields (city, provider,
 * location, lastLocale, lastAvailabilityChecked, isUserSelected) carry state from one query to the
 * next.
 */
package com.draratro.dtv.weatherproxy

import android.content.ContentProvider
import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.util.Log

import com.draratro.dtv.weatherproxy.model.City
import com.draratro.dtv.weatherproxy.model.Forecasts
import com.draratro.dtv.weatherproxy.model.Location
import com.draratro.dtv.weatherproxy.model.RepositoryInterface
import com.draratro.dtv.weatherproxy.model.WeatherProxyRepository
import com.draratro.dtv.weatherproxy.net.DistributionLoader
import com.draratro.dtv.weatherproxy.net.WebApiClient

import java.util.Locale
import java.util.concurrent.TimeUnit

import kotlin.random.Random

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import okhttp3.CacheControl
import okhttp3.Response

class WeatherDataProvider : ContentProvider() {

    /**
     * Set in onCreate; getCurrentForecast returns an empty cursor while it is null.
     */
    private var apiClient: WebApiClient? = null

    /**
     * Supplies the supported-country list read in checkAvailability, where a null loader counts as
     * a failed lookup.
     */
    var distributionLoader: DistributionLoader? = null

    /**
     * Handle of the single pending background refresh, or null when none is scheduled. Reads and
     * writes happen under this provider's monitor; a non-null value makes updateForecastDelayed
     * ignore new requests.
     */
    var delayedRequest: Job? = null

    companion object {

        private const val TAG = "WeatherDataProvider"

        private const val AUTHORITY = "com.draratro.dtv.weatherproxy"
        private const val BASE_PATH_FORECASTS = "forecasts"
        private const val PATH_CURRENT = "$BASE_PATH_FORECASTS/current"
        private const val PATH_LOCATION = "location"

        private const val URI_BASE = "content://$AUTHORITY"
        /**
         * Both the background refresh and selectLocation notify observers on this base Uri.
         */
        internal val forecastsUri = Uri.parse("$URI_BASE/$BASE_PATH_FORECASTS")
        private val locationUri = Uri.parse("$URI_BASE/$PATH_LOCATION")

        const val KEY_CITY_NAME = "city_name"
        const val KEY_CITY_ID = "city_id"

        private const val MIME_TYPE_BASE =
            "vnd.android.cursor.dir/vnd.com.sony.dtv.weatherproxy.provider"
        private const val MIME_TYPE_FORECASTS = "${MIME_TYPE_BASE}.$BASE_PATH_FORECASTS"
        private const val MIME_TYPE_LOCATION = "${MIME_TYPE_BASE}.$PATH_LOCATION"

        /**
         * Location and supported countries are re-fetched at most once per this window of 10
         * hours.
         */
        private val TTL_AVAILABILITY = TimeUnit.HOURS.toMillis(10)
        /**
         * Upper bound, in milliseconds, for the random delay before a background refresh.
         */
        internal val MAX_FORECASTS_UPDATE_DELAY = TimeUnit.MINUTES.toMillis(10)
        private const val MAX_STALE_HOURS = 24

        private const val CODE_CURRENT = 1
        private const val CODE_LOCATION = 2
        /**
         * Only two paths match: CODE_CURRENT is served by query, and CODE_LOCATION by update and
         * getType.
         */
        private val uriMatcher = UriMatcher(UriMatcher.NO_MATCH).apply {
            addURI(AUTHORITY, PATH_CURRENT, CODE_CURRENT)
            addURI(AUTHORITY, PATH_LOCATION, CODE_LOCATION)
        }

        /**
         * This order is the cursor's column order; createRowData must handle every name here or it
         * throws.
         */
        private val forecastsColumns = arrayOf(
            KEY_CITY_NAME, "temperature_unit", "temperature_max",
            "temperature_min", "temperature_current",
            "precip_prob", "weather_description", "weather_image",
            "provider_name", "provider_message", "provider_image", "provider_pattern"
        )

        /**
         * Wall-clock milliseconds of the latest query, shared through the companion object. The
         * TTL check, the cache freshness check and the choice of daily and hourly entries all use
         * it as "now", including a background refresh that runs later.
         */
        internal var queryTimeMillis: Long = 0
    }

    /**
     * Returns false, which fails provider setup, when no context is attached.
     */
    override fun onCreate(): Boolean {
        return context?.let { context ->
            apiClient = WebApiClient(context)
            distributionLoader = DistributionLoader(context).apply { onCreate() }
            true
        } ?: false
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor {
        // Stamped first so every check during this query compares against the same instant.
        queryTimeMillis = System.currentTimeMillis()

        // Any other Uri, including the location path, throws.
        when (uriMatcher.match(uri)) {
            CODE_CURRENT -> return getCurrentForecast()
            else -> throw IllegalArgumentException("invalid URI $uri")
        }
    }

    /**
     * Every missing prerequisite returns the cursor with its columns but no rows.
     */
    private fun getCurrentForecast(): MatrixCursor {
        val cursor = MatrixCursor(forecastsColumns)

        val context = context ?: return cursor
        val repo = WeatherProxyRepository.get(context) ?: return cursor
        val apiClient = apiClient ?: return cursor

        // Must run before repo.location is read, because it may replace that location or clear it
        // to null.
        updateLocation(apiClient, repo)

        val location = repo.location ?: return cursor
        val forecasts = getForecasts(apiClient, repo, location.country) ?: return cursor

        // Stored together with the locale so getTentativeForecasts can reuse the city and provider
        // on a later query in the same locale.
        repo.city = forecasts.city
        repo.provider = forecasts.provider
        repo.lastLocale = Locale.getDefault().toString()

        createRowData(cursor.newRow(), forecasts)

        return cursor
    }

    private fun getForecasts(
        apiClient: WebApiClient,
        repository: RepositoryInterface,
        country: String
    ): Forecasts? {
        // Without a city there is nothing to ask for, so the query yields an empty cursor.
        val city = repository.city ?: return null
        // These locals shadow the delayedRequest field, which is why the field is reached below
        // through this@WeatherDataProvider.
        var delayedRequest = false
        var delay = 0L

        val forecasts = runBlocking {
            // first, try to get valid cache
            val cacheControlForOnlyCache = CacheControl.Builder()
                .onlyIfCached()
                .build()
            val onlyCache =
                apiClient.getForecasts(country, city.id, cacheControlForOnlyCache)
            // Fresh means the cache returned a body with a daily or hourly entry that covers the
            // query time.
            if (isWeatherAvailable(onlyCache?.body())) {
                Log.i(TAG, "cache is fresh")
                return@runBlocking onlyCache?.body()
            }

            // try to get stale cache if it may happen something wrong with API server
            val cacheControlForStaleCache = CacheControl.Builder()
                .onlyIfCached()
                .maxStale(MAX_STALE_HOURS, TimeUnit.HOURS)
                .build()
            val stale =
                apiClient.getForecasts(country, city.id, cacheControlForStaleCache)
            // A stale body is used only if it covers the query time and was received less than
            // MAX_STALE_HOURS before the query.
            if (isWeatherAvailable(stale?.body()) && isStaledCacheValid(stale!!.raw())) {
                Log.i(TAG, "cache is stale. request delayed update")
                delayedRequest = true
                // Spreads refreshes over [0, 10 min); for example 372000 ms waits 6.2 minutes.
                delay = Random.nextLong(MAX_FORECASTS_UPDATE_DELAY)
                return@runBlocking stale.body()
            }

            // reuse last city and provider if the locale is unchanged
            val tentativeForecasts = getTentativeForecasts(repository)
            if (tentativeForecasts != null) {
                Log.i(TAG, "returns tentative data and update asynchronously")
                delayedRequest = true
                return@runBlocking tentativeForecasts
            }

            // no cache or cache is older than MAX_STALE_HOURS,
            // or reset last location/city. get forecast data from server
            Log.i(TAG, "no cache or cache is outdated. request force update")
            // A direct fetch supersedes any pending refresh, so that refresh is cancelled and the
            // slot freed.
            synchronized(this@WeatherDataProvider) {
                this@WeatherDataProvider.delayedRequest?.cancel()
                this@WeatherDataProvider.delayedRequest = null
            }
            // Blocking fetch with the client's default cache control; a null response or body
            // gives an empty cursor.
            val network = apiClient.getForecasts(country, city.id)
            return@runBlocking network?.body()
        }
        // Scheduled after runBlocking returns, so the caller gets the cursor without waiting for
        // the refresh.
        if (delayedRequest) {
            // get latest data and notify to content observers
            updateForecastDelayed(apiClient, country, city.id, delay)
        }
        return forecasts
    }

    fun getTentativeForecasts(repository: RepositoryInterface): Forecasts? {
        val currentLocale = Locale.getDefault().toString()
        // Locale strings are compared as Locale.toString() gives them, e.g. "en_US"; after a
        // locale change the stored city is not reused.
        val city = if (currentLocale == repository.lastLocale) repository.city else null

        return city?.let { Forecasts(city, provider = repository.provider) }
    }

    /**
     * Converts the query time to seconds and checks it against each entry's inclusive start..end.
     * For example, queryTimeMillis 1700000000123 becomes 1700000000, which matches an entry
     * spanning 1699999200..1700002800.
     */
    fun isWeatherAvailable(forecasts: Forecasts?): Boolean {
        return forecasts?.run {
            val currentDate = queryTimeMillis / 1000
            daily.any { it.time.start <= currentDate && currentDate <= it.time.end }
                    || hourly.any { it.time.start <= currentDate && currentDate <= it.time.end }
        } ?: false
    }

    /**
     * The limit is 24 h = 86400000 ms; a response received 25 hours before the query fails the
     * check.
     */
    fun isStaledCacheValid(response: Response): Boolean {
        return queryTimeMillis - response.receivedResponseAtMillis < TimeUnit.HOURS.toMillis(
            MAX_STALE_HOURS.toLong()
        )
    }

    /**
     * Synchronized on the provider instance, the same monitor as the synchronized blocks, so
     * checking and setting delayedRequest is atomic.
     */
    @Synchronized
    private fun updateForecastDelayed(
        apiClient: WebApiClient,
        country: String,
        cityId: String,
        delay: Long
    ) {
        // Always get latest state of delayedRequest.
        // If it's scheduled execution is already set a timer to re-get forecasts,
        // do not change.
        if (delayedRequest != null) {
            Log.i(TAG, "scheduled update is already requested")
            return
        }
        // Runs in a new scope on the Default dispatcher that is not tied to any caller; only the
        // stored Job handle can cancel it.
        delayedRequest = CoroutineScope(Dispatchers.Default).launch {
            Log.i(TAG, "forecast update is scheduled for after ${delay}ms")
            delay(delay)

            // Request to API server
            val response = apiClient.getForecasts(country, cityId)
            if (response == null || response.body() == null) {
                Log.w(TAG, "scheduled forecast update failed")
                synchronized(this@WeatherDataProvider) {
                    // The identity check lets a job clear the field only while it is still the
                    // registered job, so a newer job is never dropped.
                    if (delayedRequest === coroutineContext[Job]) delayedRequest = null
                }
                return@launch
            }
            // Forecasts written to cache.
            // Then get valid data from cache.
            val cacheControl = CacheControl.Builder()
                .onlyIfCached()
                .build()
            // The cached copy is read back so the availability check applies to what later queries
            // will get.
            val forecasts = apiClient.getForecasts(country, cityId, cacheControl)
            if (isWeatherAvailable(forecasts?.body())) {
                // no error occurred and data is up to date
                Log.i(TAG, "scheduled forecast update succeeded")

                // Notify content change to all observers.
                context?.contentResolver?.notifyChange(forecastsUri, null, 0)
            } else {
                Log.w(TAG, "scheduled forecast update failed due to no valid data")
            }

            // Reset delayedRequest to enable to reschedule execution immediately.
            synchronized(this@WeatherDataProvider) {
                if (delayedRequest === coroutineContext[Job]) delayedRequest = null
            }
        }
    }

    private fun updateLocation(apiClient: WebApiClient, repository: RepositoryInterface) {
        runBlocking {
            // Null comes from an unsupported country, or from a failed check when no location was
            // stored; all state is then cleared and the query returns an empty cursor.
            val location = checkAvailability(apiClient, repository) ?: run {
                // reset state if not supported
                repository.city = null
                repository.provider = null
                repository.location = null
                repository.lastLocale = null
                return@runBlocking
            }

            // get city from current location coordinates if location is not user selected.
            if (location != repository.location && !repository.isUserSelected) {
                val cityResponse = apiClient.getCities(location)
                val city = cityResponse?.city
                // On failure repository.location stays as before, so the next query sees a changed
                // location and tries again.
                if (cityResponse != null && city != null) {
                    repository.city = city
                    repository.lastLocale = Locale.getDefault().toString()
                    repository.location = location
                } else {
                    Log.w(TAG, "failed to get city of location: $location")
                }
            } else {
                // Regard location is same if user selected location is set.
                repository.location = location
            }
        }
    }

    private fun checkAvailability(
        apiClient: WebApiClient,
        repository: RepositoryInterface
    ): Location? {
        // check both current country and country distribution to be available
        return runBlocking {
            // check previous location and time have elapsed to other check
            if (queryTimeMillis - repository.lastAvailabilityChecked < TTL_AVAILABILITY) {
                return@runBlocking repository.location
            }

            // Both requests run concurrently as children of runBlocking.
            val currentLocation = async { apiClient.getLocation() }
            val supportedCountry = async { distributionLoader?.getSupportedCountries() }

            // Returns before lastAvailabilityChecked is stamped, so the next query retries.
            val location = currentLocation.await() ?: run {
                Log.w(TAG, "failed to get location")
                return@runBlocking repository.location
            }
            // Stamped once the location succeeds, even if the supported-country lookup then fails.
            repository.lastAvailabilityChecked = queryTimeMillis

            val supported = supportedCountry.await() ?: run {
                Log.w(TAG, "failed to get supported country")
                return@runBlocking repository.location
            }

            if (location.country !in supported.supportedCountries) {
                Log.i(TAG, "country ${location.country} is not supported")
                return@runBlocking null
            }
            return@runBlocking location
        }
    }

    private fun createRowData(rowBuilder: MatrixCursor.RowBuilder, forecasts: Forecasts) {
        // pick the daily and hourly entries covering the query time
        val current = queryTimeMillis / 1000
        val today = forecasts.daily.firstOrNull { it.time.start <= current && current <= it.time.end }
        val now = forecasts.hourly.firstOrNull { it.time.start <= current && current <= it.time.end }
        // Hourly weather is preferred, with the daily entry as fallback.
        val weather = now?.weather ?: today?.weather

        forecastsColumns.forEach {
            when (it) {
                "temperature_unit" -> {
                    rowBuilder.add(it, forecasts.unitDefault)
                }
                KEY_CITY_NAME -> {
                    rowBuilder.add(it, forecasts.city.name)
                }
                "temperature_max" -> {
                    // Only "imperial" picks imperial values; any other unit falls back to metric.
                    // Max and min come from the daily entry, and the current temperature from the
                    // hourly entry.
                    val max = if (forecasts.unitDefault == "imperial") {
                        today?.temperature?.imperial?.max
                    } else {
                        today?.temperature?.metric?.max
                    }
                    rowBuilder.add(it, max)
                }
                "temperature_min" -> {
                    val min = if (forecasts.unitDefault == "imperial") {
                        today?.temperature?.imperial?.min
                    } else {
                        today?.temperature?.metric?.min
                    }
                    rowBuilder.add(it, min)
                }
                "temperature_current" -> {
                    val currentTemperature = if (forecasts.unitDefault == "imperial") {
                        now?.temperature?.imperial?.current
                    } else {
                        now?.temperature?.metric?.current
                    }
                    rowBuilder.add(it, currentTemperature)
                }
                "precip_prob" -> {
                    val prob = now?.precipProb ?: today?.precipProb
                    rowBuilder.add(it, prob)
                }
                "weather_description" -> {
                    rowBuilder.add(it, weather?.description)
                }
                "weather_image" -> {
                    rowBuilder.add(it, weather?.image)
                }
                "provider_name" -> {
                    rowBuilder.add(it, forecasts.provider?.name)
                }
                "provider_pattern" -> {
                    rowBuilder.add(it, forecasts.provider?.pattern)
                }
                "provider_message" -> {
                    rowBuilder.add(it, forecasts.provider?.message)
                }
                "provider_image" -> {
                    rowBuilder.add(it, forecasts.provider?.image)
                }
                else -> throw IllegalStateException("unhandled column value")
            }
        }
    }

    override fun getType(uri: Uri): String {
        return when (uriMatcher.match(uri)) {
            // For example the current path gives MIME_TYPE_FORECASTS followed by
            // ".forecasts/current".
            CODE_CURRENT -> "$MIME_TYPE_FORECASTS.$PATH_CURRENT"
            CODE_LOCATION -> MIME_TYPE_LOCATION
            else -> throw IllegalArgumentException("invalid URI $uri")
        }
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        throw UnsupportedOperationException()
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        when (uriMatcher.match(uri)) {
            CODE_LOCATION -> return selectLocation(values)
            else -> throw IllegalArgumentException("invalid URI $uri")
        }
    }

    /**
     * Needs both city_name and city_id; null values or a missing key return 0. An accepted
     * selection returns 1 even when the city is unchanged.
     */
    private fun selectLocation(values: ContentValues?): Int {
        val context = context ?: return 0

        val repository = WeatherProxyRepository.get(context)
        if (values != null) {
            val city = values.getAsString(KEY_CITY_NAME)?.let { name ->
                values.getAsString(KEY_CITY_ID)?.let { id -> City(id, name) }
            } ?: return 0

            // Marks the choice as the user's, so updateLocation stops replacing the city from
            // device coordinates.
            repository.isUserSelected = true
            if (repository.city != city) {
                repository.city = city
                // Observers are notified only when the city actually changes.
                context.contentResolver.notifyChange(forecastsUri, null, 0)
            }
            return 1
        }

        return 0
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        throw UnsupportedOperationException()
    }
}
