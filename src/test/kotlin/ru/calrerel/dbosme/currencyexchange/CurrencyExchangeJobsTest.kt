/*
 * Exercises the currency-exchange view models from currencyExchangeModule against the NetworkTest
 * server. The exchange screen is covered through its quote, limit-order and market-order paths,
 * the history through its list and its error retry, and the transaction details through their
 * print form; one test calls the infoWithDefaults$default helper directly. setUp signs in, adds
 * the bindings these view models are resolved with, selects romashka, and caches the rub and usd
 * accounts. Tests act through onInteract, collect events with observeForever and wait with await,
 * which idles the main looper between polls. Afterwards, the server's recorded calls and its store
 * show what was sent.
 */
package ru.calrerel.dbosme.currencyexchange

import android.os.Looper
import androidx.compose.ui.text.input.TextFieldValue
import java.math.BigDecimal
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.koin.core.component.get
import org.koin.core.context.loadKoinModules
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import org.robolectric.Shadows.shadowOf
import ru.calrerel.dbosme.core.data.database.MainDataBase
import ru.calrerel.dbosme.core.data.database.entity.AccountEntity
import ru.calrerel.dbosme.core.domain.AccountTypeCode
import ru.calrerel.dbosme.core.domain.account_cache.AccountCacheHelper
import ru.calrerel.dbosme.core.domain.account_cache.AccountCacheHelperImpl
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.currencyexchange.api.domain.ICurrencyExchangeInteractor
import ru.calrerel.dbosme.currencyexchange.api.domain.model.ApplType
import ru.calrerel.dbosme.currencyexchange.data.CurrencyExchangeTransactionDetailsApiKt
import ru.calrerel.dbosme.currencyexchange.data.model.HistoryResponse
import ru.calrerel.dbosme.currencyexchange.presentation.model.FxMode
import ru.calrerel.dbosme.currencyexchange.presentation.model.QuoteInfo
import ru.calrerel.dbosme.currencyexchange.presentation.model.QuoteRequest
import ru.calrerel.dbosme.currencyexchange.presentation.model.ResultUI
import ru.calrerel.dbosme.currencyexchange.presentation.model.SubmitRequest
import ru.calrerel.dbosme.currencyexchange.presentation.model.TransactionType
import ru.calrerel.dbosme.currencyexchange.presentation.viewmodel.CurrencyExchangeHistoryViewModel
import ru.calrerel.dbosme.currencyexchange.presentation.viewmodel.CurrencyExchangeTransactionDetailsViewModel
import ru.calrerel.dbosme.currencyexchange.presentation.viewmodel.CurrencyExchangeViewModel
import ru.calrerel.dbosme.currencyexchange.presentation.viewmodel.CurrencyExchangeViewModel.Event
import ru.calrerel.dbosme.currencyexchange.presentation.viewmodel.CurrencyExchangeViewModel.Interaction
import ru.calrerel.dbosme.data.NetworkTest
import ru.calrerel.dbosme.data.web.main.MainAPI
import ru.calrerel.dbosme.di.currencyexchange.currencyExchangeModule
import ru.calrerel.dbosme.framework.base.CurrencyCode
import ru.calrerel.dbosme.organizations.api.data.OrganizationInfoResponse
import ru.calrerel.dbosme.organizations.api.domain.IOrganizationsInteractor
import ru.calrerel.dbosme.products.api.presentation.IOnboardingHelper

/** Currency exchange through currencyExchangeModule against the bank's stand-in (90 RUB per USD). */
class CurrencyExchangeJobsTest : NetworkTest() {
    /**
     * These account numbers are used both for the cached accounts and for every selection and
     * request below.
     */
    private val rub = "40702810100000000001"
    private val usd = "40702840100000000002"

    @Before
    fun signInWithTheModule() {
        signIn()
        // Adds storage, account-cache, onboarding and organization-interactor bindings next to the
        // module. The interactor answers from OrganizationStorage's userInfo.
        loadKoinModules(listOf(currencyExchangeModule, module {
            single { OrganizationStorage(context) }
            // A factory gives each resolution a new helper over the database's accountCacheDao,
            // the same DAO the accounts are inserted through below.
            factory<AccountCacheHelper> { AccountCacheHelperImpl(get<MainDataBase>().accountCacheDao) }
            single<IOnboardingHelper> { mockOnboarding }
            single<IOrganizationsInteractor> { object : IOrganizationsInteractor {
                override suspend fun getOrganizationInfo() = OrganizationInfoResponse(get<OrganizationStorage>().userInfo)
                override suspend fun getOrganizationsList() = get<OrganizationStorage>().userInfo.organizationsList.orEmpty()
                /**
                 * Changing the default organization is accepted and does nothing.
                 */
                override suspend fun setDefaultOrganization(orgId: String) = Unit
            } }
        }))
        // Selects romashka through NetworkTest before the accounts are cached.
        useOrganisation(romashka)
        // Caches two open accounts with balances of 500000.00 and 1000.00. The 600000 sale later
        // exceeds the first balance and raises notEnoughMoney.
        runBlocking {
            get<MainDataBase>().accountCacheDao.insertAccount(listOf(
                AccountEntity(0, rub, "500000.00", "0.00", "810", "Расчётный", AccountTypeCode.RKO.value, "open", null),
                AccountEntity(0, usd, "1000.00", "0.00", "840", "Валютный", AccountTypeCode.RKO_CUR.value, "open", null)))
        }
    }

    /**
     * Onboarding requests are accepted and ignored.
     */
    private val mockOnboarding = object : IOnboardingHelper {
        override suspend fun showOnboardingByPageId(isSubscription: Boolean, pageId: ru.calrerel.dbosme.products.api.domain.model.OnboardPage,
            onShow: (ru.calrerel.dbosme.core.storage.OnboardData, List<ru.calrerel.dbosme.products.api.domain.model.OnboardInfo>) -> Unit) = Unit
    }

    /**
     * Polls up to 2000 times: it idles the main looper, returns value() as soon as it is non-null,
     * and otherwise sleeps 10 ms. That adds up to about 20 s of sleeping before the test fails.
     */
    private fun <T : Any> await(value: () -> T?): T {
        repeat(2000) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(10)
        }
        // fail always throws. The throw after it only gives the function a value of type T on
        // every path.
        fail("timed out"); throw AssertionError()
    }

    /**
     * Null unless the state is UiState.Success, so await keeps polling through the other states.
     */
    private fun CurrencyExchangeViewModel.ui() = (state as? CurrencyExchangeViewModel.UiState.Success)?.ui

    /** Both accounts chosen and an amount to sell typed: the quote comes after the 1 s debounce. */
    private fun exchange(sell: String): CurrencyExchangeViewModel = get<CurrencyExchangeViewModel>().apply {
        // Selections are made only after both cached accounts appear in the UI's account list.
        await { ui()?.accounts?.takeIf { it.size == 2 } }
        onInteract(Interaction.OnAccountSelected(TransactionType.SELL, rub))
        onInteract(Interaction.OnAccountSelected(TransactionType.BUY, usd))
        // Typing the sell amount starts the debounced quote. Callers await its result themselves.
        onInteract(Interaction.OnAmountTextChanged(TransactionType.SELL, TextFieldValue(sell)))
    }

    @Test
    fun aLargeAmountIsPlacedAsALimitOrderAndShownAsDone() {
        val events = mutableListOf<Event>()
        // Observing starts after exchange returns, so only events from the button press onward are
        // collected.
        val vm = exchange("200000")
        vm.eventLiveData.observeForever { events += it }
        // A 200000 sale has to put the screen into limit-order mode before the button is pressed.
        await { vm.ui()?.takeIf { it.limitOrderMode } }

        vm.onInteract(Interaction.OnActionButtonClicked)
        val sheet = events.filterIsInstance<Event.NavigateToConfirmLimitOrderSheet>().single()
        // The confirm sheet must be for the SELL side and must not be forced.
        assertEquals(TransactionType.SELL to false, sheet.transactionType to sheet.forced)
        vm.onInteract(Interaction.OnConfirmClicked(FxMode.LIMIT_ORDER))

        assertEquals(ResultUI.successLimitOrder, await { events.filterIsInstance<Event.NavigateToResultScreen>().firstOrNull() }.ui)
        // The applId is cut from the raw /submit JSON: the text after "applId":" up to the next
        // quote mark.
        val submitted = server.calls.last { it.path.endsWith("/submit") }.body.substringAfter("\"applId\":\"").substringBefore('"')
        // The server stores each order as a map under "fxorder:" plus its applId. A placed limit
        // order stays in status waiting.
        assertEquals("waiting", (server.store["fxorder:$submitted"] as Map<*, *>)["status"])
    }

    @Test
    fun aMarketOrderIsSubmittedAndItsCompletedStatusShownAsDone() {
        val events = mutableListOf<Event>()
        val vm = exchange("9000")
        vm.eventLiveData.observeForever { events += it }
        // A 9000 sale stays at market. The quote info is awaited so the button opens the plain
        // confirm sheet.
        await { vm.ui()?.quote?.info }

        vm.onInteract(Interaction.OnActionButtonClicked)
        events.filterIsInstance<Event.NavigateToConfirmSheet>().single()
        vm.onInteract(Interaction.OnConfirmClicked(FxMode.MARKET))

        assertEquals(ResultUI.success, await { events.filterIsInstance<Event.NavigateToResultScreen>().firstOrNull() }.ui)
        val submitted = server.calls.last { it.path.endsWith("/submit") }.body.substringAfter("\"applId\":\"").substringBefore('"')
        // The /result request must ask about the same applId that the submit sent.
        assertEquals(submitted, server.calls.last { it.path.endsWith("/result") }.query["applId"])
        // Once the result is shown, no submit is left marked as in progress.
        assertEquals(null, vm.ui()?.performingSubmit)
    }

    @Test
    fun aMarketOrderWhoseStatusIsErrorIsShownAsFailedAtOnce() {
        // Answers every /result request with status error for whichever applId it names, so the
        // flow must end in ResultUI.fail.
        server.on("GET", "/entity-ved/conversion/1.0/{cs}/result") { call -> server.json(ru.calrerel.dbosme.currencyexchange.data.model.ResultResponse(
            ru.calrerel.dbosme.currencyexchange.data.model.ApplResultResponse(call.query["applId"].orEmpty(), "error"))) }
        val events = mutableListOf<Event>()
        val vm = exchange("9000")
        vm.eventLiveData.observeForever { events += it }
        await { vm.ui()?.quote?.info }

        vm.onInteract(Interaction.OnActionButtonClicked)
        vm.onInteract(Interaction.OnConfirmClicked(FxMode.MARKET))

        assertEquals(ResultUI.fail, await { events.filterIsInstance<Event.NavigateToResultScreen>().firstOrNull() }.ui)
    }

    @Test
    fun aSmallAmountGetsAPricedQuoteWhileTooLittleOrTooMuchIsRefusedBeforeAnyRequest() {
        val vm = exchange("9000")
        val quote = await { vm.ui()?.quote?.info }
        // At 90 RUB per USD, selling 9000 buys 9000 / 90 = 100.00. The sell quantity keeps the
        // typed form, and the buy quantity has two decimals.
        assertEquals(listOf("9000", "100.00"), listOf(quote.sellQuoteQty.toPlainString(), quote.buyQuoteQty.toPlainString()))

        // Counts the quote calls so far. Neither the too-small nor the too-large amount may add
        // one.
        val quotes = server.calls.count { it.path.endsWith("/quote") }
        vm.onInteract(Interaction.OnAmountTextChanged(TransactionType.SELL, TextFieldValue("5")))
        // 5 is flagged as below the minimum on the SELL side.
        assertEquals(TransactionType.SELL, await { vm.ui()?.amountLessThanMin })
        vm.onInteract(Interaction.OnAmountTextChanged(TransactionType.SELL, TextFieldValue("600000")))
        // 600000 exceeds the 500000.00 balance of the rub account.
        await { vm.ui()?.notEnoughMoney?.takeIf { it } }
        assertEquals(quotes, server.calls.count { it.path.endsWith("/quote") })
    }

    @Test
    fun aPriceWithKopecksForWholeRublesBoughtIsShownInRublesPerDollar() {
        // 100.00 USD sold for 9 055 RUB at 90.55
        val quote = QuoteInfo(BigDecimal("90.55"), BigDecimal("9055"), CurrencyCode.RUBLE, BigDecimal("100.00"), CurrencyCode.USD, 30)
        // The rate puts RUBLE over USD, so 90.55 reads as roubles per dollar.
        assertEquals(CurrencyCode.RUBLE to CurrencyCode.USD, quote.rate.currencyNumerator to quote.rate.currencyDenominator)
    }

    /** An order placed and executed at market, as the exchange screen does it. */
    private fun placedOrder(): String = runBlocking {
        val interactor = get<ICurrencyExchangeInteractor>()
        // Quotes a 9000 sale from rub into usd and submits it by its applId, bypassing the view
        // model.
        val quote = interactor.requestQuote(QuoteRequest(1, "ООО Ромашка", "7700000000", "Иванов Иван", null, rub, usd, "USD", "RUB", "TOD", null, "9000"))
        interactor.submit(SubmitRequest(1, quote.applId))
        quote.applId
    }

    @Test
    fun theHistoryListsThePlacedOrder() {
        val applId = placedOrder()
        val vm = get<CurrencyExchangeHistoryViewModel>()
        val conversions = await {
            (vm.state as? CurrencyExchangeHistoryViewModel.UiState.Success)?.ui?.history?.conversionList?.takeIf { it.isNotEmpty() }
        }.single().conversion.orEmpty()
        // The history holds one group, and its conversions are exactly the placed order, typed
        // ONLINE.
        assertEquals(listOf(applId to ApplType.ONLINE), conversions.map { it.applId to it.applType })
    }

    /** A history that the bank failed to give loads on the error screen's retry. */
    @Test
    fun theHistoryLoadsOnRetryAfterAnError() {
        // The handler reads this flag on every call: while it is set the list gets a 500, and
        // afterwards an empty history page.
        var failing = true
        server.on("POST", "/entity-ved/conversion/1.0/{cs}/list") {
            if (failing) server.json(null, 500) else server.json(HistoryResponse(emptyList(), 1, true, "", 0))
        }
        val vm = get<CurrencyExchangeHistoryViewModel>()
        await { vm.state as? CurrencyExchangeHistoryViewModel.UiState.Error }
        failing = false
        // OnStart acts as the retry. With the flag cleared, the state must reach Success with no
        // filter loading or refreshing left.
        vm.onInteract(CurrencyExchangeHistoryViewModel.Interaction.OnStart)
        await { (vm.state as? CurrencyExchangeHistoryViewModel.UiState.Success)?.ui?.takeIf { !it.isFilterLoading && !it.isHistoryRefreshing } }
    }

    @Test
    fun theJavaDefaultsHelperAsksForAnOrderUnderTheDeclaredClientSystem() {
        val applId = placedOrder()
        // Calls infoWithDefaults$default with null as its first argument. runBlocking hands it the
        // continuation through suspendCoroutineUninterceptedOrReturn.
        runBlocking { suspendCoroutineUninterceptedOrReturn<Any?> { CurrencyExchangeTransactionDetailsApiKt.`infoWithDefaults$default`(get<MainAPI>(), null, "1", applId, "1", it, 1, null) } }
        // The request must go to the mobile client-system path.
        assertEquals("/entity-ved/conversion/1.0/mobile/info", server.calls.last { it.path.endsWith("/info") }.path)
    }

    @Test
    fun anExecutedOrdersDetailsOpenItsPrintForm() {
        val applId = placedOrder()
        // The details view model is resolved for the placed order, with "1" and ApplType.ONLINE.
        val vm = get<CurrencyExchangeTransactionDetailsViewModel> { parametersOf(applId, "1", ApplType.ONLINE) }
        val ui = await { (vm.state as? CurrencyExchangeTransactionDetailsViewModel.UiState.Success)?.ui }
        assertEquals(listOf(rub, usd, "ООО Ромашка"), listOf(ui.info.accountFrom, ui.info.accountTo, ui.info.orgName))
        // The status line must end with the formatted time of statusDate.
        assertTrue(ui.info.getStatusAndDate(context).endsWith(ru.calrerel.dbosme.framework.utils.DateUtil.formatTime(ui.info.statusDate.time)))

        val events = mutableListOf<CurrencyExchangeTransactionDetailsViewModel.Event>()
        vm.eventLiveData.observeForever { events += it }
        vm.onInteract(CurrencyExchangeTransactionDetailsViewModel.Interaction.OnOrderPrint)
        val pdf = events.filterIsInstance<CurrencyExchangeTransactionDetailsViewModel.Event.NavigateToPdf>().single()
        // The URL doubles as the failure message. It must end in the print path for this applId.
        assertTrue(pdf.url, pdf.url.endsWith("/entity-print/fx-$applId.pdf"))
    }
}
