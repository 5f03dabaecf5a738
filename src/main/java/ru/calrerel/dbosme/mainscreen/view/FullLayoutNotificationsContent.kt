/*
 * Composable that renders the main screen notifications from the state's update id and statuses,
 * and routes the history action to navigation through FullLayoutNotificationsHistory.
 */
package ru.calrerel.dbosme.mainscreen.view

import androidx.compose.runtime.Composable
import ru.calrerel.dbosme.mainscreen.view.notifications.MainScreenNotifications

internal class FullLayoutNotificationsContent(
    private val state: MainScreenViewModel.MainViewState,
    private val fragment: MainScreenFragment
) {

    @Composable
    operator fun invoke() {
        MainScreenNotifications.Render(
            notificationsUpdateId = state.notificationsUpdateId,
            notifications = state.notificationIsUpdateStatuses,
            onOpenHistory = FullLayoutNotificationsHistory(fragment)
        )
    }
}
