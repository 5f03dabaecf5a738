/*
 * Adapts a Firebase RemoteMessage to IRemoteMessageData. Each getter reads from the wrapped
 * message whenever it is accessed, so the values always reflect that message.
 */
package ru.calrerel.dbosme.notifications.data

import com.google.firebase.messaging.RemoteMessage
import ru.calrerel.dbosme.notifications.api.data.model.IRemoteMessageData

class RemoteMessageData(
    private val remoteMessage: RemoteMessage
) : IRemoteMessageData {
    override val collapseKey: String?
        get() = remoteMessage.collapseKey
    override val data: Map<String, String>
        get() = remoteMessage.data
    override val from: String?
        get() = remoteMessage.from
    override val messageId: String?
        get() = remoteMessage.messageId
    override val messageType: String?
        get() = remoteMessage.messageType
    /**
     * Built once, on first access. It stays null when the message has no notification payload;
     * otherwise it wraps the payload in RemoteNotificationData.
     */
    override val notification: IRemoteMessageData.Notification? by lazy {
        remoteMessage.notification?.run { RemoteNotificationData(this) }
    }
    override val originalPriority: Int
        get() = remoteMessage.originalPriority
    override val to: String?
        get() = remoteMessage.to
    override val ttl: Int
        get() = remoteMessage.ttl
}
