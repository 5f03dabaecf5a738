package ru.calrerel.dbosme.accounts

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.koin.core.component.get
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Shadows.shadowOf
import ru.calrerel.dbosme.accounts.view.AccountsCompositeViewState
import ru.calrerel.dbosme.accounts.viewmodel.AccountsCompositeViewModel
import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.analytics.api.EventAction
import ru.calrerel.dbosme.analytics.api.EventActionElement
import ru.calrerel.dbosme.analytics.api.EventActionGroup
import ru.calrerel.dbosme.analytics.api.EventCategory
import ru.calrerel.dbosme.analytics.api.EventContent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.core.data.model.UserInfo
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
            single<IAnalyticsSender> { object : IAnalyticsSender {
                override fun sendEvent(event: AnalyticsEvent) = Unit
                override suspend fun sendEventMetrics(eventCategory: EventCategory?, eventAction: EventAction?, eventActionElement: EventActionElement?,
                    eventLabel: String?, eventValue: String?, eventContent: EventContent?, eventContext: String?, productName: String?, prCat: String?,
                    productId: String?, actionGroup: EventActionGroup?, timeDuration: Long?, currencyNames: String?, bannerId: String?, bannerName: String?) = Unit
            } }
            single<IOnboardingHelper> { object : IOnboardingHelper {
                override suspend fun showOnboardingByPageId(isSubscription: Boolean, pageId: OnboardPage, onShow: (OnboardData, List<OnboardInfo>) -> Unit) = Unit
            } }
        }))
        get<OrganizationStorage>().apply {
            organizationId = "1"
            userInfo = UserInfo(1, "Иван", null, "Иванов", null, "79990000000", null, emptyList())
        }
    }

    private fun await(condition: () -> Boolean) {
        repeat(2000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        fail("timed out")
    }

    @Test
    fun theAccountsPagerShowsTheCompanysAccounts() {
        val vm = get<AccountsCompositeViewModel>()
        vm.getAccounts(false)
        await { vm.state is AccountsCompositeViewState.AccountsLoaded }
        val loaded = vm.state as AccountsCompositeViewState.AccountsLoaded
        assertEquals(listOf("40702810000000000001"), loaded.list.map { it.number })
    }

    @Test
    fun aFailedLoadShowsTheGeneralErrorScreen() {
        server.on("GET", "/entity-organization/accounts/1.4/{cs}/") { server.json(null, 500) }
        val vm = get<AccountsCompositeViewModel>()
        vm.getAccounts(false)
        await { vm.state is AccountsCompositeViewState.FullScreenGeneralError || vm.state is AccountsCompositeViewState.FullScreenNetworkError }
    }
}
