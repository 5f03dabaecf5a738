/*
 * Registers the notifications feature with Koin: storage, repositories, interactors, manager, the
 * history view model and navigator, and the statuses repository and interactor. Every definition
 * is a factory, so each injection builds a fresh instance and no instance is shared between
 * consumers. Constructor arguments are resolved from the types each constructor asks for.
 */
@file:JvmName("NotificationsModuleKt")

package ru.calrerel.dbosme.di.notifications

import org.koin.core.qualifier.named
import org.koin.dsl.module
import ru.calrerel.dbosme.core.storage.NotificationStorage
import ru.calrerel.dbosme.data.web.main.MainAPI
import ru.calrerel.dbosme.navigation.notifications.NotificationsHistoryNavigatorImpl
import ru.calrerel.dbosme.notifications.api.data.INotificationsRepository
import ru.calrerel.dbosme.notifications.api.domain.INotificationsInteractor
import ru.calrerel.dbosme.notifications.api.domain.INotificationsManager
import ru.calrerel.dbosme.notifications.api.domain.IStatusesInteractor
import ru.calrerel.dbosme.notifications.api.domain.IStatusesRepository
import ru.calrerel.dbosme.notifications.data.NotificationsRepository
import ru.calrerel.dbosme.notifications.data.StatusesRepository
import ru.calrerel.dbosme.notifications.domain.NotificationsInteractor
import ru.calrerel.dbosme.notifications.domain.NotificationsManager
import ru.calrerel.dbosme.notifications.domain.StatusesInteractor
import ru.calrerel.dbosme.notifications.history.NotificationsHistoryFragment
import ru.calrerel.dbosme.notifications.history.NotificationsHistoryNavigator
import ru.calrerel.dbosme.notifications.history.NotificationsHistoryViewModel
import ru.calrerel.dbosme.view.NavigationActivity

val notificationsModule = module {

    factory { NotificationStorage(get()) }
    factory<INotificationsRepository> {
        // MainAPI is named explicitly; the other two arguments are resolved from the constructor's
        // parameter types.
        NotificationsRepository(get<MainAPI>(), get(), get())
    }

    factory<INotificationsInteractor> { NotificationsInteractor(get(), get(), get()) }

    // The coroutine scope is looked up by qualifier name, so a definition registered under exactly
    // "app.coroutine.scope" must exist, or resolution fails when the manager is injected.
    factory<INotificationsManager> {
        NotificationsManager(
            get(),
            get(),
            get(),
            NavigationActivity,
            get(named("app.coroutine.scope"))
        )
    }

    // The first definition parameter is the list handed to the view model
    factory { params ->
        NotificationsHistoryViewModel(get(), get(), params.elementAt(0, List::class))
    }
    // The caller must pass the fragment as the first parameter; Koin casts it to
    // NotificationsHistoryFragment when destructuring.
    factory<NotificationsHistoryNavigator> { (fragment: NotificationsHistoryFragment) ->
        NotificationsHistoryNavigatorImpl(fragment)
    }

    factory<IStatusesRepository> { StatusesRepository(get<MainAPI>(), get()) }
    factory<IStatusesInteractor> { StatusesInteractor(get()) }
}
