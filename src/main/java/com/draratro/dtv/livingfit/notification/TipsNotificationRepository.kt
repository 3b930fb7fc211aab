/*
 * Defines the fixed set of tips notifications and stores whether each was read in
 * LivingDecorPreference.deletedNotificationIds. getNotification looks up an entry by id, and each
 * entry reads and writes that preference itself.
 */
package com.draratro.dtv.livingfit.notification

import androidx.annotation.StringRes
import com.draratro.dtv.livingfit.R
import com.draratro.dtv.livingfit.model.LivingDecorPreference
import javax.inject.Inject

class TipsNotificationRepository @Inject constructor(livingDecorPreference: LivingDecorPreference)  {

    data class TipsNotificationEntry(
        val notificationId: Int,
        @StringRes val titleId: Int,
        @StringRes val descriptionId: Int,
        private val livingDecorPreference: LivingDecorPreference
    ) {
        fun markAsRead() {
            // Copies the stored list, appends the id and writes the whole list back; afterwards
            // isRead returns true for this entry.
            var list = livingDecorPreference.deletedNotificationIds.toMutableList()
            list.add(notificationId)
            livingDecorPreference.deletedNotificationIds = list
        }

        fun isRead(): Boolean = livingDecorPreference.deletedNotificationIds.contains(notificationId)
    }

    private val tipsNotification: List<TipsNotificationEntry> =
        listOf(TipsNotificationEntry(INTRODUCE_LIVING_DECOR_ID, R.string.tips_notification_title, R.string.tips_notification_description, livingDecorPreference))

    /**
     * Returns null for any other id, such as the default 0.
     */
    fun getNotification(notificationId: Int): TipsNotificationEntry? =
        tipsNotification.firstOrNull { notificationId == it.notificationId }

    companion object {
        const val INTRODUCE_LIVING_DECOR_ID : Int = 1
    }
}
