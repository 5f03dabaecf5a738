/*
 * Implements INotificationsRepository by handing each call to NotificationsApi. Most methods
 * return either the response's result flag or the response itself, unchanged. Only the history
 * call combines sources: it reads the organization id from OrganizationStorage, fetches a page
 * from the API and checks NotificationStorage for unread ids. No state is kept in this class
 * between calls.
 */
package ru.calrerel.dbosme.notifications.data

import ru.calrerel.dbosme.core.storage.NotificationStorage
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.notifications.api.data.INotificationsRepository
import ru.calrerel.dbosme.notifications.api.data.NotificationsApi
import ru.calrerel.dbosme.notifications.api.data.model.MtsPushStatus
import ru.calrerel.dbosme.notifications.api.data.model.NotificationHistoryResponse
import ru.calrerel.dbosme.notifications.api.data.model.PushNotificationResponse
import ru.calrerel.dbosme.notifications.api.data.model.PushTokenEnabledRequest
import ru.calrerel.dbosme.notifications.api.data.model.PushTokenResponse
import ru.calrerel.dbosme.notifications.api.data.model.SavePushTokenRequest
import ru.calrerel.dbosme.notifications.api.data.model.Status
import ru.calrerel.dbosme.notifications.api.domain.NotificationHistoryElementModel

class NotificationsRepository(
    private val api: NotificationsApi,
    private val storage: NotificationStorage,
    private val organizationStorage: OrganizationStorage
) : INotificationsRepository {
    override suspend fun checkPushesEnabled(deviceId: String?): Boolean {
        return api.checkPushesEnabled(id = deviceId).result
    }

    override suspend fun getNotification(notificationId: String): PushNotificationResponse {
        return api.getNotification(notificationId)
    }

    /**
     * The from argument goes to the API unchanged, alongside the organization id that is current
     * at the time of the call.
     */
    override suspend fun getNotificationHistory(from: Int): List<NotificationHistoryElementModel> {
        val organizationId = organizationStorage.organizationId
        val response: NotificationHistoryResponse =
            api.getNotificationHistory(organizationId, from)
        // The unread flag is decided locally: an entry is unread only if its requestId is in this
        // stored collection. An empty collection marks every returned entry as read.
        val unreadIds = storage.getUnreadNotificationsIds()
        return response.content.map {
            NotificationHistoryElementModel(
                it,
                unreadIds.contains(it.requestId)
            )
        }
    }

    override suspend fun savePushToken(request: SavePushTokenRequest): PushTokenResponse {
        return api.savePushToken(mtsPushTokenRequest = request)
    }

    override suspend fun setNotificationStatus(notificationId: String, status: Status): Boolean {
        // The Status is sent as its toString() text, wrapped in the push-status body model.
        return api.setNotificationStatus(
            notificationId = notificationId,
            status = MtsPushStatus(status.toString())
        ).result
    }

    override suspend fun setPushesEnabled(request: PushTokenEnabledRequest): Boolean {
        return api.setPushesEnabled(pushTokenRequest = request).result
    }
}
