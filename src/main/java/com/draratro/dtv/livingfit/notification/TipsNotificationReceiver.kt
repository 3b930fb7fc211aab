/*
 * Posts one tips notification after boot, an app update or a locale change, and handles taps on
 * its button by opening MainActivity, dismissing the notification and recording it as read.
 * onReceive injects the repository first, then does the work in a coroutine on
 * Dispatchers.Default. sendNotification creates the channel and posts the notification built by
 * createNotification. That notification's button holds a PendingIntent from createPendingIntent,
 * which broadcasts ACTION_OPEN_NOTIFICATION and the entry id back to this same receiver. Read
 * state is kept in the repository entries, so once the button is used, later boot, update or
 * locale broadcasts post nothing.
 */
package com.draratro.dtv.livingfit.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.drawable.Icon
import androidx.annotation.VisibleForTesting
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.draratro.dtv.livingfit.MainActivity
import com.draratro.dtv.livingfit.R
import com.draratro.dtv.livingfit.di.InjectionUtil
import com.draratro.dtv.livingfit.thememigration.ThemeMigrationWorker
import com.draratro.dtv.notification.SonyNotificationExtender
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TipsNotificationReceiver : BroadcastReceiver() {

    companion object {
        /**
         * Used both when creating the channel and in Notification.Builder, so the two must stay
         * equal.
         */
        private const val CHANNEL_ID = "tips_notification"
        private const val CHANNEL_NAME = "livingfit_tips_notification"
        /**
         * Set only on the broadcast that the notification's button sends; the
         * ACTION_OPEN_NOTIFICATION branch of the when in onReceive matches it.
         */
        private const val ACTION_OPEN_NOTIFICATION = "com.draratro.dtv.livingfit.notification.TIPS_OPEN"
        private const val INTENT_EXTRA_SENT_NOTIFICATION =
                "com.draratro.dtv.livingfit.extra.notification"
    }

    /**
     * Filled by the inject call at the start of onReceive; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    @Inject lateinit var tipsNotificationRepository: TipsNotificationRepository

    override fun onReceive(context: Context, intent: Intent) {
        // Must run before the coroutine below, because every branch reads
        // tipsNotificationRepository.
        InjectionUtil.androidInjector(context).inject(this)
        if (intent.action == Intent.ACTION_MY_PACKAGE_REPLACED) {
            // An update moves the themes an older version kept in the data directory.
            WorkManager.getInstance(context).enqueue(OneTimeWorkRequest.from(ThemeMigrationWorker::class.java))
        }
        // The preference reads and writes run off the main thread, and onReceive returns before
        // this block finishes.
        CoroutineScope(Dispatchers.Default).launch {
            when (intent.action) {
                // Post the tips notification unless the user has already opened it
                Intent.ACTION_BOOT_COMPLETED,
                Intent.ACTION_MY_PACKAGE_REPLACED,
                Intent.ACTION_LOCALE_CHANGED -> {
                    // A missing entry gives null, and null == true is false, so sendNotification
                    // still runs but posts nothing because it looks the entry up again.
                    if (tipsNotificationRepository.getNotification(
                                    TipsNotificationRepository.INTRODUCE_LIVING_DECOR_ID
                            )
                                    ?.isRead() == true
                    ) {
                        return@launch
                    }
                    sendNotification(context)
                }
                ACTION_OPEN_NOTIFICATION -> {
                    // createPendingIntent stores INTRODUCE_LIVING_DECOR_ID (1) here. Without the
                    // extra the value is 0, which matches no entry, so markAsRead below is
                    // skipped.
                    val notificationId =
                            intent.getIntExtra(
                                    INTENT_EXTRA_SENT_NOTIFICATION,
                                    0
                            )
                    // The activity is started before the notification is cancelled and marked
                    // read, so a tap opens the app even if the repository lookup later fails.
                    startLivingDecor(context)
                    cancelNotification(context, notificationId)
                    tipsNotificationRepository.getNotification(notificationId)?.markAsRead()
                }
            }
        }
    }

    @VisibleForTesting
    fun sendNotification(context: Context) {
        // Without a NotificationManager, nothing is posted and no channel is made.
        val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
                        ?: return
        // IMMUTABLE_MIN keeps the notification low in the shade; creating a channel whose id
        // already exists does not add a second one.
        val channel =
                NotificationChannel(
                        CHANNEL_ID,
                        CHANNEL_NAME,
                        NotificationManager.IMPORTANCE_MIN,
                )
        notificationManager.createNotificationChannel(channel)
        // The entry id (1) is also used as the notification id, so cancelNotification with that id
        // removes this notification.
        tipsNotificationRepository
                .getNotification(TipsNotificationRepository.INTRODUCE_LIVING_DECOR_ID)
                ?.let { notificationManager.notify(it.notificationId, createNotification(context, it)) }
    }

    private fun createNotification(
            context: Context,
            tipsNotification: TipsNotificationRepository.TipsNotificationEntry
    ): Notification {
        val action =
                Notification.Action.Builder(
                                Icon.createWithResource(context, 0),
                                context.getString(R.string.open_app_button),
                                createPendingIntent(context, ACTION_OPEN_NOTIFICATION)
                        )
                        .build()
        val extender =
                SonyNotificationExtender().apply {
                    setPriority(0)
                    setCategory("category_context_tips")
                }
        // The channel with CHANNEL_ID must exist before posting, which sendNotification ensures.
        return Notification.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(context.getString(tipsNotification.titleId))
                .setContentText(context.getString(tipsNotification.descriptionId))
                .setStyle(
                        Notification.BigPictureStyle()
                                .bigPicture(
                                        BitmapFactory.decodeResource(
                                                context.resources,
                                                R.drawable.tips_notification_thumbnail
                                        )
                                )
                )
                .addAction(action)
                .apply { extend(extender) }
                .build()
    }

    private fun createPendingIntent(context: Context, action: String): PendingIntent {
        val intent =
                Intent(context, this::class.java).apply {
                    this.action = action
                    this.putExtra(
                            INTENT_EXTRA_SENT_NOTIFICATION,
                            TipsNotificationRepository.INTRODUCE_LIVING_DECOR_ID
                    )
                }
        // The request code is the entry id. FLAG_UPDATE_CURRENT replaces the extras of an earlier
        // PendingIntent with the same code, and FLAG_IMMUTABLE stops the sender from changing the
        // intent.
        return PendingIntent.getBroadcast(
                context,
                TipsNotificationRepository.INTRODUCE_LIVING_DECOR_ID,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    @VisibleForTesting
    fun startLivingDecor(context: Context) {
        val intent =
                Intent(context, MainActivity::class.java).apply {
                    this.action = Intent.ACTION_VIEW
                    // A receiver Context is not an Activity, so the launch needs a new task.
                    this.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    // Tells MainActivity that the launch came from the notification.
                    putExtra("com.draratro.dtv.livingfit.trigger", "notification")
                }
        context.startActivity(intent)
    }

    @VisibleForTesting
    fun cancelNotification(context: Context, notificationId: Int) {
        val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
                        ?: return
        // Removes the posted notification whose id matches; the id comes from the intent extra.
        notificationManager.cancel(notificationId)
    }
}
