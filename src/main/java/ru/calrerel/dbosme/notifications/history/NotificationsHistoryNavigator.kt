/*
 * Navigation the history fragment delegates: opening an item's details and handling a read
 * notification.
 */
package ru.calrerel.dbosme.notifications.history

import ru.calrerel.dbosme.notifications.api.domain.NotificationHistoryElementModel

interface NotificationsHistoryNavigator {

    fun showDetails(item: NotificationHistoryElementModel)

    fun onNotificationRead()

}
