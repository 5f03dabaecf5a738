/*
 * Receives Firebase Cloud Messaging callbacks and forwards each incoming message, wrapped in
 * RemoteMessageData, and each new token to a NotificationServiceHandler, logging both through
 * Timber.
 */
package ru.calrerel.dbosme.notifications.domain

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import ru.calrerel.dbosme.notifications.data.RemoteMessageData
import timber.log.Timber

internal class NotificationsService : FirebaseMessagingService() {

    private lateinit var handler: NotificationServiceHandler

    override fun onCreate() {
        super.onCreate()
        // The handler is created here because the lateinit field must be set before the message
        // and token callbacks use it.
        handler = NotificationServiceHandler()
    }

    override fun onMessageReceived(message: RemoteMessage) {
        handler.onMessageReceived(RemoteMessageData(message))
        Timber.d(message.toString())
    }

    override fun onNewToken(token: String) {
        handler.onNewToken(token)
        Timber.d(token)
    }
}
