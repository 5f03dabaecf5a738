/*
 * Holds what a notification needs: text, tap intent, channel id and name, and id.
 */
package ru.calrerel.dbosme.chat.api.notifications

import android.app.PendingIntent

class NotificationContent(
    val contentText: String,
    val pendingIntent: PendingIntent,
    val channelId: String,
    val channelName: String,
    val notificationId: Int
)
