/*
 * Checks the main screen's data and views against NetworkTest's server. It covers the interactor
 * over MainScreenRepository and Toggles, the notices and dashboard view models from Koin, and
 * Compose content hosted by the rule's AppCompatActivity. Before each test, storage, notifications
 * and main screen modules are loaded, the user is signed in and organisation 1 is selected. The
 * dashboard tests add a wider set of feature modules. Toggles are added inside a test, so only
 * calls made after that see them. Waits run the main looper until a state or server.store entry
 * appears.
 */
package ru.calrerel.dbosme.mainscreen

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.fragment.app.Fragment
import org.junit.Rule
import ru.calrerel.dbosme.analytics.di.analyticsModule
import ru.calrerel.dbosme.di.accounts.accountsModule
import ru.calrerel.dbosme.di.accountscreate.accountsCreateModule
import ru.calrerel.dbosme.di.core.coreModule
import ru.calrerel.dbosme.di.deposit.depositModule
import ru.calrerel.dbosme.di.feedback.feedbackModule
import ru.calrerel.dbosme.di.framework.frameworkModule
import ru.calrerel.dbosme.di.poll.pollModule
import ru.calrerel.dbosme.di.products.productsModule
import ru.calrerel.dbosme.di.reaction.reactionModule
import ru.calrerel.dbosme.di.services.servicesModule
import ru.calrerel.dbosme.di.taxbox.taxboxModule
import ru.calrerel.dbosme.di.tariff.tariffModule
import ru.calrerel.dbosme.mainscreen.view.AccountsContainerSheet
import ru.calrerel.dbosme.mainscreen.view.MainScreenViewModel
import ru.calrerel.dbosme.mainscreen.view.MainScreenViewModel.MainEvent
import ru.calrerel.dbosme.mainscreen.view.ServicesPayrollProjectSheet
import ru.calrerel.dbosme.services.api.domain.model.SalaryEntity
import ru.calrerel.dbosme.services.api.domain.model.ServiceType
import ru.calrerel.dbosme.services.presentation.IPayrollProjectSelectListener
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.koin.core.component.get
import org.koin.core.context.loadKoinModules
import org.robolectric.Shadows.shadowOf
import ru.calrerel.dbosme.core.storage.OnboardingStorage
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.data.NetworkTest
import ru.calrerel.dbosme.data.web.main.MainAPI
import ru.calrerel.dbosme.di.datastore_preferences.datastorePreferencesModule
import ru.calrerel.dbosme.di.main_screen.mainScreenModule
import ru.calrerel.dbosme.di.notifications.notificationsModule
import ru.calrerel.dbosme.di.organization.organizationStorageModule
import ru.calrerel.dbosme.mainscreen.data.model.response.DepositBannerResponse
import ru.calrerel.dbosme.mainscreen.data.model.response.GetBlocksResponse
import ru.calrerel.dbosme.mainscreen.data.repository.MainScreenRepository
import ru.calrerel.dbosme.mainscreen.domain.MainScreenInteractor
import ru.calrerel.dbosme.mainscreen.view.notifications.MainScreenNotificationsViewModel
import android.os.Bundle
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onFirst
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavOptions
import org.robolectric.Robolectric
import ru.calrerel.dbosme.corpcards.api.CardAccountType
import ru.calrerel.dbosme.corpcards.presentation.CorpCardsFragment
import ru.calrerel.dbosme.mainscreen.view.AccountsContainer
import ru.calrerel.dbosme.mainscreen.view.MainScreenFragment
import ru.calrerel.dbosme.mainscreen.view.model.AccountUiModel
import ru.calrerel.dbosme.mainscreen.view.model.CardUiModel
import ru.calrerel.dbosme.navigation.ResultContract
import ru.calrerel.dbosme.navigation.api.NavigationType
import ru.calrerel.dbosme.navigation.api.OnNavigationListener
import ru.calrerel.dbosme.navigation.main_screen.MainScreenNavigator

class MainScreenBlocksTest : NetworkTest() {

    @get:Rule
    val compose = createAndroidComposeRule<AppCompatActivity>()

    @Before
    fun modules() {
        // These modules serve every test. Dashboard tests add more through loadDashboardModules.
        loadKoinModules(listOf(datastorePreferencesModule, organizationStorageModule, notificationsModule, mainScreenModule))
        signIn()
        get<OrganizationStorage>().organizationId = "1"
    }

    /**
     * A getter, so every access builds a new interactor. Each call therefore sees the toggles as
     * they stand, as the 1.0-then-1.1 paths in the first test show.
     */
    private val interactor get() = MainScreenInteractor(MainScreenRepository(get<MainAPI>(), Toggles()))

    @Test
    fun `blocks come in the tab or legacy version, and a hidden block stays hidden`() = runBlocking {
        // The let drops the result and reads the last recorded path, so without the toggle the
        // blocks use version 1.0.
        assertEquals("/entity-options/1.0/dbosme/blocks", interactor.getBlocksStatus().let { server.calls.last().path })
        toggles += "android_product_tabs"
        // Hides the deposit block with state 0. The read that follows, now on 1.1, must keep it at
        // 0 while the untouched account block stays 1.
        interactor.sendBlocksStatus("deposit", 0, "1")
        val status = interactor.getBlocksStatus() as GetBlocksResponse
        assertEquals("/entity-options/1.1/dbosme/blocks", server.calls.last().path)
        assertEquals(0, status.blocksList.single { it.id == "deposit" }.state)
        assertEquals(1, status.blocksList.single { it.id == "account" }.state)
    }

    @Test
    fun `the deposit banner shows until it is hidden for the company`() = runBlocking {
        assertEquals("Вклад под 16%", (interactor.getDepositBanner("1") as DepositBannerResponse).banner?.title)
        // Once patched, the banner field must come back null for the same company.
        interactor.patchDepositBanner("1")
        assertNull((interactor.getDepositBanner("1") as DepositBannerResponse).banner)
    }

    @Test
    fun `status notices are shown on the dashboard and marked read`() {
        val viewModel = get<MainScreenNotificationsViewModel>()
        // Starts the notice load. The loop below runs the main looper every 20 ms until a notice
        // appears or the deadline passes.
        viewModel.onUpdateIdChanged(1L, false)
        // One deadline, 60 000 ms ahead, covers both waits in this test.
        val end = System.currentTimeMillis() + 60_000
        while (viewModel.state.notices.isEmpty() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertEquals("appl-1", viewModel.state.notices.single().requestId)
        assertTrue(viewModel.state.hasUnread)
        // Marking read must reach the server, stored as status-read: plus the request id, and must
        // clear the notices from the state.
        viewModel.onNoticesRead()
        while (server.store["status-read:appl-1"] == null && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertEquals(true, server.store["status-read:appl-1"])
        assertTrue(viewModel.state.notices.isEmpty())
    }

    @Test
    fun `the dashboard loads the company's accounts, deposits and offers, and opens all products`() {
        loadDashboardModules()
        val viewModel = get<MainScreenViewModel>()
        viewModel.onViewCreated()
        // Waits until every part of the dashboard has loaded: accounts, blocks, deposits, products
        // and the organisation list.
        idleUntil { with(viewModel.state) { isAccountsLoaded() && !blocksLoading && !depositsLoading && !productsLoading && availableOrganizations != null } }
        with(viewModel.state) {
            // Compared as a list, so both which accounts load and their order matter.
            assertEquals(listOf("40702810000000000001", "40702810000000000003", "40702840000000000002"), accountsList.map { it.number })
            // The balance is held as a Float, hence 300000f.
            assertEquals(300000f, currentBalance)
            assertTrue(depositsList.isNotEmpty())
            assertEquals("15.01.2027", depositsList.single().closeDate) // its end date, 2027-01-15
            // the deposits page is handed the loaded deposits, not the accounts
            assertEquals(listOf("Классический"), viewModel.depositForDetailList.map { it.depositAccountData?.depositTypeName })
            // Exactly one offer is expected, and it must carry offer-1.
            assertEquals("offer-1", productsList.single().offerId)
            assertEquals(listOf("1", "2"), availableOrganizations!!.map { it.orgId })
            assertTrue(mainBlocksList.any { it.id == "account" })
        }
        viewModel.navigateToAllProducts()
        // The event carries 40702810000000000001, the first of the loaded accounts.
        assertEquals("40702810000000000001", (viewModel.eventLiveData.value as MainEvent.NavigateToAllProducts).accountNumber)

        // the product tabs and the new services block
        toggles += listOf("android_product_tabs", "android_new_services_on_main", "android_services_payroll_project")
        // Fetched again and started after the toggles change, so this load runs with tabs and the
        // new services block.
        val tabs = get<MainScreenViewModel>().apply { onViewCreated() }
        idleUntil { with(tabs.state) { isAccountsLoaded() && !blocksLoading && !servicesLoading } }
        assertTrue(tabs.state.productTabsEnabled)
        // Neither the new view model nor the one loaded earlier may report a services load error.
        assertTrue(!tabs.state.servicesLoadError && !viewModel.state.servicesLoadError)
        // one page per product tab; the container stands among the main blocks
        assertEquals(listOf("account", "deposit", "credit"), tabs.state.productsTabList.map { it.id })
        assertTrue(tabs.state.mainBlocksList.any { it.id == "product-container" })
        // the payroll tile carries the company's salary projects
        val payroll = tabs.state.servicesList.map { it.type }.filterIsInstance<ServiceType.PayrollProject>().single()
        assertEquals(listOf("ZP-001"), payroll.list.map { it.regNum })
    }

    /**
     * Feature modules the full dashboard needs on top of those loaded before each test.
     */
    private fun loadDashboardModules() = loadKoinModules(listOf(frameworkModule, coreModule, analyticsModule, accountsModule, accountsCreateModule,
        tariffModule, taxboxModule, pollModule, depositModule, servicesModule, reactionModule, productsModule, feedbackModule))

    @Test
    fun `the main page's onboarding that comes with the offers is shown`() {
        loadDashboardModules()
        runBlocking { get<OnboardingStorage>().setAuthorizationComplete(true) } // as the sign-in does
        val viewModel = get<MainScreenViewModel>()
        var shown: MainEvent.ShowOnboarding? = null
        // Keeps the latest onboarding event. An event of another type leaves shown unchanged.
        viewModel.eventLiveData.observeForever { shown = it as? MainEvent.ShowOnboarding ?: shown }
        viewModel.onViewCreated()
        idleUntil { shown != null }
        assertEquals("onb-1", shown!!.data.id)
        // The onboarding event must carry a list of two entries.
        assertEquals(2, shown!!.list.size)
    }

    @Test
    fun `a hidden account application is hidden at the bank and stays hidden on the next load`() {
        loadDashboardModules()
        server.store["accountsapp:appl-9"] = """{"currList":["840"]}""" // an application sent earlier
        val viewModel = get<MainScreenViewModel>().apply { onViewCreated() }
        idleUntil { viewModel.state.isAccountsLoaded() }
        assertEquals(listOf("appl-9"), viewModel.state.accountsApplications.map { it.applId })
        // Hiding must reach the server, stored under accountsapp-hidden: plus the id, before the
        // next view model loads.
        viewModel.onHideAccountsCreateAppl("appl-9")
        idleUntil { server.store.containsKey("accountsapp-hidden:appl-9") }
        // A new view model stands for the next visit. It must read the hidden state back and drop
        // the application.
        val next = get<MainScreenViewModel>().apply { onViewCreated() }
        idleUntil { next.state.isAccountsLoaded() }
        assertTrue(next.state.accountsApplications.isEmpty())
    }

    @Test
    fun `the accounts sheet tells of the card discrepancy`() {
        // Shown inside runOnIdle so the fragment transaction runs on the UI thread while Compose
        // is idle.
        compose.runOnIdle { AccountsContainerSheet.newInstance().show(compose.activity.supportFragmentManager, AccountsContainerSheet.TAG) }
        compose.onNodeWithText(context.getString(R.string.main_screen_card_discrepancy_title)).assertExists()
        compose.onNodeWithText(context.getString(R.string.main_screen_card_discrepancy_description)).assertExists()
    }

    /**
     * Host activity the navigator reaches. Each navigation bundle is recorded instead of opening a
     * screen.
     */
    class CardsHost : AppCompatActivity(), OnNavigationListener {
        val opened = mutableListOf<Bundle?>()
        /**
         * No contract results are offered, so every lookup gets null.
         */
        override fun <T> getContractResult(resultContract: ResultContract<T>): T? = null
        override fun onNavigation(type: NavigationType, bundle: Bundle?, navOptions: NavOptions?) { opened += bundle }
    }

    @Test
    fun `a card tapped in the accounts block opens the cards screen on that card`() {
        val host = Robolectric.buildActivity(CardsHost::class.java).setup().get()
        val main = MainScreenFragment()
        // The fragment is held at CREATED, attached to the host so the navigator can reach it.
        host.supportFragmentManager.beginTransaction().add(main, "main").setMaxLifecycle(main, Lifecycle.State.CREATED).commitNow()
        val card = CardUiModel("Бизнес-карта", "40702810000000000001", "card-2", "4000000000000002", "5 000,00 ₽", null)
        val account = AccountUiModel("Расчётный", "40702810000000000001", "5 000,00 ₽", null, "RUB", cardsIncluded = listOf(card), cardsCount = 1,
            typeCode = null, accountType = CardAccountType.CARD_ACCOUNT, autofillPercent = "", isClosedAccount = false)
        compose.setContent {
            // Only the cards callback is real, bound to MainScreenNavigator over main. Every other
            // callback does nothing.
            AccountsContainer(null, listOf(account), null, emptyList(), {}, {}, MainScreenNavigator(main)::navigateToCards, {}, {}, {},
                compose.activity.supportFragmentManager, {}, {}, false, false, {}, false)
        }
        compose.onAllNodes(hasClickAction() and !hasText("", substring = true)).onFirst().performClick() // the account's mini card lists its cards
        compose.onNodeWithText("Бизнес-карта").performClick()
        // The one recorded bundle must name the tapped card, card-2, under CorpCardsFragment's
        // card-id extra.
        assertEquals("card-2", host.opened.single()!!.getString(CorpCardsFragment.INTENT_EXTRA_CARD_ID))
    }

    /**
     * Records each picked project's number. The sheet is shown on this fragment's child manager,
     * and the pick is expected to arrive here.
     */
    class Host : Fragment(), IPayrollProjectSelectListener {
        val picked = mutableListOf<String>()
        override fun onPayrollProjectSelected(salaryEntity: SalaryEntity) { picked += salaryEntity.regNum }
    }

    @Test
    fun `a salary project is picked in the sheet`() {
        val host = Host()
        compose.runOnIdle {
            compose.activity.supportFragmentManager.beginTransaction().add(host, "host").commitNow()
            // Two projects, so the tap must pick ZP-002 and not simply the first.
            ServicesPayrollProjectSheet(listOf(SalaryEntity("ZP-001", 3, emptyList()), SalaryEntity("ZP-002", 5, emptyList())))
                .show(host.childFragmentManager, ServicesPayrollProjectSheet.TAG)
        }
        // The row text is built from the same string resource with the number filled in, so the
        // wording is not hard-coded.
        compose.onNodeWithText(context.getString(R.string.main_screen_services_payroll_project_select_number, "ZP-002")).performClick()
        compose.runOnIdle { assertEquals(listOf("ZP-002"), host.picked) }
    }
}
