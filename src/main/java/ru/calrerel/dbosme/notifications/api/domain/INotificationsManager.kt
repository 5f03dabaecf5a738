/*
 * Declares push handling: receiving tokens and messages, showing notifications, and the enable
 * flag. Only enableNotifications and checkNotificationsEnabledOnServerLocal suspend; the rest are
 * plain calls.
 */
package ru.calrerel.dbosme.notifications.api.domain

import ru.calrerel.dbosme.notifications.api.data.model.IRemoteMessageData
import ru.calrerel.dbosme.notifications.api.data.model.PushModel

interface INotificationsManager {
    fun tokenReceived(token: String)
    fun messageReceived(message: IRemoteMessageData)
    suspend fun enableNotifications(enable: Boolean): Boolean
    fun removeFirebaseToken()
    suspend fun checkNotificationsEnabledOnServerLocal(): Boolean
    fun areNotificationsEnabledOnDevice(): Boolean
    fun saveTokenLocal(token: String)
    fun showNotification(model: PushModel)
    fun showFirebaseNotification(message: IRemoteMessageData)
}
