/*
 * Holds the bell's state as two lists, history and status notices, each replaced by its own action
 * through the base class's reducer. Loads start from onUpdateIdChanged, which acts only on a new
 * non-null id and remembers the last one it saw. History reloads on every new id, and notices
 * reload on the first id or when asked. onNoticesRead clears the notices locally and then reports
 * them read.
 */
package ru.calrerel.dbosme.mainscreen.view.notifications

import ru.calrerel.dbosme.core.data.BaseAction
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.core.data.BaseViewState
import ru.calrerel.dbosme.notifications.api.domain.INotificationsInteractor
import ru.calrerel.dbosme.notifications.api.domain.IStatusesInteractor
import ru.calrerel.dbosme.notifications.api.domain.NotificationHistoryElementModel
import ru.calrerel.dbosme.notifications.presentation.model.Status
import ru.calrerel.dbosme.notifications.presentation.model.StatusReadRequestModel
import ru.calrerel.dbosme.notifications.presentation.model.mapToPresentation

/**
 * The main screen's bell: the first page of notification history, whether any of it is unread,
 * and the application status notices still to be read.
 */
class MainScreenNotificationsViewModel(
    private val notificationsInteractor: INotificationsInteractor,
    private val statusesInteractor: IStatusesInteractor,
) : BaseStateViewModel<MainScreenNotificationsViewModel.ViewState, MainScreenNotificationsViewModel.Action>(ViewState()) {

    /**
     * Null until the first non-null id arrives, which is how the first load is told apart.
     */
    private var lastUpdateId: Long? = null

    data class ViewState(
        val history: List<NotificationHistoryElementModel> = emptyList(),
        val notices: List<Status> = emptyList(),
    ) : BaseViewState {
        val hasUnread: Boolean get() = notices.isNotEmpty() || history.any { it.isUnread }
    }

    sealed class Action : BaseAction {
        class ShowHistory(val history: List<NotificationHistoryElementModel>) : Action()
        class ShowNotices(val notices: List<Status>) : Action()
    }

    /**
     * Each action replaces one list and keeps the other, so history and notices can arrive in
     * either order.
     */
    override fun onUpdateState(viewAction: Action): ViewState = when (viewAction) {
        is Action.ShowHistory -> state.copy(history = viewAction.history)
        is Action.ShowNotices -> state.copy(notices = viewAction.notices)
    }

    /** Reloads when the main screen gives a new update id; statuses only when asked to. */
    fun onUpdateIdChanged(updateId: Long?, updateStatuses: Boolean) {
        // For example, ids 3 then 3 again do nothing the second time, whatever the flag.
        if (updateId == null || updateId == lastUpdateId) return
        val first = lastUpdateId == null
        lastUpdateId = updateId
        launchWithIgnoreException {
            sendAction(Action.ShowHistory(notificationsInteractor.getNotificationHistory(0)))
        }
        // Example: a first id 3 with false loads both lists; a later id 4 with false reloads
        // history only, and with true reloads both.
        if (first || updateStatuses) loadNotices()
    }

    private fun loadNotices() = launchWithIgnoreException {
        val statuses = statusesInteractor.getStatusList().mapToPresentation().statuses
        // Active statuses come before archived ones, and only those flagged for notification are
        // kept.
        sendAction(Action.ShowNotices((statuses.active + statuses.archive).filter { it.notification }))
    }

    /** Marks the shown status notices read on the bank and hides them. */
    fun onNoticesRead() {
        val ids = state.notices.map { it.requestId }
        // With nothing shown, no request is sent.
        if (ids.isEmpty()) return
        // The list is cleared before the request starts, so the notices vanish at once whatever
        // the request returns.
        sendAction(Action.ShowNotices(emptyList()))
        launchWithIgnoreException { statusesInteractor.readStatus(StatusReadRequestModel(ids)) }
    }
}
