/*
 * Registers a single application-wide poll manager with Koin. It is wired to the app coroutine
 * scope, the coroutine context provider, and a PollsInteractor built from the server API and
 * organization storage.
 */
package ru.calrerel.dbosme.di.poll

import kotlinx.coroutines.CoroutineScope
import org.koin.core.qualifier.named
import org.koin.dsl.module
import ru.calrerel.dbosme.core.coroutines.ICoroutineContextProvider
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.data.web.main.MainAPI
import ru.calrerel.dbosme.polls.api.domain.IPollManager
import ru.calrerel.dbosme.polls.domain.PollManager
import ru.calrerel.dbosme.polls.domain.PollsInteractor

val pollModule = module {
    // Because this is a single, the same PollManager and its PollsInteractor are reused for every
    // injection. The one OrganizationStorage instance looked up here goes to both of them.
    single<IPollManager> {
        val appScope = get<CoroutineScope>(named("app.coroutine.scope"))
        val coroutineContextProvider = get<ICoroutineContextProvider>()
        val serverApi = get<MainAPI>()
        val organizationStorage = get<OrganizationStorage>()
        PollManager(
            appCoroutineScope = appScope,
            coroutineContextProvider = coroutineContextProvider,
            pollsInteractor = PollsInteractor(
                api = serverApi,
                organizationStorage = organizationStorage,
            ),
            organizationStorage = organizationStorage
        )
    }
}
