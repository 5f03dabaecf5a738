/*
 * Drives a screen that lists sent appeal messages, which the interactor requests as outgoing. It
 * loads them page by page and turns each load step into an Action, which onUpdateState reduces to
 * a ViewState. loadMessages adds each page to a private list and shows the whole list after every
 * page. It skips a new load while one is still running, unless a refresh cancels the running one.
 * Failures go to handleLoadError, and message taps leave as one-shot events through eventLiveData.
 */
package ru.calrerel.dbosme.appeal.presentation.sent_list

import androidx.compose.runtime.Stable
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ru.calrerel.dbosme.appeal.api.data.IAppealInteractor
import ru.calrerel.dbosme.appeal.api.data.Message
import ru.calrerel.dbosme.appeal.api.data.MessageType
import ru.calrerel.dbosme.appeal.presentation.inbox_list.MessageListUiModel
import ru.calrerel.dbosme.appeal.presentation.inbox_list.MessageMapper
import ru.calrerel.dbosme.core.common.SingleLiveEvent
import ru.calrerel.dbosme.core.data.BaseAction
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.core.data.BaseViewState
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenType
import ru.calrerel.dbosme.framework.compose.components.toErrorScreenType
import ru.calrerel.dbosme.framework.utils.exhaustive

internal class AppealSentViewModel(
    private val interactor: IAppealInteractor
) : BaseStateViewModel<AppealSentViewModel.ViewState, AppealSentViewModel.Action>(
    initialState = ViewState.InitialLoading
) {

    /**
     * A non-refresh call to loadMessages is ignored while this job is active.
     */
    private var loadMessagesJob: Job? = null

    private val event = SingleLiveEvent<InboxEvent>()

    /**
     * Holds every page loaded since the last refresh; only a refresh clears it.
     */
    private val messages: ArrayList<Message> = arrayListOf()

    private fun handleLoadError(e: BaseStateViewModel.Error) {
        // A page index above zero means earlier pages are already shown, so only the pagination
        // error flag is set; on the first page the whole screen becomes an error whose retry
        // resets to initial loading and loads again.
        if (interactor.getPaginationModel().loadingPage > 0) {
            sendAction(Action.ShowPageLoadingError)
        } else {
            sendAction(
                Action.ShowError(e.toErrorScreenType()) {
                    sendAction(Action.ShowInitialLoading)
                    loadMessages()
                }
            )
        }
    }

    internal val eventLiveData: LiveData<InboxEvent>
        get() = event

    fun initMessages() {
        // Only a screen still in initial loading starts a load here, so repeated calls after the
        // first result do nothing.
        if (state is ViewState.InitialLoading) {
            loadMessages()
        }
    }

    fun isMessagesEmpty() = messages.isEmpty()

    fun loadMessages(isRefreshing: Boolean = false) {
        if (isRefreshing) {
            // Cancelling first makes the isActive check below pass, so a refresh always launches a
            // new job.
            loadMessagesJob?.cancel()
        }
        if (loadMessagesJob?.isActive != true) {
            loadMessagesJob = viewModelScope.launch(handlerException(::handleLoadError)) {
                if (isRefreshing) {
                    sendAction(Action.ShowSwipeToRefresh)
                    // Clearing the list and resetting pagination inside the job makes the next
                    // getMessages start again from the first page.
                    messages.clear()
                    interactor.setDefaultPagination()
                } else {
                    // In the InitialLoading state this action changes nothing, because
                    // onUpdateState only copies a Loaded state.
                    sendAction(Action.ShowPageLoading)
                }
                val response = interactor.getMessages(MessageType.OUT)
                messages.addAll(response.messageList)
                // The whole accumulated list is shown, not only the last page
                sendAction(Action.ShowMessages(messageUiList = messages.map { MessageMapper().mapToMessageUiModel(it) }))
            }
        }
    }

    fun loadNextPage() {
        // A further page is requested only when the interactor reports one, the first load is
        // past, and no pagination or swipe load is shown as running.
        if (interactor.hasNextPage() && state !is ViewState.InitialLoading) {
            if (!(state as ViewState.Loaded).isAnyLoadingEnabled) {
                loadMessages()
            }
        }
    }

    fun onMessageClick(messageId: String) {
        // postValue lets this be called from any thread; observers get the value on the main
        // thread.
        event.postValue(InboxEvent.OnMessageClick(messageId))
    }


    @Stable
    sealed interface ViewState : BaseViewState {

        data class Loaded(
            val isSwipeRefresh: Boolean = false,
            val messageUiList: List<MessageListUiModel>,
            val isPaginationLoading: Boolean = false,
            val isPaginationLoadingError: Boolean = false,
        ) : ViewState {

            /**
             * Computed once when the state is built, e.g. isPaginationLoading true and
             * isSwipeRefresh false gives true.
             */
            val isAnyLoadingEnabled: Boolean = isPaginationLoading or isSwipeRefresh
        }

        object InitialLoading : ViewState

        class Error(
            val type: ErrorScreenType,
            val onRetryLoading: () -> Unit
        ) : ViewState
    }

    @Suppress("ClassOrdering")
    @Stable
    sealed interface Action : BaseAction {

        object ShowInitialLoading : Action

        object ShowSwipeToRefresh : Action

        class ShowMessages(
            val messageUiList: List<MessageListUiModel>
        ) : Action

        data class ShowError(
            val type: ErrorScreenType,
            val onRetryLoading: () -> Unit
        ) : Action

        object ShowPageLoading : Action

        object ShowPageLoadingError : Action
    }

    @Stable
    interface InboxEvent {

        class OnMessageClick(
            val messageId: String
        ) : InboxEvent

    }

    /**
     * ShowMessages builds a fresh Loaded with every flag false, which also ends swipe refresh and
     * pagination loading. The copy branches give null when the state is not Loaded, and the elvis
     * then keeps the current state.
     */
    override fun onUpdateState(viewAction: Action): ViewState = when (viewAction) {
        Action.ShowInitialLoading -> ViewState.InitialLoading
        is Action.ShowMessages -> ViewState.Loaded(messageUiList = viewAction.messageUiList)
        is Action.ShowError -> ViewState.Error(viewAction.type, viewAction.onRetryLoading)
        Action.ShowPageLoading -> (state as? ViewState.Loaded)?.copy(
            isPaginationLoading = true,
            isPaginationLoadingError = false
        )

        Action.ShowSwipeToRefresh -> (state as? ViewState.Loaded)
            ?.copy(isSwipeRefresh = true, isPaginationLoading = false, isPaginationLoadingError = false)

        Action.ShowPageLoadingError -> (state as? ViewState.Loaded)
            ?.copy(isPaginationLoading = false, isPaginationLoadingError = true)
    }.exhaustive ?: state
}
