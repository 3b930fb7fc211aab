/*
 * Watches a weather content provider for changes and reads its current forecast. start() registers
 * this observer for the provider's base URI and everything under it, and stop() removes it;
 * isStarted makes repeated calls harmless. onChange() runs on the main looper and passes only
 * forecast URIs to the listener. The listener can then call getForecast(), which queries off the
 * main thread and maps the first row's columns into a Forecast.
 */
package com.draratro.dtv.livingfit.model.info

import android.content.Context
import android.content.UriMatcher
import android.database.ContentObserver
import android.database.Cursor
import android.net.Uri
import android.os.Handler
import android.os.Looper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WeatherContentObserver : ContentObserver(Handler(Looper.getMainLooper())) {

    interface ContentChangedListener {
        /**
         * The empty default body lets implementers leave the method out.
         */
        fun onForecastChanged() {}
    }

    var contentChangedListener: ContentChangedListener? = null
    private var isStarted = false

    override fun onChange(selfChange: Boolean, uri: Uri?) {
        super.onChange(selfChange, uri)
        // The matcher knows only the authority with the single path forecasts; any other URI gives
        // NO_MATCH and is ignored.
        val match = matcher.match(uri)
        when (match) {
            CODE_FORECAST -> contentChangedListener?.onForecastChanged()
            else -> return
        }
    }

    fun start(context: Context) {
        if (!isStarted) {
            // notifyForDescendants is true, so changes on any path under the base URI reach
            // onChange.
            context.contentResolver.registerContentObserver(baseUri, true, this)
            isStarted = true
        }
    }

    fun stop(context: Context) {
        if (isStarted) {
            context.contentResolver.unregisterContentObserver(this)
            isStarted = false
        }
    }

    /**
     * The cursor is closed by use, and only the first row is read. The result is null when there
     * is no cursor or no row.
     */
    suspend fun getForecast(context: Context): Forecast? = withContext(Dispatchers.Default) {
        context.contentResolver.query(forecastUri, null, null, null)?.use { c ->
            return@withContext if (c.moveToFirst()) Forecast(
                cityName = c.cursorToString("city_name"),
                temperatureUnit = c.cursorToString("temperature_unit"),
                temperatureMax = c.cursorToFloat("temperature_max"),
                temperatureMin = c.cursorToFloat("temperature_min"),
                temperatureCurrent = c.cursorToFloat("temperature_current"),
                precipProb = c.cursorToInt("precip_prob"),
                weatherDescription = c.cursorToString("weather_description"),
                weatherImage = c.cursorToString("weather_image"),
                providerName = c.cursorToString("provider_name"),
                providerMessage = c.cursorToString("provider_message"),
                providerImage = c.cursorToString("provider_image"),
                providerPattern = c.cursorToString("provider_pattern")
            ) else null
        }
        // Reached only when query() returned no cursor.
        null
    }

    /**
     * A missing column (index -1) gives null instead of throwing.
     */
    private fun Cursor.cursorToString(columnName: String): String? =
        getColumnIndex(columnName).run {
            if (this >= 0)
                getString(this)
            else null
        }

    private fun Cursor.cursorToFloat(columnName: String): Float? =
        getColumnIndex(columnName).run {
            // The index check covers absent columns, and isNull lets a NULL value reach Forecast
            // as null rather than as a number.
            if (this >= 0 && !isNull(this)) {
                getFloat(this)
            } else null
        }

    private fun Cursor.cursorToInt(columnName: String): Int? =
        getColumnIndex(columnName).run {
            if (this >= 0 && !isNull(this)) {
                getInt(this)
            } else null
        }

    companion object {
        private const val SCHEME = "content://"
        private const val AUTHORITY = "com.draratro.dtv.weatherproxy"
        private const val PATH_FORECAST = "forecasts"

        private const val CODE_FORECAST = 1

        private val baseUri = Uri.parse("$SCHEME$AUTHORITY/")
        /**
         * One segment deeper than the forecasts path registered in the matcher.
         */
        internal val forecastUri = Uri.parse("$SCHEME$AUTHORITY/$PATH_FORECAST/current")

        private val matcher = UriMatcher(UriMatcher.NO_MATCH).apply {
            addURI(AUTHORITY, PATH_FORECAST, CODE_FORECAST)
        }
    }
}
