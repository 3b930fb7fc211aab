/*
 * Reaches a weather service (forecasts, cities, location hierarchy) and a location service through
 * Retrofit, with JSON decoded by kotlinx.serialization. Both services share the cached OkHttp
 * client; each gets its own interceptor that puts its base URL's folder back in front of request
 * paths. Every public call goes through execute, which runs the blocking Retrofit call on the IO
 * dispatcher. getForecasts returns the whole Response, so the caller can see the status code. The
 * other calls return only the body, which Retrofit leaves null for an unsuccessful status.
 */
package com.draratro.dtv.weatherproxy.net

import android.content.Context
import android.util.Log

import com.draratro.dtv.weatherproxy.R
import com.draratro.dtv.weatherproxy.model.Cities
import com.draratro.dtv.weatherproxy.model.Forecasts
import com.draratro.dtv.weatherproxy.model.Location
import com.draratro.dtv.weatherproxy.model.Locations
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory

import java.io.File
import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json

import okhttp3.Cache
import okhttp3.CacheControl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient

import retrofit2.Call
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Weather and location web APIs over one OkHttp client with a disk cache, so forecasts can be
 * read back with only-if-cached. Every call returns null when the request or decoding fails.
 */
class WebApiClient(context: Context) {
    companion object {
        private const val TAG = "WebApiClient"
        private const val CACHE_DIR = "weather_proxy_http"
        /**
         * The disk cache is capped at 1 MiB, and OkHttp evicts the least recently used entries
         * beyond that.
         */
        private const val CACHE_SIZE = 1024L * 1024L
        private const val HEADER_USER_AGENT = "User-Agent"
        private const val HEADER_CACHE_CONTROL = "Cache-Control"
        private const val PARAM_COUNTRY = "country"
        private const val PARAM_PARENT = "parent"
        private const val PARAM_CITY = "city"
        private const val PARAM_LATITUDE = "latitude"
        private const val PARAM_LONGITUDE = "longitude"
    }

    private val userAgent = UserAgent.getDefaultUserAgent(context)

    /**
     * The per-service clients come from newBuilder, so they share this client's cache and
     * connection pool.
     */
    private val client = OkHttpClient.Builder()
        .cache(Cache(File(context.cacheDir, CACHE_DIR), CACHE_SIZE))
        .build()

    /**
     * ignoreUnknownKeys lets replies carry fields the model classes do not declare without failing
     * the decode.
     */
    private val json = Json { ignoreUnknownKeys = true }

    private val weatherService =
        createService(context.getString(R.string.weather_base_url), WeatherService::class.java)
    private val locationService =
        createService(context.getString(R.string.location_base_url), LocationService::class.java)

    private fun <T> createService(baseUrl: String, service: Class<T>): T {
        // The services' paths start with "/", which Retrofit resolves from the host root; the
        // base URL's folder is put back in front, so one host can serve both APIs.
        val folder = baseUrl.toHttpUrl().encodedPath.removeSuffix("/")
        val serviceClient = client.newBuilder().addInterceptor { chain ->
            val request = chain.request()
            // For a base URL path of "/api/v1/", the folder is "/api/v1", so a request path
            // "/forecasts" is sent as "/api/v1/forecasts".
            val url = request.url.newBuilder().encodedPath(folder + request.url.encodedPath).build()
            chain.proceed(request.newBuilder().url(url).build())
        }.build()
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(serviceClient)
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .build()
            .create(service)
    }

    /**
     * A null cacheControl sends no Cache-Control header. With an only-if-cached value, a cache
     * miss comes back from OkHttp as a 504 Response, not as null.
     */
    suspend fun getForecasts(
        country: String,
        cityId: String,
        cacheControl: CacheControl? = null
    ): Response<Forecasts>? = execute {
        weatherService.getForecasts(
            headers(cacheControl),
            mapOf(PARAM_COUNTRY to country, PARAM_CITY to cityId)
        )
    }

    /**
     * The location request sends only the User-Agent header, because it never takes a
     * cache-control value.
     */
    suspend fun getLocation(): Location? =
        execute { locationService.getLocation(mapOf(HEADER_USER_AGENT to userAgent)) }?.body()

    suspend fun getCities(location: Location): Cities? = execute {
        weatherService.getCities(
            headers(null),
            mapOf(
                PARAM_COUNTRY to location.country,
                PARAM_LATITUDE to location.latitude.toString(),
                PARAM_LONGITUDE to location.longitude.toString()
            )
        )
    }?.body()

    suspend fun getLocations(country: String, id: String?): Locations? = execute {
        val options = mutableMapOf(PARAM_COUNTRY to country)
        // The parent parameter is sent only when an id is given, so a null id queries the country
        // without a parent.
        id?.let { options[PARAM_PARENT] = it }
        weatherService.getLocations(headers(null), options)
    }?.body()

    // Retrofit rejects null header values, so only the headers that are set go in.
    private fun headers(cacheControl: CacheControl?): Map<String, String?> =
        mutableMapOf<String, String?>(HEADER_USER_AGENT to userAgent).apply {
            cacheControl?.let { put(HEADER_CACHE_CONTROL, it.toString()) }
        }

    /**
     * Only IOException and SerializationException are turned into null; any other exception
     * reaches the caller.
     */
    private suspend fun <T> execute(call: () -> Call<T>): Response<T>? =
        withContext(Dispatchers.IO) {
            try {
                call().execute()
            } catch (e: IOException) {
                Log.w(TAG, "request failed. e: $e")
                null
            } catch (e: SerializationException) {
                Log.w(TAG, "response decode failed. e: $e")
                null
            }
        }
}
