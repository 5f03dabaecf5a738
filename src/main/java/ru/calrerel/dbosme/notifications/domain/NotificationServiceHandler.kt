package ru.calrerel.dbosme.notifications.domain

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.calrerel.dbosme.notifications.api.data.model.IRemoteMessageData
import ru.calrerel.dbosme.notifications.api.domain.INotificationsManager

/**
 * Forwards push messages and new tokens to a manager that Koin resolves lazily on first use.
 */
class NotificationServiceHandler: KoinComponent {

    private val notificationsManager: INotificationsManager by inject()

    fun onMessageReceived(data: IRemoteMessageData) {
        notificationsManager.messageReceived(data)
    }

    fun onNewToken(token: String) {
        notificationsManager.saveTokenLocal(token)
    }
}
