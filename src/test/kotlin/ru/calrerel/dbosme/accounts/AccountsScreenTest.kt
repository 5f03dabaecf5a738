package ru.calrerel.dbosme.accounts

import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.koin.core.component.get
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import ru.calrerel.dbosme.accounts.view.AccountsCompositeViewState
import ru.calrerel.dbosme.accounts.viewmodel.AccountsCompositeViewModel
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.core.storage.OnboardData
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.data.NetworkTest
import ru.calrerel.dbosme.di.accounts.accountsModule
import ru.calrerel.dbosme.di.filter.filterRepositoryModule
import ru.calrerel.dbosme.di.poll.pollModule
import ru.calrerel.dbosme.products.api.domain.model.OnboardInfo
import ru.calrerel.dbosme.products.api.domain.model.OnboardPage
import ru.calrerel.dbosme.products.api.presentation.IOnboardingHelper

/** The accounts screen's view model through accountsModule: the company's accounts load from the bank's stand-in. */
class AccountsScreenTest : NetworkTest() {

    @Before
    fun signInWithTheModules() {
        signIn()
        loadKoinModules(listOf(accountsModule, filterRepositoryModule, pollModule, module {
            single { OrganizationStorage(context) }
            single<IAnalyticsSender> { noAnalytics }
            single<IOnboardingHelper> { object : IOnboardingHelper {
                override suspend fun showOnboardingByPageId(isSubscription: Boolean, pageId: OnboardPage, onShow: (OnboardData, List<OnboardInfo>) -> Unit) = Unit
            } }
        }))
        useOrganisation()
    }

    @Test
    fun theAccountsPagerShowsTheCompanysAccounts() {
        val vm = get<AccountsCompositeViewModel>()
        vm.getAccounts(false)
        idleUntil { vm.state is AccountsCompositeViewState.AccountsLoaded }
        val loaded = vm.state as AccountsCompositeViewState.AccountsLoaded
        assertEquals(listOf("40702810000000000001"), loaded.list.map { it.number })
    }

    @Test
    fun aFailedLoadShowsTheGeneralErrorScreen() {
        server.on("GET", "/entity-organization/accounts/1.4/{cs}/") { server.json(null, 500) }
        val vm = get<AccountsCompositeViewModel>()
        vm.getAccounts(false)
        idleUntil { vm.state is AccountsCompositeViewState.FullScreenGeneralError || vm.state is AccountsCompositeViewState.FullScreenNetworkError }
    }
}
