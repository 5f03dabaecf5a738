/*
 * Drives the screen that lists incoming appeal messages. Each load runs in one coroutine that
 * fetches a page of MessageType.IN messages from the interactor, appends it to an in-memory list
 * and maps the whole list to UI models. Results and failures become Actions, which onUpdateState
 * reduces into a ViewState: initial loading, a loaded list or a full error screen. Message clicks
 * and unread counts leave as InboxEvents through eventLiveData. The first load has to come from
 * initMessages or loadMessages, since loadNextPage does nothing while the state is InitialLoading.
 */
package ru.calrerel.dbosme.appeal.presentation.inbox_list

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import timber.log.Timber
import ru.calrerel.dbosme.appeal.api.data.IAppealInteractor
import ru.calrerel.dbosme.appeal.api.data.Message
import ru.calrerel.dbosme.appeal.api.data.MessageType
import ru.calrerel.dbosme.core.common.SingleLiveEvent
import ru.calrerel.dbosme.core.data.BaseAction
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.core.data.BaseViewState
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenType
import ru.calrerel.dbosme.framework.compose.components.toErrorScreenType
import ru.calrerel.dbosme.framework.utils.exhaustive

internal class AppealInboxViewModel(
    private val interactor: IAppealInteractor,
) : BaseStateViewModel<AppealInboxViewModel.ViewState, AppealInboxViewModel.Action>(ViewState.InitialLoading) {

    private val event = SingleLiveEvent<InboxEvent>()
    /**
     * Holds every page fetched since the last refresh. Only a swipe refresh clears it, so each
     * ShowMessages carries the full list.
     */
    private val messages = ArrayList<Message>()
    internal val eventLiveData: LiveData<InboxEvent> get() = event

    override fun onUpdateState(viewAction: Action): ViewState =
        when (viewAction) {
            Action.ShowInitialLoading -> ViewState.InitialLoading
            is Action.ShowError -> ViewState.Error(
                type = viewAction.type,
                onRetryLoading = viewAction.onRetryLoading,
            )

            is Action.ShowMessages -> {
                // A new Loaded takes the defaults for isSwipeRefresh and both pagination flags,
                // which turns off any refresh or page spinner.
                ViewState.Loaded(
                    messageUiList = viewAction.messageUiList,
                )
            }

            // Pagination and refresh flags only apply to a list already on screen. In any other
            // state this branch yields null, and the current state is kept.
            Action.ShowPageLoading ->
                (state as? ViewState.Loaded)?.copy(
                    isPaginationLoading = true,
                    isPaginationLoadingError = false,
                )

            Action.ShowSwipeToRefresh -> {
                (state as? ViewState.Loaded)?.copy(
                    isSwipeRefresh = true,
                    isPaginationLoading = false,
                    isPaginationLoadingError = false,
                )
            }

            Action.ShowPageLoadingError ->
                (state as? ViewState.Loaded)?.copy(
                    isPaginationLoading = false,
                    isPaginationLoadingError = true,
                )
        }
            .exhaustive ?: state

    private fun handleLoadError(
        error: BaseStateViewModel.Error,
    ) {
        // A failure after the first page keeps the list and shows an inline page error. A failure
        // while loadingPage is 0 replaces the screen with an error whose retry goes back to
        // InitialLoading and loads again.
        if (interactor.getPaginationModel().loadingPage > 0) {
            sendAction(Action.ShowPageLoadingError)
        } else {
            sendAction(
                Action.ShowError(
                    type = error.toErrorScreenType(),
                    onRetryLoading = {
                        sendAction(Action.ShowInitialLoading)
                        loadMessages()
                    },
                )
            )
        }
    }

    fun initMessages() {
        if (state is ViewState.InitialLoading) {
            loadMessages()
        }
    }

    fun isMessagesEmpty(): Boolean = messages.isEmpty()

    fun loadMessages(isRefreshing: Boolean = false) {
        Timber.d("loadMessages")
        // Cancelling earlier jobs lets a refresh or a new page request replace a load still in
        // flight instead of running beside it.
        compositeJob.cancelAll()
        compositeJob.add(
            viewModelScope.launch(handlerException(::handleLoadError)) {
                if (isRefreshing) {
                    sendAction(Action.ShowSwipeToRefresh)
                    // Clearing the list and resetting pagination makes the next response start a
                    // new list rather than append to the old one.
                    messages.clear()
                    interactor.setDefaultPagination()
                } else {
                    // While the state is still InitialLoading, onUpdateState ignores this action,
                    // so the full-screen loader stays.
                    sendAction(Action.ShowPageLoading)
                }

                val response = interactor.getMessages(MessageType.IN)
                event.postValue(InboxEvent.OnUnreadCountReceived(response.unreadCount))
                messages.addAll(response.messageList)
                // The whole accumulated list is remapped each time. For example, after pages of 20
                // and 20 messages, 40 UI models are sent.
                val messageUiList = messages.map { MessageMapper().mapToMessageUiModel(it) }
                sendAction(Action.ShowMessages(messageUiList))
            }
        )
    }

    fun loadNextPage() {
        // Starts a page load only if the interactor reports another page, a list is on screen and
        // no page or swipe load is already running.
        if (interactor.hasNextPage() && state !is ViewState.InitialLoading &&
            !(state as ViewState.Loaded).isAnyLoadingEnabled
        ) {
            loadMessages()
        }
    }

    fun onMessageClick(messageId: String) {
        event.postValue(InboxEvent.OnMessageClick(messageId))
    }

    interface ViewState : BaseViewState {

        object InitialLoading : ViewState

        data class Loaded(
            val isSwipeRefresh: Boolean = false,
            val messageUiList: List<MessageListUiModel>,
            val isPaginationLoading: Boolean = false,
            val isPaginationLoadingError: Boolean = false,
        ) : ViewState {

            /**
             * This value is set once for each instance. Because copy() builds a new instance, it
             * always matches that instance's flags.
             */
            val isAnyLoadingEnabled: Boolean = isPaginationLoading || isSwipeRefresh
        }

        class Error(
            val type: ErrorScreenType,
            val onRetryLoading: () -> Unit,
        ) : ViewState
    }

    sealed interface Action : BaseAction {

        object ShowInitialLoading : Action

        object ShowSwipeToRefresh : Action

        data class ShowError(
            val type: ErrorScreenType,
            val onRetryLoading: () -> Unit,
        ) : Action

        object ShowPageLoading : Action

        object ShowPageLoadingError : Action

        class ShowMessages(
            val messageUiList: List<MessageListUiModel>,
        ) : Action
    }

    interface InboxEvent {
        class OnMessageClick(val messageId: String) : InboxEvent
        class OnUnreadCountReceived(val count: Int) : InboxEvent
    }
}
