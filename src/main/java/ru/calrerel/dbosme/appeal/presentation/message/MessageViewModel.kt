/*
 * Drives a single-message screen: on creation it fetches the message for messageId, maps the first
 * entry to a UI model and exposes it as view state. Each step sends an Action, and onUpdateState
 * turns that action into the next ViewState, starting from Loading. A failed load becomes an Error
 * state whose retry callback reruns the same load. An unread message is marked as read only after
 * it is shown, and failures of that call are not surfaced.
 */
package ru.calrerel.dbosme.appeal.presentation.message

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.calrerel.dbosme.appeal.api.data.IAppealInteractor
import ru.calrerel.dbosme.core.data.BaseAction
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.core.data.BaseViewState
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenType
import ru.calrerel.dbosme.framework.compose.components.toErrorScreenType
import ru.calrerel.dbosme.framework.utils.IFileInformationUtil
import ru.calrerel.dbosme.framework.utils.exhaustive

internal class MessageViewModel(
    private val interactor: IAppealInteractor,
    private val messageId: String,
    private val fileInformationUtil: IFileInformationUtil,
) : BaseStateViewModel<MessageViewModel.ViewState, MessageViewModel.Action>(initialState = MessageViewModel.ViewState.Loading) {

    /**
     * Loading starts as soon as the view model is built, so the screen does not have to trigger
     * it.
     */
    init {
        loadMessage()
    }

    private fun handleLoadError(e: BaseStateViewModel.Error) {
        // The retry lambda calls loadMessage, so a retry repeats the whole fetch, including the
        // loading action.
        sendAction(Action.ShowError(e.toErrorScreenType()) { loadMessage() })
    }

    private fun loadMessage() {
        viewModelScope.launch(handlerException(::handleLoadError)) {
            val messagesData = withContext(Dispatchers.IO) {
                sendAction(Action.ShowLoading)
                interactor.getMessage(messageId)
            }

            // With an empty list no further action is sent, so the state stays Loading.
            if (messagesData.messageList.isNotEmpty()) {
                val message = MessageMapper(fileInformationUtil)
                    .mapToMessageUiModel(messagesData.messageList[0])
                sendAction(Action.ShowMessage(message))
                // если сообщение непрочитанное, будет предпринята попытка отметить его, как прочитанное, при неудачном запросе,
                // будет выброшено исключение, которое игнорируем совсем
                if (message.isUnread) {
                    launchWithIgnoreException { interactor.setMessageRead(messageId) }
                }
            }
        }
    }

    /**
     * Each action kind yields exactly one state, and the when covers every Action subtype.
     */
    public override fun onUpdateState(viewAction: Action): ViewState = when (viewAction) {
        Action.ShowLoading -> ViewState.Loading
        is Action.ShowMessage -> ViewState.MessageLoaded(viewAction.message)
        is Action.ShowError -> ViewState.Error(viewAction.type, viewAction.onRetryLoading)
    }.exhaustive

    internal sealed interface ViewState : BaseViewState {
        object Loading : ViewState

        class MessageLoaded(val message: MessageUiModel) : ViewState

        class Error(val type: ErrorScreenType, val onRetryLoading: () -> Unit) : ViewState
    }

    internal sealed interface Action : BaseAction {
        object ShowLoading : Action

        class ShowMessage(val message: MessageUiModel) : Action

        data class ShowError(val type: ErrorScreenType, val onRetryLoading: () -> Unit) : Action
    }
}
