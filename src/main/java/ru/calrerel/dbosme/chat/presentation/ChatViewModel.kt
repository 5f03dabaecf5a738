/*
 * Holds the chat screen's state, which starts as Loading. On creation it fetches the chat config
 * from the interactor and hands it to the chat, together with a success callback and a failure
 * callback. Every result is sent as an action, and onUpdateState turns each action into the next
 * view state. A retry, a restored connection or an account update restarts the load through the
 * single tracked job.
 */
package ru.calrerel.dbosme.chat.presentation

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.chat.api.domain.IChat
import ru.calrerel.dbosme.chat.api.domain.IChatInteractor
import ru.calrerel.dbosme.chat.api.domain.IChatUi
import ru.calrerel.dbosme.core.data.BaseAction
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.core.data.BaseViewState
import ru.calrerel.dbosme.core.domain.account_cache.IAccountCacheLiveInteractor
import ru.calrerel.dbosme.framework.utils.exhaustive

class ChatViewModel internal constructor(
    internal val analyticsSender: IAnalyticsSender,
    private val chat: IChat,
    private val chatInteractor: IChatInteractor,
    private val accountsInteractor: IAccountCacheLiveInteractor
) : BaseStateViewModel<ChatViewModel.ChatViewState, ChatViewModel.ChatAction>(
    ChatViewState.Loading
) {

    /**
     * The running initialization coroutine, kept so that a restart can cancel it and
     * handleUpdateAccounts can tell whether it has ended.
     */
    private var job: Job? = null

    init {
        initializeChat()
    }

    private fun initializeChat() {
        // Cancelling first stops an older load from later pushing its result over a newer one.
        job?.cancel()
        // Failures from getChatInfo or initChat go to the handler built from handleChatLoadError
        // instead of the callbacks below.
        job = viewModelScope.launch(handlerException(::handleChatLoadError)) {
            val chatConfig = chatInteractor.getChatInfo()
            chat.initChat(
                chatConfig,
                {
                    sendAction(ChatAction.ShowChat(it))
                    analyticsSender.sendEvent(
                        AnalyticsEvent("-_Чат_Чат_-_Показ")
                    )
                },
                {
                    // A failure reported by the chat gives the same Error state as a failed config
                    // load, but logs its own event.
                    sendAction(ChatAction.ShowError)
                    analyticsSender.sendEvent(
                        AnalyticsEvent("-_Чат_Ошибка инициализации_-_Показ")
                    )
                }
            )
        }
    }

    fun handleUpdateAccounts() {
        // Retries only when a load was started and is no longer active, whether it completed,
        // failed or was cancelled, so a running load is never restarted.
        if (job != null && job?.isActive == false) {

            // take(1) means each call retries at most once, on the first account emission.
            accountsInteractor.getAccount()
                .take(1)
                .onEach { onRetryClicked() }
                .launchIn(viewModelScope)
        }
    }

    fun onInternetRestored() {
        // Only the Error state triggers a retry, so Loaded and Loading are left as they are.
        if (state is ChatViewState.Error) {
            onRetryClicked()
        }
    }

    fun onRetryClicked() {
        // The loader is shown first, so the screen leaves Error before the new attempt starts.
        sendAction(ChatAction.ShowLoader)
        initializeChat()
    }

    private fun handleChatLoadError(e: BaseStateViewModel.Error) {
        when (e) {
            // A network error has its own event, while the other three error kinds share one.
            BaseStateViewModel.Error.NetworkError -> analyticsSender.sendEvent(
                AnalyticsEvent("-_Чат_Нет интернета_-_Показ")
            )
            is BaseStateViewModel.Error.BusinessError,
            is BaseStateViewModel.Error.SsoError,
            is BaseStateViewModel.Error.UnknownError -> analyticsSender.sendEvent(
                AnalyticsEvent("-_Чат_Ошибка получения ИНН_-_Показ")
            )
        }.exhaustive

        // Every error kind ends in the Error state after its event is logged.
        sendAction(ChatAction.ShowError)
    }

    /** Обработка состояния View */

    override fun onUpdateState(viewAction: ChatAction): ChatViewState {
        // Each action maps to exactly one state, and exhaustive makes the compiler check that
        // every action is handled.
        return when (viewAction) {
            is ChatAction.ShowChat ->
                ChatViewState.Loaded(viewAction.chatUi)
            ChatAction.ShowError ->
                ChatViewState.Error
            ChatAction.ShowLoader ->
                ChatViewState.Loading
        }.exhaustive
    }

    /** состояние View */
    sealed class ChatViewState : BaseViewState {
        object Loading : ChatViewState()
        object Error : ChatViewState()
        class Loaded(val chatUi: IChatUi) : ChatViewState()
    }

    /** Действия View */

    sealed class ChatAction : BaseAction {
        object ShowLoader : ChatAction()
        object ShowError : ChatAction()
        class ShowChat(val chatUi: IChatUi) : ChatAction()
    }
}
