/*
 * Keeps the list of deleted notification ids as one comma-separated string in the
 * "living_decor_preference" store.
 */
package com.draratro.dtv.livingfit.model

import android.content.Context

import javax.inject.Inject

class LivingDecorPreference @Inject constructor(context: Context) :
    Preference(context, "living_decor_preference") {

    companion object {
        private const val KEY_NOTIFICATION_DELETED_NOTIFICATION_IDS = "notification_deleted_notification_ids"
    }

    var deletedNotificationIds: List<Int>
        get() {
            val value = getString(KEY_NOTIFICATION_DELETED_NOTIFICATION_IDS, null)
            // A missing or empty value both read as an empty list.
            return if (value.isNullOrEmpty()) {
                emptyList()
            } else {
                // "3,17" becomes [3, 17]; any piece that is not an integer makes toInt throw
                // NumberFormatException.
                value.split(",").map { it.toInt() }
            }
        }
        set(value) {
            // An empty list is written as "", which the getter reads back as empty.
            val string = value.joinToString(",")
            setPreference(KEY_NOTIFICATION_DELETED_NOTIFICATION_IDS, string)
        }
}
