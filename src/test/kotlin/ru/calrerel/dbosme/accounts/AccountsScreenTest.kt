/*
 * Tests the accounts screens under Robolectric, with a Compose rule hosting an AppCompatActivity.
 * After signing in, accountsModule, filterRepositoryModule and pollModule are loaded together with
 * an organisation storage, an analytics sender that does nothing, and an onboarding helper that
 * shows nothing. View-model tests call getAccounts or setAccountAndUpdateStatement and idle until
 * the state leaves loading. They then read the loaded lists or the events observed from the view
 * model's event LiveData. Layout tests inflate bindings and place them 1080 px wide with laidOut
 * to compare view bounds, and the host fragments record the listener calls the screens make.
 */
package ru.calrerel.dbosme.accounts

import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.fragment.app.Fragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import com.google.android.material.textfield.TextInputLayout
import java.time.Duration
import org.koin.core.parameter.parametersOf
import org.robolectric.shadows.ShadowDialog
import ru.calrerel.dbosme.accounts.api.navigation.SelectAccountSheetConfig
import ru.calrerel.dbosme.accounts.api.navigation.SelectAccountSheetLauncherApi
import ru.calrerel.dbosme.accounts.api.presentation.SelectAccountListener
import ru.calrerel.dbosme.accounts.data.ClientAccount
import ru.calrerel.dbosme.accounts.data.OperationElement
import ru.calrerel.dbosme.accounts.view.ChooseReplenishmentMethodSheet
import ru.calrerel.dbosme.accounts.view.TaxBoxActionsFragment
import ru.calrerel.dbosme.accounts.view.TaxBoxActionsParent
import ru.calrerel.dbosme.accounts.viewmodel.OperationSheetState
import ru.calrerel.dbosme.accounts_with_deposits.view.AccountOperationsFragment
import ru.calrerel.dbosme.accounts_with_deposits.view.AccountOperationsParent
import ru.calrerel.dbosme.accounts_with_deposits.view.AccountOperationsViewModel
import ru.calrerel.dbosme.accounts.view.OperationAdapter
import ru.calrerel.dbosme.accounts_with_deposits.view.AccountOperationsViewModel.AccountOperationsEvent
import ru.calrerel.dbosme.core.data.database.entity.AccountEntity
import ru.calrerel.dbosme.core.domain.AccountTypeCode
import ru.calrerel.dbosme.core.domain.ScriptType
import ru.calrerel.dbosme.documents.api.data.repeat.RepeatedDocument
import ru.calrerel.dbosme.framework.base.CurrencyCode
import ru.calrerel.dbosme.smsconfirm.api.domain.payment_cancel.model.PaymentCancelPreSignData
import ru.calrerel.dbosme.template.api.model.TemplateTransportModel
import ru.calrerel.dbosme.framework.utils.DigitsUtil
import org.koin.core.component.get
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import ru.calrerel.dbosme.accounts.view.AccountsCompositeEvent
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

    /**
     * Supplies compose.activity and runOnIdle, whose block runs on the main thread once idle;
     * fragments and observers are added inside it.
     */
    @get:Rule
    val compose = createAndroidComposeRule<AppCompatActivity>()

    /** A host screen: the picked account and the tax-box actions asked of it. */
    class Host : Fragment(), SelectAccountListener, TaxBoxActionsParent {
        // Each listener call appends one string, so a test checks both the order and the arguments
        // with a single list; an account pick is stored as position:number.
        val calls = mutableListOf<String>()
        override fun onAccountSelected(position: Int, accountNumber: String) { calls += "$position:$accountNumber" }
        override fun navigateToTaxBoxInformation() { calls += "info" }
        override fun navigateToTaxBoxOperationHistory() { calls += "history" }
        override fun navigateToTaxBoxStatement() { calls += "statement" }
        override fun navigateToTaxBoxRequisites() { calls += "requisites" }
    }

    /** The account screen's part that hosts the operations list. */
    class OperationsHost : Fragment(), AccountOperationsParent {
        /**
         * Gives the child operations fragment a container with the id it is added to; all the
         * other overrides do nothing.
         */
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = FrameLayout(inflater.context).apply { id = R.id.fragment_container_accounts }
        override fun navigateToFilter() = Unit
        override fun navigateToPaymentDetails(accountNumber: String, isDeposit: Boolean, id: String, currencyCode: CurrencyCode, accountTypeCode: AccountTypeCode) = Unit
        override fun navigateToWebNews(title: String, url: String) = Unit
        override fun navigateToPdfNews(title: String, date: String, url: String) = Unit
        override fun navigateToPdfView(url: String, title: String) = Unit
        override fun navigateToCancelPaymentSms(cancelPreSignData: PaymentCancelPreSignData) = Unit
        override fun navigateToDocumentRepeat(scriptType: ScriptType, repeatedDocument: RepeatedDocument) = Unit
        override fun navigateToTemplateCreate(template: TemplateTransportModel) = Unit
        override fun cancelCurrentJobs() = Unit
        override fun onSheetShown() = Unit
        override fun onOperationsLoaded() = Unit
        override fun hideSwipeToRefresh() = Unit
        override fun onSheetClosed() = Unit
    }

    /**
     * commitNow adds the host synchronously, so its childFragmentManager can be used right after
     * this returns.
     */
    private fun host() = Host().also { compose.runOnIdle { compose.activity.supportFragmentManager.beginTransaction().add(it, "host").commitNow() } }

    @Before
    fun signInWithTheModules() {
        signIn()
        // Bindings the screens reach but these tests never check: the analytics sender and
        // onboarding helper do nothing.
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
        // The same three numbers, in the same order, as the interactor returns in the API test, so
        // the state keeps the fetched order.
        assertEquals(listOf("40702810000000000001", "40702810000000000003", "40702840000000000002"), loaded.list.map { it.number })
    }

    /** view-account: the header's card reads its balance white on the account's dark colour. */
    @Test
    fun theAccountsCardReadsItsBalanceOnTheAccountsColour() {
        val vm = get<AccountsCompositeViewModel>()
        vm.getAccounts(false)
        idleUntil { vm.state is AccountsCompositeViewState.AccountsLoaded }
        // Fills the pager adapter directly and instantiates page 0 into a bare FrameLayout, with
        // no ViewPager, to read the first card.
        val adapter = ru.calrerel.dbosme.accounts.view.AccountsAdapter(context).apply { update((vm.state as AccountsCompositeViewState.AccountsLoaded).list, context) }
        val card = ru.calrerel.dbosme.accounts.databinding.CardAccountBinding.bind(adapter.instantiateItem(FrameLayout(context), 0) as android.view.View)
        // The balance's first child is a TextView whose text colour must be white.
        assertEquals(android.graphics.Color.WHITE, (card.balance.getChildAt(0) as android.widget.TextView).currentTextColor)
    }

    /** view-account: the bar's title reads white on the account's dark colour before any swipe. */
    @Test
    fun theAccountsBarTitleReadsOnTheAccountsColour() {
        // Inflated with the activity's inflater so the activity's theme applies to the toolbar.
        val bar = ru.calrerel.dbosme.accounts.databinding.FragmentAccountWithTaxBoxBinding.inflate(LayoutInflater.from(compose.activity)).bar.toolbar
        bar.title = "Счёт"
        // single fails unless the toolbar holds exactly one TextView, the title view that Toolbar
        // creates when a title is set.
        val title = (0 until bar.childCount).map { bar.getChildAt(it) }.filterIsInstance<android.widget.TextView>().single()
        assertEquals(android.graphics.Color.WHITE, title.currentTextColor)
    }

    @Test
    fun aFailedLoadShowsTheGeneralErrorScreen() {
        // The accounts route answers 500 with no body; either full-screen error state lets the
        // wait end.
        server.on("GET", "/entity-organization/accounts/1.4/{cs}/") { server.json(null, 500) }
        val vm = get<AccountsCompositeViewModel>()
        vm.getAccounts(false)
        idleUntil { vm.state is AccountsCompositeViewState.FullScreenGeneralError || vm.state is AccountsCompositeViewState.FullScreenNetworkError }
    }

    @Test
    fun operationsOfTheAccountLoadWithNewsAndOpenTheirDetails() {
        val income = mapOf("documentId" to "doc-7", "status" to "finished", "documentNum" to "7", "documentTime" to "10:00:00", "payerName" to "ООО Поставщик",
            "paymentDesc" to "Оплата по счёту", "amount" to 1500, "currency" to "RUB", "operType" to "income")
        // The route is set for both 1.0 and 1.1, so the list request is answered whichever version
        // is asked for.
        for (v in listOf("1.0", "1.1")) server.on("POST", "/entity-documents/list/$v/{cs}") {
            // One day holding the single income document doc-7, served as one page.
            server.json(mapOf("errorCode" to 0, "operationList" to listOf(mapOf("date" to "2026-12-14", "incomeSum" to 1500, "outgoSum" to 0,
                "currency" to "RUB", "documents" to listOf(income))), "pageNum" to 0, "lastPage" to true, "count" to 1))
        }
        val vm = get<AccountsCompositeViewModel>()
        vm.getAccounts(false)
        idleUntil { vm.state is AccountsCompositeViewState.AccountsLoaded }
        val accounts = (vm.state as AccountsCompositeViewState.AccountsLoaded).list
        // The view model takes the activity as its Koin parameter.
        val operations = get<AccountOperationsViewModel> { parametersOf(compose.activity) }
        val events = mutableListOf<AccountOperationsEvent>()
        // LiveData's observeForever has to be called on the main thread, hence runOnIdle; it needs
        // no lifecycle owner.
        compose.runOnIdle { operations.event.observeForever { events += it } }
        operations.setAccountAndUpdateStatement(accounts, accounts.first(), false)
        // Waits until the state leaves the skeleton; the cast below then fails if the state ended
        // as anything but loaded.
        idleUntil { operations.state.operationSheetState !is OperationSheetState.OperationSheetLoadingSkeleton }
        val items = (operations.state.operationSheetState as OperationSheetState.OperationSheetLoaded).operations
        // single requires exactly one operation element, the served doc-7, besides the news
        // entries.
        val operation = items.filterIsInstance<OperationElement>().single()
        assertEquals("doc-7", operation.documentId)
        assertTrue(items.any { it is ru.calrerel.dbosme.accounts.data.NewsElement })
        operations.onOperationClicked(operation)
        // A click on the operation emits a details-sheet event carrying that same element.
        assertEquals(operation, (events.last() as AccountOperationsEvent.ShowOperationDetailsSheet).operationElement)
    }

    /** browse-operations: an operation repeated opens the payment form with that operation's payee. */
    @Test
    fun anOperationIsRepeatedAsAPaymentToItsPayee() {
        val vm = get<AccountsCompositeViewModel>()
        vm.getAccounts(false)
        idleUntil { vm.state is AccountsCompositeViewState.AccountsLoaded }
        val operations = get<AccountOperationsViewModel> { parametersOf(compose.activity) }
        val events = mutableListOf<AccountOperationsEvent>()
        compose.runOnIdle { operations.event.observeForever { events += it } }
        // Repeats operation op-102 of the first account; the payee fields below are those the
        // server answers for it.
        operations.onRepeatPaymentClicked("40702810000000000001", "op-102")
        idleUntil { events.any { it is AccountOperationsEvent.NavigateToRepeatedDocument } }
        val repeated = events.filterIsInstance<AccountOperationsEvent.NavigateToRepeatedDocument>().single().repeatedData.repeatedDocument
        assertEquals(listOf("ООО Поставщик", "7700000022", "40702810500000000022", "Оплата по счёту № 45"),
            listOf(repeated.payeeName, repeated.payeeINN, repeated.payeeAccountNumber, repeated.paymentDesc))
    }

    @Test
    fun aDepositsOperationHistoryListsItsOwnTransfersInAndOut() {
        // Built directly, so no accounts request comes before the statement.
        val deposit = ClientAccount("42305810000000000001", "1000000", currency = "810", depositAccountData = null, hasCards = false)
        val operations = get<AccountOperationsViewModel> { parametersOf(compose.activity) }
        operations.setAccountAndUpdateStatement(listOf(deposit), deposit, false)
        idleUntil { operations.state.operationSheetState !is OperationSheetState.OperationSheetLoadingSkeleton }
        val items = (operations.state.operationSheetState as OperationSheetState.OperationSheetLoaded).operations.filterIsInstance<OperationElement>()
        // The server's history for this deposit holds op-103 and op-104, in that order.
        assertEquals(listOf("op-103", "op-104"), items.map { it.documentId })
        assertEquals(listOf('-', '+'), items.map { it.sum.first() }) // interest paid out of it, the transfer into it
    }

    /** view-account: the account's actions stand side by side, each with its word under its icon. */
    @Test
    fun theAccountsActionsStandInARowWithTheirWords() = compose.runOnIdle {
        // Inflates the whole details layout and lays it out, then binds just its actions part
        // found by id.
        val actions = laidOut(ru.calrerel.dbosme.accounts.databinding.LayoutAccountDetailsBinding.inflate(compose.activity.layoutInflater).root)
            .let { ru.calrerel.dbosme.accounts.databinding.PartAccountActionsBinding.bind(it.findViewById(R.id.actions)) }
        with(actions) {
            val tiles = listOf(deposit to tvDeposit, requisites to tvRequisites, statement to tvStatement)
            // zipWithNext compares each neighbouring pair, so deposit, requisites and statement
            // must run left to right without overlapping.
            tiles.zipWithNext().forEach { (a, b) -> assertTrue(a.first.right <= b.first.left) }
            // Each word is non-blank, starts below the tile's first child and ends within the
            // tile's height.
            tiles.forEach { (tile, word) -> assertTrue(word.text.isNotBlank() && word.top >= tile.getChildAt(0).bottom && word.bottom <= tile.height) }
        }
    }

    /** browse-operations: a row reads its number, title and description down its middle with the amount beside them, under its day. */
    @Test
    fun anOperationRowReadsItsDayTitleAndAmountApart() {
        val vm = get<AccountsCompositeViewModel>()
        vm.getAccounts(false)
        idleUntil { vm.state is AccountsCompositeViewState.AccountsLoaded }
        val accounts = (vm.state as AccountsCompositeViewState.AccountsLoaded).list
        val operations = get<AccountOperationsViewModel> { parametersOf(compose.activity) }
        operations.setAccountAndUpdateStatement(accounts, accounts.first(), false)
        idleUntil { operations.state.operationSheetState !is OperationSheetState.OperationSheetLoadingSkeleton }
        // The operation elements of the first account; row 0 is the one bound and checked below.
        val rows = (operations.state.operationSheetState as OperationSheetState.OperationSheetLoaded).operations.filterIsInstance<OperationElement>()
        compose.runOnIdle {
            val adapter = ru.calrerel.dbosme.accounts.view.OperationAdapter().apply { update(rows) }
            val parent = android.widget.FrameLayout(compose.activity)
            // Creates a view holder of the ITEM type, binds position 0 to it and takes its root
            // view.
            val row = adapter.onCreateViewHolder(parent, ru.calrerel.dbosme.framework.pagination.ItemType.ITEM.type).also { adapter.onBindViewHolder(it, 0) }.itemView
            with(ru.calrerel.dbosme.accounts.databinding.ItemOperationBinding.bind(laidOut(row))) {
                assertEquals(rows[0].title, opetionTitle.text.toString())
                // Number or status, then title, then subtitle must stack top to bottom.
                assertTrue(opetionTitle.top >= operationNumberOrStatus.bottom && operationSubtitle.top >= opetionTitle.bottom)
                // The amount must lie right of the title, start above the title's bottom and have
                // a non-zero width.
                assertTrue(sum.left >= opetionTitle.right && sum.top < opetionTitle.bottom && sum.width > 0)
            }
            val header = ru.calrerel.dbosme.framework.databinding.ItemHeaderBinding.inflate(compose.activity.layoutInflater, parent, false)
            // Binds the day header of position 0 into the inflated header.
            adapter.bindHeaderData(header, 0, false)
            laidOut(header.root)
            assertEquals(rows[0].date, header.date.text.toString())
            // Date and arrival text sit side by side with the date first, and the date has some
            // height.
            assertTrue(header.arrival.text.isNotBlank() && header.date.right <= header.arrival.left && header.date.height > 0)
        }
    }

    /** view-deposits: the deposit's sheet lists its entries one under another, each with its word. */
    @Test
    fun theDepositSheetListsItsEntriesWithTheirWords() = compose.runOnIdle {
        with(ru.calrerel.dbosme.accounts.databinding.PartDepositSheetBinding.inflate(compose.activity.layoutInflater)) {
            laidOut(root)
            // Each entry must start at or below the bottom of the one before it, from the title
            // down.
            listOf(title, info, requisites, statement, operationsHistory).zipWithNext().forEach { (a, b) -> assertTrue(b.top >= a.bottom) }
            // The title is left out; each entry's first child is cast to a TextView and must have
            // text.
            listOf(info, requisites, statement, operationsHistory).forEach { assertTrue((it.getChildAt(0) as android.widget.TextView).text.isNotBlank()) }
        }
    }

    /** Measures and places a view as a 1080 px wide list or screen would, at the height its layout asks for. */
    private fun <V : View> laidOut(view: V): V = view.apply {
        // Missing layout params count as WRAP_CONTENT; MATCH_PARENT and WRAP_CONTENT are negative,
        // so only a fixed height is passed on exactly.
        val height = layoutParams?.height ?: android.view.ViewGroup.LayoutParams.WRAP_CONTENT
        // Width is always exactly 1080 px. For example, a row declaring 72 px is measured at 1080
        // by 72, while a wrap_content row is measured unspecified and gets the height its content
        // asks for.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            if (height > 0) View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY) else View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        // Places the view at the origin at its measured size, so the bounds of its children can be
        // compared.
        layout(0, 0, measuredWidth, measuredHeight)
    }

    @Test
    fun anAccountIsPickedInTheSheetAndReachesTheHost() {
        val host = host()
        // Two accounts; the one at index 1 is the one tapped below.
        val accounts = listOf("40702810000000000001", "40702810000000000002").map {
            AccountEntity(number = it, amount = "100", blockedAmount = "0", currency = "810", typeTitle = "Расчётный", status = "OPEN", transfers = null)
        }
        // The recorded "1:payer" shows that the listener gets position 1 together with the last
        // argument passed here.
        compose.runOnIdle { get<SelectAccountSheetLauncherApi>().show(host.childFragmentManager, "Счёт списания", accounts, 0, SelectAccountSheetConfig.CheckMark, "payer") }
        // The row is found by the account number formatted as the sheet shows it.
        compose.onNodeWithText(DigitsUtil.formatAccountNumber("40702810000000000002")).performClick()
        compose.runOnIdle { assertEquals(listOf("1:payer"), host.calls) }
    }

    /** top-up-account: a finger on «С банковской карты» opens the top-up by card, on «По QR-коду» the top-up QR, each for the account shown. */
    @Test
    fun topUpIsChosenByCardOrByQrWithAFinger() {
        val vm = get<AccountsCompositeViewModel>()
        vm.getAccounts(false)
        idleUntil { vm.state is AccountsCompositeViewState.AccountsLoaded }
        val events = mutableListOf<AccountsCompositeEvent>()
        // A newly added LiveData observer is handed the latest value, so clearing leaves index 0
        // and 1 for the two picks.
        compose.runOnIdle { vm.event.observeForever { events += it }; events.clear() }
        fun pick(id: Int) {
            compose.runOnIdle { ChooseReplenishmentMethodSheet.show(compose.activity, vm::onReplenishByCardButtonClicked, vm::onReplenishByQrButtonClicked) {} }
            // Runs the main looper for a second so the sheet's dialog is up before it is looked
            // up.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            // The latest dialog is the sheet that show just opened.
            compose.runOnIdle { ShadowDialog.getLatestDialog().findViewById<View>(id).tapWithAFinger() }
        }
        pick(R.id.itemCard)
        pick(R.id.itemQr)
        compose.runOnIdle {
            // The card pick gives NavigateToReplenishByCard and the QR pick gives
            // NavigateToDeposit, both for the first account.
            assertEquals("40702810000000000001", (events[0] as AccountsCompositeEvent.NavigateToReplenishByCard).accountNumber)
            assertEquals("40702810000000000001", (events[1] as AccountsCompositeEvent.NavigateToDeposit).accountNumber)
        }
    }

    @Test
    fun taxBoxActionsOpenInfoHistoryStatementAndRequisites() {
        val host = host()
        compose.runOnIdle {
            // Added under the host, which implements TaxBoxActionsParent and records each
            // navigation it is asked for.
            host.childFragmentManager.beginTransaction().add(TaxBoxActionsFragment(), "actions").commitNow()
            val view = host.childFragmentManager.findFragmentByTag("actions")!!.requireView()
            // Clicked in this order, and the recorded list must match it one for one.
            listOf(R.id.info, R.id.operationsHistory, R.id.statement, R.id.requisites).forEach { view.findViewById<View>(it).performClick() }
            assertEquals(listOf("info", "history", "statement", "requisites"), host.calls)
        }
    }

    /** The search field takes what is typed: the operations the bank finds by it are listed, its «Очистить» icon empties it, and a text that finds none shows the empty message. */
    @Test
    fun operationsAreSearchedByTheTextTypedInTheSearchField() {
        val host = OperationsHost()
        val operations = AccountOperationsFragment()
        compose.runOnIdle {
            // The host goes into the activity's content and the operations fragment into the
            // host's container, so the operations fragment sits under an AccountOperationsParent.
            compose.activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
            host.childFragmentManager.beginTransaction().add(R.id.fragment_container_accounts, operations).commitNow()
        }
        val account = ClientAccount("40702810000000000001", "100", currency = "810", depositAccountData = null, hasCards = false)
        compose.runOnIdle { operations.setAccountAndUpdateStatement(listOf(account), account, false) }
        val view = operations.requireView()
        val list = view.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.operationList)
        fun found() = (list.adapter as OperationAdapter).list.filterIsInstance<OperationElement>().map { it.documentId }
        // Each check first runs the main looper for 50 ms, so delayed main-thread work gets to run
        // between checks.
        fun waitFor(condition: () -> Boolean) = idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); condition() }
        waitFor { found().isNotEmpty() }

        // The search button is pressed before any text is typed into the field.
        compose.runOnIdle { view.findViewById<View>(R.id.searchBtn).performClick() }
        compose.runOnIdle { view.findViewById<TextInputLayout>(R.id.search).editText!!.setText("Аренда") }
        // Only op-105 is found for the typed text.
        waitFor { found() == listOf("op-105") }

        // the field's end icon, «Очистить», empties what was typed and the found operations
        compose.runOnIdle { view.findViewById<View>(com.google.android.material.R.id.text_input_end_icon).performClick() }
        waitFor { found().isEmpty() }
        assertEquals("", view.findViewById<TextInputLayout>(R.id.search).editText!!.text.toString())

        compose.runOnIdle { view.findViewById<TextInputLayout>(R.id.search).editText!!.setText("Ёжик в тумане") }
        // A text that matches nothing shows the empty view, and the list holds no operation.
        waitFor { view.findViewById<View>(R.id.empty).visibility == View.VISIBLE }
        assertEquals(emptyList<String>(), found())
    }
}
