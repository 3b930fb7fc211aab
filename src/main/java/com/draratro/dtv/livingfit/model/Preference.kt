/*
 * Wraps one named, private SharedPreferences file behind typed protected getters and one
 * type-dispatching setter for subclasses. Every access reopens the file by name through the
 * context. The constructor warms that file on an IO coroutine so later reads are less likely to
 * wait on the first load.
 */
package com.draratro.dtv.livingfit.model

import android.content.Context
import android.content.SharedPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

abstract class Preference(private val context: Context, private val preferenceName: String) {

    init {
        // Loads the preferences file in the background ahead of first use
        CoroutineScope(Dispatchers.IO).launch {
            getSharedPref()
        }
    }

    /**
     * Removes every key in this file, written asynchronously by apply; open so subclasses can add
     * their own cleanup.
     */
    open fun clear() {
        getSharedPref().edit().clear().apply()
    }

    /**
     * The platform holds these listeners weakly, so the caller must keep its own reference.
     */
    protected fun registerChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        getSharedPref().registerOnSharedPreferenceChangeListener(listener)
    }

    protected fun unregisterChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        getSharedPref().unregisterOnSharedPreferenceChangeListener(listener)
    }

    protected fun getString(key: String, defValue: String?): String? {
        return getSharedPref().getString(key, defValue)
    }

    protected fun getStringSet(key: String, defValue: Set<String>?): Set<String>? {
        return getSharedPref().getStringSet(key, defValue)
    }

    protected fun getInt(key: String, defValue: Int): Int {
        return getSharedPref().getInt(key, defValue)
    }

    protected fun getLong(key: String, defValue: Long): Long {
        return getSharedPref().getLong(key, defValue)
    }

    protected fun getBoolean(key: String, defValue: Boolean): Boolean {
        return getSharedPref().getBoolean(key, defValue)
    }

    protected fun setPreference(key: String, value: Any?) {
        getSharedPref().edit().let {
            // Null removes the key, and unsupported types leave the editor untouched. A set with
            // any non-String element throws before anything is applied.
            when (value) {
                is Boolean -> it.putBoolean(key, value)
                is Int -> it.putInt(key, value)
                is Long -> it.putLong(key, value)
                is String -> it.putString(key, value)
                is Set<*> -> it.putStringSet(key, value.map { element -> element as String }.toMutableSet())
                null -> it.remove(key)
                else -> it
            }
        }.apply()
    }

    /**
     * The platform caches the instance per name, so repeated calls stay cheap.
     */
    private fun getSharedPref(): SharedPreferences {
        return context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE)
    }
}
