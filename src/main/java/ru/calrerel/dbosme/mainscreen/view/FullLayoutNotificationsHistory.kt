/*
 * Callback that takes the notification history models handed up by the notifications UI and opens
 * the history screen with that same list.
 */
package ru.calrerel.dbosme.mainscreen.view

import ru.calrerel.dbosme.notifications.api.domain.NotificationHistoryElementModel

internal class FullLayoutNotificationsHistory(
    private val fragment: MainScreenFragment
) : (List<NotificationHistoryElementModel>) -> Unit {

    override fun invoke(models: List<NotificationHistoryElementModel>) {
        fragment.navigator.navigateToNotificationsHistory(models)
    }
}
