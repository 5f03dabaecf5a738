/*
 * Drives a two-page notifications screen: page 0 shows the paged notification history and page 1
 * shows the status list. Input from the UI arrives through onViewEvent, which starts coroutine
 * loads. Each result becomes an Action given to sendAction, and onUpdateState folds that Action
 * into the next immutable ViewState. The page-0 loads keep their Job fields so that a new full
 * load can cancel any running one, and paginationJob also stops page requests from overlapping.
 * One-shot signals such as navigation and read notices go out through the event field instead of
 * the state.
 */
package ru.calrerel.dbosme.notifications.history

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.calrerel.dbosme.core.common.SingleLiveEvent
import ru.calrerel.dbosme.core.data.BaseAction
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.core.data.BaseViewState
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenType
import ru.calrerel.dbosme.framework.compose.components.toErrorScreenType
import ru.calrerel.dbosme.notifications.api.domain.INotificationsInteractor
import ru.calrerel.dbosme.notifications.api.domain.IStatusesInteractor
import ru.calrerel.dbosme.notifications.api.domain.NotificationHistoryElementModel
import ru.calrerel.dbosme.notifications.presentation.model.StatusListModel
import ru.calrerel.dbosme.notifications.presentation.model.StatusReadRequestModel
import ru.calrerel.dbosme.notifications.presentation.model.Statuses
import ru.calrerel.dbosme.notifications.presentation.model.mapToPresentation

/**
 * When initialElements is non-null it is shown as content at once and no first history request is
 * made; null starts a full-screen load instead.
 */
internal class NotificationsHistoryViewModel(
    private val notificationInteractor: INotificationsInteractor,
    private val statusesInteractor: IStatusesInteractor,
    initialElements: List<NotificationHistoryElementModel>?
) :
    BaseStateViewModel<NotificationsHistoryViewModel.ViewState, NotificationsHistoryViewModel.Action>(
        ViewState.PageInformation.Loading
    ) {

    private var paginationJob: Job? = null
    private var historyJob: Job? = null
    private var statusesJob: Job? = null

    /**
     * Set once the status list reports unread notifications, and copied into every new Content so
     * that a reload keeps the unread marker; only onReadNotification resets it.
     */
    private var hasUnreadStatuses = false

    init {
        with(initialElements) {
            if (this == null) {
                loadHistory(refresh = false)
            } else {
                sendAction(Action.ShowInformationContent(this))
            }
        }
        // Runs in both init branches, so the unread check is made even when the initial elements
        // came in ready.
        getAndUpdateUnreadStatuses()
    }

    val event: SingleLiveEvent<Event> = SingleLiveEvent()

    private fun getAndUpdateUnreadStatuses() {
        launchWithIgnoreException {
            val statuses = statusesInteractor.getStatusList()
            // Only a positive count switches the flag on; a count of zero leaves it untouched, so
            // this call never clears it.
            if (statuses.countNotifications > 0) {
                hasUnreadStatuses = true
                sendAction(Action.ShowUnreadStatuses)
            }
        }
    }

    /**
     * Fires the event and the server call each time an unread item is displayed. After the call
     * returns, the 2000 ms wait keeps the unread indicator visible before the local copy is
     * flipped.
     */
    private fun handleItemDisplayed(item: NotificationHistoryElementModel) {
        if (item.isUnread) {
            event.value = Event.NotificationRead
            launchWithIgnoreException {
                notificationInteractor.markNotificationAsRead(item.requestId)
                delay(UNREAD_INDICATOR_DISAPPEAR_DELAY)
                // If the state has left Content in the meantime, for example a reload showing the
                // loader, markAsReadInContent returns without changing anything.
                markAsReadInContent(item.requestId)
            }
        }
    }

    private fun loadHistory(refresh: Boolean) {
        // Cancelling all three jobs first stops a late page or status response from landing on top
        // of the fresh first page.
        historyJob?.cancel()
        statusesJob?.cancel()
        paginationJob?.cancel()

        if (!refresh) {
            sendAction(Action.ShowInformationLoader)
        } else {
            // During a refresh the current list stays visible with the refresh indicator.
            // Pagination is disabled so that scrolling cannot request an offset based on the list
            // about to be replaced.
            sendAction(Action.ShowInformationSwipeToRefresh)
            sendAction(Action.DisableInformationPagination)
        }

        // The retry given here calls loadHistory(false), so even a failed swipe-to-refresh retries
        // with the full-screen loader.
        historyJob = viewModelScope.launch(handlerExceptionWithRetry(
            { e, retry ->
                sendAction(Action.ShowInformationError(e.toErrorScreenType(), retry))
            },
            { loadHistory(false) }
        )
        ) {
            // Offset 0 asks for the first page, and the result replaces the whole list through
            // ShowInformationContent.
            val history = notificationInteractor.getNotificationHistory(
                0
            )
            sendAction(Action.ShowInformationContent(history))
        }
    }

    private fun loadNextPage() {
        // A non-null paginationJob means a page request is in flight, so repeated scroll triggers
        // are dropped.
        if (paginationJob != null) return
        val content = (state as? ViewState.PageInformation.Content) ?: return
        // The offset is the count of loaded items: with 40 items shown the request starts at 40,
        // and the result is appended after them.
        val offset = content.content.size
        sendAction(Action.ShowInformationPaginationLoader)
        paginationJob = viewModelScope.launch(
            handlerExceptionWithRetry(
                { e, retry ->
                    sendAction(Action.ShowInformationPaginationError(retry))
                },
                ::loadNextPage
            )
        ) {
            try {
                val history =
                    notificationInteractor.getNotificationHistory(
                        offset
                    )
                sendAction(
                    Action.AppendInformationElements(history)
                )
            } finally {
                // Clearing the field in finally, which also runs on cancel or failure, reopens the
                // guard for the next scroll trigger or the retry.
                paginationJob = null
            }
        }
    }

    /**
     * statusesJob is kept so that loadHistory can cancel this load; the error state's callback is
     * loadStatuses itself.
     */
    private fun loadStatuses() {
        sendAction(Action.ShowStatusesLoader)
        statusesJob = viewModelScope.launch(handlerException {
            sendAction(Action.ShowStatusesError)
        }) {
            val response = statusesInteractor.getStatusList()
            sendAction(Action.ShowStatusesContent(response.mapToPresentation()))
        }
    }

    private fun markAsReadInContent(requestId: String) {
        val currentContent = (state as? ViewState.PageInformation.Content) ?: return
        val updatedContent = currentContent.content.map {
            if (it.requestId == requestId) {
                it.copy(isUnread = false)
            } else {
                it
            }
        }
        sendAction(Action.ReplaceInformationContent(updatedContent))
    }

    /**
     * Positions match PAGER_POSITION_INFORMATION and PAGER_POSITION_STATUSES, and any other value
     * is ignored. Every switch to page 0 reloads history from offset 0, and every switch to page 1
     * fetches the statuses again.
     */
    private fun onPagerPositionChanged(pagerPosition: Int, refresh: Boolean = false) {
        when (pagerPosition) {
            0 -> loadHistory(refresh = refresh)
            1 -> loadStatuses()
            else -> { /* no-op */
            }
        }
    }

    /**
     * Handed to the statuses page content. It sends one read request with the ids of the active
     * and archive statuses whose notification flag is set, and skips the call when there are none.
     * The current state is not rebuilt here, so the reset flag shows only in the next Content
     * built by ShowInformationContent.
     */
    private fun onReadNotification(statuses: Statuses) {
        hasUnreadStatuses = false
        launchWithIgnoreException {
            val statusRequests = (statuses.active + statuses.archive).filter { it.notification }
            if (statusRequests.isNotEmpty()) {
                statusesInteractor.readStatus(
                    StatusReadRequestModel(
                        statusRequests.map { it.requestId }
                    )
                )
            }
        }
        event.value = Event.NotificationRead
    }

    fun onViewEvent(event: ViewEvent) {
        when (event) {
            is ViewEvent.OnChangePagePosition -> onPagerPositionChanged(event.position)
            is ViewEvent.OnSwipeToRefreshPulled -> onPagerPositionChanged(
                event.pagerPosition,
                refresh = true
            )
            ViewEvent.OnPaginationScrollTriggered -> loadNextPage()
            is ViewEvent.OnItemClicked -> this.event.value =
                Event.NavigateToDetails(event.item)
            is ViewEvent.OnItemDisplayed -> handleItemDisplayed(event.item)
        }
    }

    /**
     * Actions that change page-0 Content copy the current state. When the state is not Content,
     * copy yields null and the trailing ?: state keeps the state as it is, so such actions are
     * dropped.
     */
    override fun onUpdateState(viewAction: Action): ViewState {
        return when (viewAction) {
            Action.ShowInformationLoader -> ViewState.PageInformation.Loading

            is Action.ShowInformationError -> ViewState.PageInformation.Error(
                error = viewAction.error,
                callback = viewAction.callback
            )

            is Action.ShowInformationContent -> ViewState.PageInformation.Content(
                content = viewAction.content,
                nextPageState = ViewState.PageInformation.Content.NextPageState
                    .WaitingForScrollTrigger,
                isRefreshing = false,
                isUnreadStatuses = hasUnreadStatuses
            )

            Action.ShowInformationPaginationLoader -> (state as? ViewState.PageInformation.Content)?.copy(
                nextPageState = ViewState.PageInformation.Content.NextPageState.Loading
            )

            is Action.ShowInformationPaginationError -> (state as? ViewState.PageInformation.Content)?.copy(
                nextPageState = ViewState.PageInformation.Content.NextPageState.Error(viewAction.callback)
            )

            Action.DisableInformationPagination -> (state as? ViewState.PageInformation.Content)?.copy(
                nextPageState = ViewState.PageInformation.Content.NextPageState.PaginationDisabled
            )

            is Action.AppendInformationElements -> (state as? ViewState.PageInformation.Content)?.copy(
                content = (state as ViewState.PageInformation.Content).content + viewAction.newElements,
                nextPageState = ViewState.PageInformation.Content
                    .NextPageState
                    .WaitingForScrollTrigger
            )

            // The swipe indicator is set only on an existing Content; the following
            // ShowInformationContent sets isRefreshing back to false.
            Action.ShowInformationSwipeToRefresh -> (state as? ViewState.PageInformation.Content)?.copy(
                isRefreshing = true
            )

            is Action.ReplaceInformationContent -> (state as? ViewState.PageInformation.Content)?.copy(
                content = viewAction.content
            )

            // Statuses states replace whatever page 0 showed, so switching back to page 0 rebuilds
            // it through loadHistory.
            Action.ShowStatusesLoader -> ViewState.PageStatuses.Loading

            is Action.ShowStatusesContent -> ViewState.PageStatuses.Content(
                viewAction.model,
                onReadNotification = ::onReadNotification
            )

            Action.ShowStatusesError -> ViewState.PageStatuses.Error(::loadStatuses)

            // If the status check finishes while page 0 is still loading, this is dropped, but the
            // later ShowInformationContent still picks the flag up from hasUnreadStatuses.
            Action.ShowUnreadStatuses -> (state as? ViewState.PageInformation.Content)?.copy(
                isUnreadStatuses = true
            )

        } ?: state
    }

    /**
     * pagerPosition tells the UI which page a state belongs to: 0 for PageInformation and 1 for
     * PageStatuses.
     */
    sealed class ViewState : BaseViewState {
        abstract val pagerPosition: Int

        sealed class PageInformation : ViewState() {
            override val pagerPosition: Int = 0

            data class Content(
                val content: List<NotificationHistoryElementModel>,
                val nextPageState: NextPageState,
                val isRefreshing: Boolean,
                val isUnreadStatuses: Boolean,
            ) : PageInformation() {
                companion object {
                    private const val PAGINATION_OFFSET = 5
                }

                /**
                 * Evaluated once when the instance is built; because states are replaced by copy,
                 * every new nextPageState or list size is evaluated again.
                 */
                private val isPaginationEnabled: Boolean = nextPageState
                    .let {
                        it is NextPageState.WaitingForScrollTrigger
                                && content.isNotEmpty()
                                // Следующая страница запрашивается, только пока список
                                // состоит из полных страниц по 20 элементов
                                && content.size % 20 == 0
                    }

                fun shouldTriggerPagination(elementIndex: Int): Boolean {
                    // With 40 items in WaitingForScrollTrigger, displaying index 35 or later
                    // returns true, since 40 - 5 = 35. With 45 items it is always false, because
                    // 45 is not a multiple of 20.
                    return elementIndex >= content.size - PAGINATION_OFFSET && isPaginationEnabled
                }

                /**
                 * Error holds the retry the UI should call. PaginationDisabled is set during a
                 * refresh and goes away when ShowInformationContent sets WaitingForScrollTrigger
                 * again.
                 */
                sealed class NextPageState {
                    object Loading : NextPageState()
                    object WaitingForScrollTrigger : NextPageState()
                    class Error(val callback: () -> Unit) : NextPageState()
                    object PaginationDisabled : NextPageState()
                }
            }

            object Loading : PageInformation()

            class Error(
                val error: ErrorScreenType,
                val callback: () -> Unit,
            ) : PageInformation()
        }

        sealed class PageStatuses : ViewState() {

            override val pagerPosition: Int = 1

            object Loading : PageStatuses()

            class Content(
                val model: StatusListModel,
                val onReadNotification: (Statuses) -> Unit,
            ) : PageStatuses()

            class Error(
                val callback: () -> Unit,
            ) : PageStatuses()
        }
    }

    sealed class Action : BaseAction {
        object ShowInformationLoader : Action()

        object ShowInformationSwipeToRefresh : Action()

        class ShowInformationError(val error: ErrorScreenType, val callback: () -> Unit) : Action()

        class ShowInformationContent(val content: List<NotificationHistoryElementModel>) : Action()

        class ReplaceInformationContent(val content: List<NotificationHistoryElementModel>) :
            Action()

        object ShowInformationPaginationLoader : Action()

        class ShowInformationPaginationError(val callback: () -> Unit) : Action()

        object DisableInformationPagination : Action()

        class AppendInformationElements(val newElements: List<NotificationHistoryElementModel>) :
            Action()

        object ShowStatusesLoader : Action()

        object ShowStatusesError : Action()

        class ShowStatusesContent(val model: StatusListModel) : Action()

        object ShowUnreadStatuses : Action()
    }

    /**
     * Both events are one-shot through SingleLiveEvent. NotificationRead is sent when an unread
     * item is displayed and also when statuses are marked read.
     */
    sealed class Event {
        class NavigateToDetails(val item: NotificationHistoryElementModel) : Event()

        object NotificationRead : Event()
    }

    sealed class ViewEvent {
        class OnSwipeToRefreshPulled(val pagerPosition: Int) : ViewEvent()
        class OnChangePagePosition(val position: Int) : ViewEvent()
        object OnPaginationScrollTriggered : ViewEvent()
        class OnItemClicked(val item: NotificationHistoryElementModel) : ViewEvent()
        class OnItemDisplayed(val item: NotificationHistoryElementModel) : ViewEvent()
    }

    companion object {
        const val PAGER_POSITION_INFORMATION = 0
        const val PAGER_POSITION_STATUSES = 1
        /**
         * Milliseconds, as taken by delay.
         */
        private const val UNREAD_INDICATOR_DISAPPEAR_DELAY = 2000L
    }
}
