/*
 * Loads dialog messages page by page through the interactor, keeps every page received so far, and
 * turns each load step into a view state for the screen. loadDialogs runs one coroutine at a time:
 * it sends a loading action, fetches a page, posts the unread count as a one-shot event, appends
 * the page to the shared dialogs list and sends the whole list. onUpdateState maps each action to
 * a new state. Failures go to handleLoadError, which shows either an inline pagination error or a
 * full error screen with retry. Clicks only forward one-shot events to the screen.
 */
package ru.calrerel.dbosme.appeal.presentation.dialogs

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.calrerel.dbosme.appeal.api.data.IAppealInteractor
import ru.calrerel.dbosme.appeal.api.data.Message
import ru.calrerel.dbosme.appeal.presentation.inbox_list.MessageListUiModel
import ru.calrerel.dbosme.appeal.presentation.inbox_list.MessageMapper
import ru.calrerel.dbosme.core.common.SingleLiveEvent
import ru.calrerel.dbosme.core.data.BaseAction
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.core.data.BaseViewState
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenType
import ru.calrerel.dbosme.framework.compose.components.toErrorScreenType
import ru.calrerel.dbosme.framework.utils.exhaustive

class DialogsViewModel(
	private val interactor: IAppealInteractor,
	private val canSign: Boolean
) : BaseStateViewModel<DialogsViewModel.ViewState, DialogsViewModel.Action>(
	initialState = DialogsViewModel.ViewState.InitialLoading
) {

	private val event = SingleLiveEvent<InboxEvent>()
	/**
	 * Holds all pages loaded since the last refresh; only a refresh clears it, so the list grows
	 * with each page.
	 */
	private val dialogs = mutableListOf<Message>()

	val isDialogsEmpty: Boolean
		get() = dialogs.isEmpty()

	internal val eventLiveData: LiveData<InboxEvent>
		get() = event

	fun initDialogs() {
		// Loads only while the state is still InitialLoading, so calling this again after data or
		// an error is shown does nothing.
		if (state is ViewState.InitialLoading) {
			loadDialogs()
		}
	}

	fun loadDialogs(isRefreshing: Boolean = false) {
		// Cancels any running load first, so only one fetch runs; a refresh therefore drops a page
		// load that is still in flight.
		compositeJob.cancelAll()
		compositeJob.add(viewModelScope.launch(handlerException(this::handleLoadError)) {
			if (isRefreshing) {
				sendAction(Action.ShowSwipeToRefresh)
				// Clearing the list and resetting pagination before the fetch makes a refresh
				// start again from the first page.
				dialogs.clear()
				interactor.setDefaultPagination()
			} else {
				sendAction(Action.ShowPageLoading)
			}

			val data = interactor.getMessages(messageType = null, isDialog = true)

			event.postValue(InboxEvent.OnUnreadCountReceived(data.unreadCount))
			dialogs.addAll(data.messageList)

			// Передаём весь накопленный список диалогов, а не только последнюю страницу
			sendAction(Action.ShowDialogs(dialogs.map { MessageMapper().mapToMessageUiModel(it) }) )
		})
	}

	fun loadNextPage() {
		if (interactor.hasNextPage() && state !is ViewState.InitialLoading) {
			// Skips the request while a page load or a refresh is already running, so scrolling
			// cannot start duplicate loads.
			if (!(state as ViewState.Loaded).isAnyLoadingEnabled) {
				loadDialogs()
			}
		}
	}

	fun onCreateButtonClick(topicValue: String? = null) {
		event.postValue(InboxEvent.OnCreateButtonClick(topicValue))
	}

	fun onDialogClick(dialogId: String, title: String) {
		event.postValue(InboxEvent.OnDialogClick(dialogId, title))
	}

	override fun onUpdateState(viewAction: Action): ViewState {
		// The copy branches give null when the state is not Loaded, and the elvis keeps the
		// current state; for example, ShowPageLoading during InitialLoading leaves InitialLoading
		// unchanged.
		return when (viewAction) {
			is Action.ShowDialogs -> ViewState.Loaded(
				dialogUiList = viewAction.dialogUiList,
				isSwipeRefresh = false,
				isPaginationLoading = false,
				isPaginationLoadingError = false,
				userCanSign = canSign
			)
			is Action.ShowInitialLoading -> ViewState.InitialLoading
			is Action.ShowPageLoading -> (state as? ViewState.Loaded)?.copy(
				isPaginationLoading = true,
				isPaginationLoadingError = false
			)
			is Action.ShowSwipeToRefresh -> (state as? ViewState.Loaded)?.copy(
				isSwipeRefresh = true,
				isPaginationLoading = false,
				isPaginationLoadingError = false
			)
			is Action.ShowError -> ViewState.Error(viewAction.type, viewAction.onRetryLoading)
			is Action.ShowPageLoadingError -> (state as? ViewState.Loaded)?.copy(
				isPaginationLoading = false,
				isPaginationLoadingError = true
			)
		}.exhaustive ?: state
	}

	private fun handleLoadError(error: BaseStateViewModel.Error) {
		// A failure on page 0 has no list to keep and shows the full error screen; on a later page
		// the list stays and only the pagination error flag is set.
		if (interactor.getPaginationModel().loadingPage > 0) {
			sendAction(Action.ShowPageLoadingError)
		} else {
			sendAction(
				Action.ShowError(error.toErrorScreenType()) {
					// Retry first resets to InitialLoading and then loads without refreshing, so
					// the dialogs list is not cleared.
					sendAction(Action.ShowInitialLoading)
					loadDialogs()
				}
			)
		}
	}

	sealed interface InboxEvent {
		class OnCreateButtonClick(val topicValue: String?) : InboxEvent
		class OnDialogClick(val dialogId: String, val subject: String) : InboxEvent
		class OnUnreadCountReceived(val count: Int) : InboxEvent
	}

	sealed interface ViewState : BaseViewState {
		object InitialLoading : ViewState
		class Error(val type: ErrorScreenType, val onRetryLoading: () -> Unit) : ViewState
		data class Loaded(
			val isSwipeRefresh: Boolean = false,
			val dialogUiList: List<MessageListUiModel>,
			val isPaginationLoading: Boolean = false,
			val isPaginationLoadingError: Boolean = false,
			val userCanSign: Boolean = false
		) : ViewState {
			/**
			 * Computed when the instance is built; every copy builds a new instance, so it follows
			 * the changed flags.
			 */
			val isAnyLoadingEnabled = isPaginationLoading || isSwipeRefresh
		}
	}

	sealed interface Action : BaseAction {
		object ShowInitialLoading : Action
		data class ShowError(val type: ErrorScreenType, val onRetryLoading: () -> Unit) : Action
		object ShowSwipeToRefresh : Action
		object ShowPageLoading : Action
		object ShowPageLoadingError : Action
		class ShowDialogs(val dialogUiList: List<MessageListUiModel>) : Action
	}
}
