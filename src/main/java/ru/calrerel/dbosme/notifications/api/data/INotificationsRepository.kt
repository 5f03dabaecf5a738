/*
 * Declares the suspending data-layer contract for push notifications: registering a device push
 * token, reading and switching the push setting, marking a notification's status, fetching one
 * notification, and paging through notification history.
 */
package ru.calrerel.dbosme.notifications.api.data

import ru.calrerel.dbosme.notifications.api.data.model.PushNotificationResponse
import ru.calrerel.dbosme.notifications.api.data.model.PushTokenEnabledRequest
import ru.calrerel.dbosme.notifications.api.data.model.PushTokenResponse
import ru.calrerel.dbosme.notifications.api.data.model.SavePushTokenRequest
import ru.calrerel.dbosme.notifications.api.data.model.Status
import ru.calrerel.dbosme.notifications.api.domain.NotificationHistoryElementModel

interface INotificationsRepository {

    suspend fun savePushToken(pushTokenRequest: SavePushTokenRequest): PushTokenResponse

    /**
     * The device identifier is nullable here.
     */
    suspend fun checkPushesEnabled(deviceId: String?): Boolean

    suspend fun setPushesEnabled(pushTokenEnabledRequest: PushTokenEnabledRequest): Boolean

    suspend fun setNotificationStatus(notificationId: String, status: Status): Boolean

    suspend fun getNotification(notificationId: String): PushNotificationResponse

    /**
     * Takes a starting position and returns domain history elements rather than the raw API
     * response.
     */
    suspend fun getNotificationHistory(from: Int): List<NotificationHistoryElementModel>

}
