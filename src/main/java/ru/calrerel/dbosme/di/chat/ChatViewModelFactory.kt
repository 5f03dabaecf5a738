/*
 * Creates ChatViewModel for ViewModelProvider from four dependencies captured at construction. The
 * extras-based create defers to the interface default, which in androidx lifecycle falls back to
 * the single-argument create, where the view model is built and cast to the requested type.
 */
package ru.calrerel.dbosme.di.chat

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.chat.api.domain.IChat
import ru.calrerel.dbosme.chat.api.domain.IChatInteractor
import ru.calrerel.dbosme.chat.presentation.ChatViewModel
import ru.calrerel.dbosme.core.domain.account_cache.IAccountCacheLiveInteractor

class ChatViewModelFactory(
    private val analyticsSender: IAnalyticsSender,
    private val chat: IChat,
    private val chatInteractor: IChatInteractor,
    private val accountsInteractor: IAccountCacheLiveInteractor,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        return super.create(modelClass, extras)
    }

    /**
     * The requested class is not consulted: each call builds a new ChatViewModel from the stored
     * dependencies and casts it to T.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ChatViewModel(
            analyticsSender = analyticsSender,
            chat = chat,
            chatInteractor = chatInteractor,
            accountsInteractor = accountsInteractor,
        ) as T
    }
}
