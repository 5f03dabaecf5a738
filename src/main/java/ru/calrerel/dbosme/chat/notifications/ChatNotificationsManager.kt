package ru.calrerel.dbosme.chat.notifications

import android.app.PendingIntent
import android.content.Context
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import ru.calrerel.dbosme.chat.R
import ru.calrerel.dbosme.chat.api.notifications.IChatNotificationsManager
import ru.calrerel.dbosme.chat.api.notifications.NotificationContent
import ru.calrerel.dbosme.navigation.api.INotificationsNavigationHandler

/**
 * Notifications about new chat messages: one channel and one notification, whose tap opens the chat through
 * navigationClass.
 */
class ChatNotificationsManager(
    private val context: Context,
    private val navigationClass: INotificationsNavigationHandler,
) : IChatNotificationsManager {

    override fun getChatNotificationContent(contentText: String, context: Context) = NotificationContent(
        contentText = contentText,
        pendingIntent = PendingIntent.getActivity(
            context,
            NOTIFICATION_ID,
            navigationClass.getNavigateToChatIntent(context),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        ),
        channelId = CHANNEL_ID,
        channelName = context.getString(R.string.chat_channel_name),
        notificationId = NOTIFICATION_ID
    )

    override fun showNotification(content: NotificationContent) {
        val manager = NotificationManagerCompat.from(context)
        manager.createNotificationChannel(
            NotificationChannelCompat.Builder(content.channelId, NotificationManagerCompat.IMPORTANCE_HIGH)
                .setName(content.channelName)
                .build()
        )
        val notification = NotificationCompat.Builder(context, content.channelId)
            .setSmallIcon(R.drawable.ic_notifications_small)
            .setContentText(content.contentText)
            .setContentIntent(content.pendingIntent)
            .setAutoCancel(true)
            .build()
        manager.notify(content.notificationId, notification)
    }

    override fun cancelNotification(notificationId: Int) {
        NotificationManagerCompat.from(context).cancel(notificationId)
    }

    private companion object {
        const val CHANNEL_ID = "chat"
        const val NOTIFICATION_ID = 3001
    }
}
