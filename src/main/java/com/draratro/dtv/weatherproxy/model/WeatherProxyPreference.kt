/*
 * Persists this repository's state in one private SharedPreferences file and holds no copies of
 * its own, so every getter reads the store directly. Every setter opens an editor, writes its
 * keys, then calls commit and apply on that same editor. Location and city are each split across
 * several keys and are rebuilt on read. Provider fields are stored one key each and always come
 * back wrapped in an object.
 */
package com.draratro.dtv.weatherproxy.model

import android.content.Context
import android.content.SharedPreferences

class WeatherProxyPreference(
    private val context: Context,
) : RepositoryInterface {
    /**
     * Reads as 0 until a value has been stored.
     */
    override var lastAvailabilityChecked: Long
        get() = pref.getLong(KEY_LAST_AVAILABILITY_CHECKED, 0L)
        set(value) {
            val editor = pref.edit()
            editor.putLong(KEY_LAST_AVAILABILITY_CHECKED, value)
            editor.commit()
            editor.apply()
        }

    override var lastLocale: String?
        get() = pref.getString(KEY_LAST_LOCALE, null)
        set(value) {
            val editor = pref.edit()
            editor.putString(KEY_LAST_LOCALE, value)
            editor.commit()
            editor.apply()
        }

    override var location: Location?
        get() {
            // The country key alone decides whether a location exists. If it is absent the result
            // is null, even when coordinates remain. Missing coordinates fall back to 0.0f.
            val country = pref.getString(KEY_COUNTRY, null) ?: return null
            val lat = pref.getFloat(KEY_LATITUDE, 0.0f)
            val lng = pref.getFloat(KEY_LONGITUDE, 0.0f)
            return Location(country, lat, lng)
        }
        set(value) {
            if (value != null) {
                val editor = pref.edit()
                editor.putString(KEY_COUNTRY, value.country)
                editor.putFloat(KEY_LATITUDE, value.latitude)
                editor.putFloat(KEY_LONGITUDE, value.longitude)
                editor.commit()
                editor.apply()
            } else {
                val editor = pref.edit()
                // Putting a null string removes the key, so the getter then returns null. The
                // coordinates are only reset to 0.0f.
                editor.putString(KEY_COUNTRY, null)
                editor.putFloat(KEY_LATITUDE, 0.0f)
                editor.putFloat(KEY_LONGITUDE, 0.0f)
                editor.commit()
                editor.apply()
            }
        }

    override var city: City?
        get() {
            // Both strings must be present. If either the id or the name is missing, the city
            // reads as null.
            val id = pref.getString(KEY_CITY_ID, null) ?: return null
            val name = pref.getString(KEY_CITY_NAME, null) ?: return null
            return City(id, name)
        }
        set(value) {
            if (value != null) {
                val editor = pref.edit()
                editor.putString(KEY_CITY_NAME, value.name)
                editor.putString(KEY_CITY_ID, value.id)
                editor.commit()
                editor.apply()
            } else {
                val editor = pref.edit()
                // Null values remove both keys, so the getter returns null afterwards.
                editor.putString(KEY_CITY_NAME, null)
                editor.putString(KEY_CITY_ID, null)
                editor.commit()
                editor.apply()
            }
        }

    /**
     * This getter never returns null. With nothing stored it yields a Provider whose four fields
     * are all null.
     */
    override var provider: Forecasts.Provider?
        get() =
            Forecasts.Provider(
                name = pref.getString(KEY_PROVIDER_NAME, null),
                message = pref.getString(KEY_PROVIDER_MESSAGE, null),
                image = pref.getString(KEY_PROVIDER_IMAGE, null),
                pattern = pref.getString(KEY_PROVIDER_PATTERN, null),
            )
        set(value) {
            // Assigning null writes null to all four keys, which removes them. Later reads then
            // give an all-null Provider rather than null.
            val editor = pref.edit()
            editor.putString(KEY_PROVIDER_NAME, value?.name)
            editor.putString(KEY_PROVIDER_MESSAGE, value?.message)
            editor.putString(KEY_PROVIDER_IMAGE, value?.image)
            editor.putString(KEY_PROVIDER_PATTERN, value?.pattern)
            editor.commit()
            editor.apply()
        }

    /**
     * False until explicitly stored.
     */
    override var isUserSelected: Boolean
        get() = pref.getBoolean(KEY_USER_SELECTED, false)
        set(value) {
            val editor = pref.edit()
            editor.putBoolean(KEY_USER_SELECTED, value)
            editor.commit()
            editor.apply()
        }

    /**
     * Looked up on every access, so each property always reads the same named file opened in
     * MODE_PRIVATE.
     */
    private val pref: SharedPreferences
        get() = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)

    companion object {
        // Renaming this file name or any key below leaves previously stored values unreadable
        // under the new name.
        private const val PREFERENCE_NAME = "weather_proxy"
        private const val KEY_LAST_AVAILABILITY_CHECKED = "last_availability_checked"
        private const val KEY_LAST_LOCALE = "last_locale"
        private const val KEY_COUNTRY = "country"
        private const val KEY_LATITUDE = "latitude"
        private const val KEY_LONGITUDE = "longitude"
        private const val KEY_CITY_NAME = "city_name"
        private const val KEY_CITY_ID = "city_id"
        private const val KEY_PROVIDER_NAME = "provider_name"
        private const val KEY_PROVIDER_MESSAGE = "provider_message"
        private const val KEY_PROVIDER_IMAGE = "provider_image"
        private const val KEY_PROVIDER_PATTERN = "provider_pattern"
        private const val KEY_USER_SELECTED = "user_selected"
    }
}
