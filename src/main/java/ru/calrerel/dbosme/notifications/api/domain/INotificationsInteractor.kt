/*
 * Declares the notification operations: setup, push token handling, read and unread marking, the
 * enable flag, single notifications, status reports and paged history. Every member except the
 * unread subscription is a suspend function, so callers need a coroutine.
 */
package ru.calrerel.dbosme.notifications.api.domain

import kotlinx.coroutines.flow.Flow
import ru.calrerel.dbosme.notifications.api.data.model.PushNotificationResponse
import ru.calrerel.dbosme.notifications.api.data.model.PushTokenResponse
import ru.calrerel.dbosme.notifications.api.data.model.Status

interface INotificationsInteractor {
    suspend fun initNotifications()
    suspend fun tryToGetNewFirebaseToken()
    suspend fun markNotificationAsRead(requestId: String)
    suspend fun sendPushToken(): PushTokenResponse
    suspend fun enableNotificationsOnServerLocal(enable: Boolean)
    suspend fun checkNotificationsEnabledOnServerLocal(): Boolean
    /**
     * The only non-suspending member; the emitted set itself may be null, so collectors must
     * handle null apart from empty.
     */
    fun subscribeOnUnreadNotificationsLocal(): Flow<Set<String>?>
    suspend fun getNotification(notificationId: String): PushNotificationResponse
    suspend fun sendNotificationStatus(notificationId: String, status: Status): Boolean
    suspend fun checkNotificationsEnabled()
    suspend fun enableNotifications(enable: Boolean): Boolean
    suspend fun markNotificationAsUnreadLocal(requestId: String)
    suspend fun saveTokenLocal(token: String)
    suspend fun getNotificationHistory(from: Int): List<NotificationHistoryElementModel>
}
