/*
 * Keeps each theme's guide close times as strings under one string-set key in a shared preferences
 * DataStore; saving reads the list, trims it at the limit, appends, then rewrites the whole set.
 */
package com.draratro.dtv.livingfit.theme.common.model

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringSetPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

val Context.themePreference: DataStore<Preferences> by preferencesDataStore(name = "theme_preference")

class ThemePreferenceDataStore(
    private val context: Context,
    themeId: String
) {
    // The theme id prefixes the key, so themes keep separate lists in one file.
    private val keyGuideClosedTimes = stringSetPreferencesKey("${themeId}_guide_closed_times")

    suspend fun setGuideClosedTimes(value: Long, maxSize: Int) {
        val list = getGuideClosedTimes().toMutableList()
        // Drop the oldest entry once the limit is reached
        if (list.size >= maxSize) {
            // With maxSize 3 and stored [5, 2, 9], sorting gives [2, 5, 9] and 2 is removed before
            // appending.
            list.sort()
            list.removeAt(0)
        }

        list.add(value)

        // As a set, a repeated time is stored only once.
        val set = list.map { it.toString() }.toSet()
        context.themePreference.edit {
            it[keyGuideClosedTimes] = set
        }
    }

    suspend fun getGuideClosedTimes(): List<Long> {
        // first() returns the current snapshot rather than observing later changes.
        return context.themePreference.data.map {
            it[keyGuideClosedTimes]?.map { v ->
                v.toLong()
            }.orEmpty()
        }.first()
    }

    suspend fun clearGuideClosedTimes() {
        context.themePreference.edit {
            it.remove(keyGuideClosedTimes)
        }
    }
}
