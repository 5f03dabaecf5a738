/*
 * Contract to build NotificationContent from text and a Context, show it, and cancel it by
 * notification id.
 */
package ru.calrerel.dbosme.chat.api.notifications

import android.content.Context

interface IChatNotificationsManager {

    fun getChatNotificationContent(contentText: String, context: Context): NotificationContent

    fun showNotification(content: NotificationContent)

    fun cancelNotification(notificationId: Int)

}
