/*
 * Routes notification-history actions. Opening details sends a navigation request whose bundle is
 * built by NotificationDetailsFragment from the element. Marking a notification as read passes a
 * true NotificationReadContract result to setResultAtPreviousEntry.
 */
package ru.calrerel.dbosme.navigation.notifications

import ru.calrerel.dbosme.framework.utils.parentInterfaceImpl
import ru.calrerel.dbosme.navigation.BaseNavigator
import ru.calrerel.dbosme.navigation.api.NavigationType
import ru.calrerel.dbosme.navigation.api.OnNavigationListener
import ru.calrerel.dbosme.notifications.api.domain.NotificationHistoryElementModel
import ru.calrerel.dbosme.notifications.details.NotificationDetailsFragment
import ru.calrerel.dbosme.notifications.history.NotificationsHistoryFragment
import ru.calrerel.dbosme.notifications.history.NotificationsHistoryNavigator

class NotificationsHistoryNavigatorImpl(
    private val fragment: NotificationsHistoryFragment
) : BaseNavigator(), NotificationsHistoryNavigator {

    /**
     * Taken from parentInterfaceImpl rather than from the context, and cast when the navigator is
     * built; the cast throws if that object is not an OnNavigationListener.
     */
    private val onNavigationListener: OnNavigationListener =
        fragment.parentInterfaceImpl as OnNavigationListener

    override fun showDetails(element: NotificationHistoryElementModel) {
        onNavigationListener.onNavigation(
            type = NavigationType.NOTIFICATIONS_HISTORY_TO_NOTIFICATION_DETAILS,
            bundle = NotificationDetailsFragment.getStartBundle(element)
        )
    }

    override fun onNotificationRead() {
        setResultAtPreviousEntry(fragment, NotificationReadContract.createResult(true))
    }
}
