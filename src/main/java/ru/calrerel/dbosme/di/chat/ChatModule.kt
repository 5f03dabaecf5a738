/*
 * Koin module wiring the chat feature: notification managers and chat interactors are created on
 * each request, one ChatWrapper is shared app-wide, and ChatViewModel is scoped to a given
 * activity. Every ChatInteractor receives the same ControlledRunner<ChatInfo>, found through a
 * named qualifier, so that runner is shared by all interactor instances.
 */
package ru.calrerel.dbosme.di.chat

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import org.koin.core.qualifier.named
import org.koin.dsl.module
import ru.calrerel.dbosme.chat.api.data.model.ChatInfo
import ru.calrerel.dbosme.chat.api.domain.IChat
import ru.calrerel.dbosme.chat.api.domain.IChatInteractor
import ru.calrerel.dbosme.data.web.main.MainAPI
import ru.calrerel.dbosme.chat.api.notifications.IChatNotificationsManager
import ru.calrerel.dbosme.chat.domain.ChatInteractor
import ru.calrerel.dbosme.chat.domain.ChatWrapper
import ru.calrerel.dbosme.chat.notifications.ChatNotificationsManager
import ru.calrerel.dbosme.chat.presentation.ChatViewModel
import ru.calrerel.dbosme.core.coroutines.ControlledRunner
import ru.calrerel.dbosme.core.data.database.MainDataBase
import ru.calrerel.dbosme.core.domain.account_cache.AccountCacheLiveInteractor
import ru.calrerel.dbosme.view.NavigationActivity

/**
 * Qualifier tying the runner declared at the end of the module to the interactor that requests it.
 */
const val CHAT_INFO_CONTROLLED_RUNNER = "chat.info.controlled.runner"

val chatModule = module {

    factory<IChatNotificationsManager> {
        ChatNotificationsManager(
            context = get(),
            navigationClass = NavigationActivity
        )
    }

    single<IChat> {
        ChatWrapper(
            context = get(),
            chatNotificationsManager = get(),
            coroutinesContextProvider = get()
        )
    }

    // Callers must pass the FragmentActivity as a Koin parameter. ViewModelProvider returns the
    // ChatViewModel already stored for that activity when one exists, so the factory is used only
    // on first creation and fragments of one activity share a view model.
    factory<ChatViewModel> { (activity: FragmentActivity) ->
        ViewModelProvider(
            activity,
            ChatViewModelFactory(
                analyticsSender = get(),
                chat = get(),
                chatInteractor = get(),
                accountsInteractor = AccountCacheLiveInteractor(get<MainDataBase>().accountCacheDao),
            )
        )[ChatViewModel::class.java]
    }

    factory<IChatInteractor> {
        ChatInteractor(
            api = get<MainAPI>(),
            organizationStorage = get(),
            controlledRunner = get(named(CHAT_INFO_CONTROLLED_RUNNER))
        )
    }
    // Declared single so each ChatInteractor built by the factory above gets the same runner
    // instance.
    single(named(CHAT_INFO_CONTROLLED_RUNNER)) {
        ControlledRunner<ChatInfo>()
    }
}
