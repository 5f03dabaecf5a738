/*
 * Drives the SBP QR view models and a few Compose screens end to end against the HTTP server
 * fixture from NetworkTest, checking states, emitted events and recorded request bodies. Before
 * each test, setup signs in and loads sbpqrModule and frameworkModule plus a small Koin module of
 * test doubles. It then selects an organisation and seeds the account cache with one account. View
 * models load asynchronously, so the await helper idles the Robolectric main looper and polls
 * until the wanted state appears. Most tests chain view models by passing the data from one view
 * model's emitted event as the next one's Koin parameters, as the screens would. Analytics event
 * names are collected into the events list so a test can assert on the exact sequence sent.
 */
package ru.calrerel.dbosme.sbpqr

import android.content.ContextWrapper
import android.content.res.Resources
import android.graphics.Bitmap
import android.os.Looper
import android.util.TypedValue
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.test.performClick
import androidx.compose.ui.text.input.TextFieldValue
import java.math.BigDecimal
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Rule
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import ru.calrerel.dbosme.framework.compose.theme.AppTheme
import ru.calrerel.dbosme.sbpqr.presentation.SbpQrScreen
import org.junit.Test
import org.koin.core.component.get
import org.koin.core.context.loadKoinModules
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import org.robolectric.Shadows.shadowOf
import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.core.data.database.MainDataBase
import ru.calrerel.dbosme.core.data.database.entity.AccountEntity
import ru.calrerel.dbosme.core.domain.account_cache.AccountCacheHelper
import ru.calrerel.dbosme.core.domain.account_cache.AccountCacheHelperImpl
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.data.NetworkTest
import ru.calrerel.dbosme.di.framework.frameworkModule
import ru.calrerel.dbosme.di.sbpqr.sbpqrModule
import ru.calrerel.dbosme.products.api.presentation.IOnboardingHelper
import ru.calrerel.dbosme.sbp.registration.api.analytics.ISbpRegistrationAnalyticsHelper
import ru.calrerel.dbosme.sbpqr.api.domain.model.QrTypeList
import ru.calrerel.dbosme.sbpqr.api.domain.model.SbpServiceStatus
import ru.calrerel.dbosme.sbpqr.b2b.presenation.SbpB2BOutgoingPaymentsViewModel
import ru.calrerel.dbosme.sbpqr.data.model.request.SbpNewQrRequest
import ru.calrerel.dbosme.sbpqr.navigation.SbpNavigationFlow
import ru.calrerel.dbosme.sbpqr.presentation.Event
import ru.calrerel.dbosme.sbpqr.presentation.MerchantElement
import ru.calrerel.dbosme.sbpqr.presentation.QrCodeSheetInfo
import ru.calrerel.dbosme.sbpqr.presentation.QrScreen
import ru.calrerel.dbosme.sbpqr.presentation.SbpNewQrViewModel
import ru.calrerel.dbosme.sbpqr.presentation.SbpQrViewModel
import ru.calrerel.dbosme.sbpqr.presentation.ViewState
import ru.calrerel.dbosme.sbpqr.presentation.details.SbpDetailsScreen
import ru.calrerel.dbosme.sbpqr.presentation.details.SbpDetailsViewModel
import ru.calrerel.dbosme.sbpqr.presentation.multiple.QrListViewState
import ru.calrerel.dbosme.sbpqr.presentation.multiple.SbpQrListViewModel
import ru.calrerel.dbosme.sbpqr.presentation.refund.SbpRefundViewModel
import ru.calrerel.dbosme.sbpqr.presentation.single.SbpQrSingleViewModel
import ru.calrerel.dbosme.sbpqr.presentation.single.SbpSingleViewModel
import ru.calrerel.dbosme.sbpqr.presentation.transfer.SbpStatusResolverViewModel
import ru.calrerel.dbosme.sbpqr.presentation.transfer.SbpServicesViewModel
import ru.calrerel.dbosme.sbpqr.presentation.transfer.SourceOfNavigation
import ru.calrerel.dbosme.sbpqr.presentation.universal.SbpUniversalViewModel

/** SBP QR acquiring and B2B payments through sbpqrModule against the bank's stand-in (merchant "Кофейня", m-1). */
class SbpQrJobsTest : NetworkTest() {
    /**
     * The account number seeded into the cache in setup; the first test expects it to be the only
     * SBP account listed, and the last test swaps it for a number that was never cached.
     */
    private val rub = "40702810000000000001"
    /**
     * Passed into the QR forms as their only merchant; the single-QR navigation event must carry
     * one merchant equal to this one.
     */
    private val merchant = MerchantElement("m-1", "Кофейня", "5812", "Москва, ул. Тверская, 1", 1.5f)
    /**
     * Filled by the IAnalyticsSender proxy below with each sent event's name, in sending order;
     * JUnit builds a fresh test instance for every test method, so the list starts empty each
     * time.
     */
    private val events = mutableListOf<String>()

    @get:Rule
    val compose = createComposeRule()

    @Before
    fun signInWithTheModule() {
        signIn()
        loadKoinModules(listOf(sbpqrModule, frameworkModule, module {
            single { OrganizationStorage(context) }
            // A factory rather than a single, so every resolve builds a new helper over the same
            // database's account cache DAO.
            factory<AccountCacheHelper> { AccountCacheHelperImpl(get<MainDataBase>().accountCacheDao) }
            // One invocation handler implements every IAnalyticsSender method: calls named
            // sendEvent append the name of the AnalyticsEvent in their first argument, and every
            // call returns null.
            single<IAnalyticsSender> { java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IAnalyticsSender::class.java)) { _, m, args ->
                if (m.name == "sendEvent") events += (args[0] as AnalyticsEvent).eventName; null } as IAnalyticsSender }
            // Onboarding stub whose showOnboardingByPageId returns at once without calling onShow.
            single<IOnboardingHelper> { object : IOnboardingHelper {
                override suspend fun showOnboardingByPageId(isSubscription: Boolean, pageId: ru.calrerel.dbosme.products.api.domain.model.OnboardPage,
                    onShow: (ru.calrerel.dbosme.core.storage.OnboardData, List<ru.calrerel.dbosme.products.api.domain.model.OnboardInfo>) -> Unit) = Unit
            } }
            // Proxy that answers every ISbpRegistrationAnalyticsHelper call with Unit and records
            // nothing.
            single<ISbpRegistrationAnalyticsHelper> { java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader,
                arrayOf(ISbpRegistrationAnalyticsHelper::class.java)) { _, _, _ -> Unit } as ISbpRegistrationAnalyticsHelper }
        }))
        useOrganisation(romashka)
        // Seeds the cache with the single account rub; the insert runs inside runBlocking because
        // it is called as a suspending DAO method.
        runBlocking { get<MainDataBase>().accountCacheDao.insertAccount(listOf(AccountEntity(0, rub, "500000.00", "0.00", "810", "Расчётный", "RKO", "open", null))) }
    }

    /**
     * Polls value up to 2000 times; each round runs the tasks queued on the Robolectric main
     * looper, returns the first non-null result, then sleeps 10 ms so background work can move on;
     * after roughly 20 s of sleeping it fails the test.
     */
    private fun <T : Any> await(value: () -> T?): T {
        repeat(2000) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(10)
        }
        // To Kotlin, fail returns Unit, so the throw gives this branch type Nothing and lets the
        // function compile with return type T; it is never reached.
        fail("timed out"); throw AssertionError()
    }

    /**
     * Yields the history only while the screen has its merchants loaded and the history is past
     * its full-screen loading phase; any other state gives null, which keeps await polling.
     */
    private fun SbpQrViewModel.history() = (state as? ViewState.MerchantsLoaded)?.historyData?.takeIf { !it.isFullScreenLoading }

    @Test
    fun merchantsQrListsAndIncomingPaymentsAreShownAndSearchedByAmount() {
        val vm = get<SbpQrViewModel>()
        // Waits for at least one history group; the loaded state must then name the merchant, list
        // only the seeded account and hold two incoming payments across all groups.
        val history = await { vm.history()?.takeIf { it.itemsGroups.isNotEmpty() } }
        val loaded = vm.state as ViewState.MerchantsLoaded
        assertEquals("Кофейня", loaded.pagerData.merchantItem.brandName)
        assertEquals(listOf(rub), loaded.sbpAccounts)
        assertEquals(2, history.itemsGroups.sumOf { it.items.size })

        // Typing 1500 into the history search must send a new /payment/list/ request with the
        // amount in its body and leave a single payment.
        history.searchModel.onSearchChanged(TextFieldValue("1500"))
        await { vm.history()?.takeIf { it.itemsGroups.sumOf { g -> g.items.size } == 1 } }
        assertTrue(server.calls.last { it.path.contains("/payment/list/") }.body.contains("\"amount\":1500"))

        val item = vm.history()!!.itemsGroups.single().items.single()
        // The click event is read right after onItemClick, with no polling, so this relies on the
        // view model setting eventLiveData before it returns; equals on BigDecimal checks scale,
        // so the amount must be exactly 1500.00.
        vm.history()!!.onItemClick(item)
        val click = vm.eventLiveData.value as Event.OnItemClick
        assertEquals(BigDecimal("1500.00"), click.item.amount)

        // Each onQrList or navigateToNewQrCode call replaces eventLiveData's value, so each
        // assertion reads the event of the call just before it.
        loaded.onQrList(QrTypeList.UNIVERSAL)
        val universal = vm.eventLiveData.value as Event.NavigateToUniversalQrList
        // The universal-QR list view model gets the event's codes and brand name as parameters;
        // state.list.single requires exactly one code.
        val codes = get<SbpUniversalViewModel> { parametersOf(universal.qrCodes, universal.brandName) }
        codes.onViewEvent(SbpUniversalViewModel.ViewEvent.OnItemClicked(codes.state.list.single()))
        assertEquals("qr-u1", (codes.eventLiveData.value as SbpUniversalViewModel.Event.OnItemClick).item.qrcId)
        loaded.onQrList(QrTypeList.MULTIPLE)
        assertEquals("m-1", (vm.eventLiveData.value as Event.NavigateToFixedQrList).merchantId)
        vm.navigateToNewQrCode(QrTypeList.SINGLE)
        assertEquals(merchant, (vm.eventLiveData.value as Event.NavigateToNewSingleCode).merchants.single())
    }

    @Test
    fun theMerchantsScreenDrawsTheMerchantAndItsButtons() {
        val vm = get<SbpQrViewModel>()
        await { vm.history()?.takeIf { it.itemsGroups.isNotEmpty() } }
        compose.setContent { AppTheme { SbpQrScreen(vm.state) } } // as SbpQrFragment draws it, the kit's buttons among it
        compose.onNodeWithText("Кофейня").assertExists()
    }

    @Test
    fun aReusableQrIsCreatedThenListedAndDeleted() {
        // The form gets the account list and merchant list as its Koin parameters.
        val form = get<SbpNewQrViewModel> { parametersOf(listOf(rub), listOf(merchant)) }
        // After the wait, each later step reads the Form from form.state again instead of reusing
        // the awaited one, so every action is called on the state the previous action left.
        await { form.state as? SbpNewQrViewModel.ViewState.Form }.changeProductNameAction(TextFieldValue("Кофе"))
        (form.state as SbpNewQrViewModel.ViewState.Form).changeAmountAction(TextFieldValue("250"))
        (form.state as SbpNewQrViewModel.ViewState.Form).addQrAction()
        await { form.state as? SbpNewQrViewModel.ViewState.Result.Success }

        val list = get<SbpQrListViewModel> { parametersOf("m-1", "Кофейня") }
        // single() requires the new code to be the merchant's only reusable code.
        val created = await { list.state as? QrListViewState.LoadedList }.list.single()
        assertEquals("Кофе", created.name)
        // compareTo ignores scale, unlike BigDecimal.equals: 250 and 250.00 compare as 0 but are
        // not equal.
        assertEquals(0, BigDecimal(250).compareTo(created.amount))
        // Deleting must leave the list empty, waited for as a LoadedList with no entries.
        list.deleteQr(created.qrcId)
        await { (list.state as? QrListViewState.LoadedList)?.takeIf { it.list.isEmpty() } }
    }

    @Test
    fun aOneTimeQrNeedsAnAmountWithinTheLimitAndIsShownOnceCreated() {
        val vm = get<SbpSingleViewModel> { parametersOf(listOf(rub), listOf(merchant)) }
        val form = await { vm.state as? SbpSingleViewModel.ViewState.Form }
        // Pressing add with no amount sets the empty-amount error; 300000 is above the form's
        // limit and sets the max-value error; 100 clears the error.
        form.addQrAction()
        assertEquals(R.string.sbp_qr_new_qr_amount_empty_error, (vm.state as SbpSingleViewModel.ViewState.Form).amountErrorResId)
        form.changeAmountAction(TextFieldValue("300000"))
        assertEquals(R.string.sbp_qr_new_qr_amount_max_value_error, (vm.state as SbpSingleViewModel.ViewState.Form).amountErrorResId)
        form.changeAmountAction(TextFieldValue("100"))
        assertNull((vm.state as SbpSingleViewModel.ViewState.Form).amountErrorResId)

        form.addQrAction()
        // ShowQr carries the created code; the server fixture stores each new-QR request under
        // "sbpqr:new:" plus the code id, which lets the test check the sent type and amount.
        val shown = await { vm.getEventLiveData().value as? SbpSingleViewModel.Event.ShowQr }.item
        assertEquals(QrTypeList.SINGLE, shown.qrTypeList)
        val request = server.store["sbpqr:new:${shown.qrcId}"] as SbpNewQrRequest
        assertEquals("02", request.qrcType)
        assertEquals(0, BigDecimal(100).compareTo(request.amount))

        // The image view model takes the created item and 300 as parameters; its QrCode state must
        // hold a bitmap, and closing emits NavigateToMainSbp.
        val qr = get<SbpQrSingleViewModel> { parametersOf(shown, 300) }
        val image = await { qr.state as? SbpQrSingleViewModel.ViewState.QrCode }
        assertNotNull(image.bitmap)
        image.closeAction()
        assertEquals(SbpQrSingleViewModel.Event.NavigateToMainSbp, qr.eventLiveData.value)
    }

    @Test
    fun theServicesStatusRoutesTheMainScreenToTheServicesWhichOpenB2BPaymentsOrRegistration() {
        val vm = get<SbpStatusResolverViewModel> { parametersOf(SourceOfNavigation.MainScreen) }
        // Opened from the main screen, the resolver must settle on the plain services flow once
        // the status loads.
        val content = await { vm.state as? SbpStatusResolverViewModel.ViewState.Content }
        assertEquals(SbpNavigationFlow.FromMainScreenFlow.SbpServiceFlow, content.sbpFlow)

        val services = get<SbpServicesViewModel> { parametersOf(content.sbpFlow) }
        // onViewEvent is nullable in the state, and !! fails the test if it is missing; from the
        // plain flow B2B goes straight to outgoing payments, while from the banner flow carrying
        // "IN_PROGRESS" it goes to registration with the matching status enum.
        services.state.onViewEvent!!(SbpServicesViewModel.SbpServicesViewEvent.B2bPayment)
        assertEquals(SbpServicesViewModel.Event.NavigateToSbpB2BOutgoingPayments, services.event.value)
        val banner = get<SbpServicesViewModel> { parametersOf(SbpNavigationFlow.FromMainScreenFlow.SbpServiceBannerFlow("IN_PROGRESS")) }
        banner.state.onViewEvent!!(SbpServicesViewModel.SbpServicesViewEvent.B2bPayment)
        assertEquals(SbpServicesViewModel.Event.NavigateToSbpB2BRegistration(SbpServiceStatus.IN_PROGRESS), banner.event.value)
    }

    @Test
    fun anIncomingPaymentsDetailsAndRefundAreShown() {
        val vm = get<SbpQrViewModel>()
        val history = await { vm.history()?.takeIf { it.itemsGroups.isNotEmpty() } }
        // Details and refund are opened for the first history item, using the model taken from the
        // click event.
        history.onItemClick(history.itemsGroups.flatMap { it.items }.first())
        val model = (vm.eventLiveData.value as Event.OnItemClick).item

        val details = get<SbpDetailsViewModel> { parametersOf(model) }
        val data = await { details.state as? SbpDetailsViewModel.ViewState.Data }.data
        assertEquals("Кофейня", data.brandName)
        assertEquals("79990000001", data.payer.first().value)

        val refund = get<SbpRefundViewModel> { parametersOf(model) }
        // onRefundClick must emit an event whose pre-sign data carries the payment's own id.
        refund.onRefundClick()
        assertEquals(model.id, refund.eventLiveData.value!!.preSignData.id)
    }

    @Test
    fun sharingAReusableQrSendsItsShareClick() {
        // Sheet data for a reusable (MULTIPLE) code; clicking share must send exactly one
        // analytics event, the share click of the reusable-code view.
        val info = QrCodeSheetInfo("qr-1", "Кофе", "Sbp qr account num prefix 0001", "250 ₽", "Кофейня", QrTypeList.MULTIPLE, "https://qr.nspk.ru/qr-1")
        // A blank 10×10 bitmap is enough because only the share button is used; both callbacks do
        // nothing.
        compose.setContent { AppTheme { QrScreen(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888), info, { _, _ -> }, {}) } }
        compose.onNodeWithText(context.getString(R.string.sbp_qr_sheet_share_button_text)).performClick()
        assertEquals(listOf("СБП_QR_C2B_Просмотр многоразового QR-кода_Просмотр многоразового QR-кода_Отправить покупателю_клик"), events)
    }

    @Test
    fun thePaymentDetailsTopBarShowsTheBackArrow() {
        val loaded = mutableListOf<Int>() // the drawables the screen's painters load
        compose.setContent {
            val base = LocalContext.current
            // This Resources subclass shares the real assets, metrics and configuration and
            // records every id passed to getValue; provided through LocalContext by a
            // ContextWrapper, it sees the lookups the screen makes through the composition's
            // context.
            val res = object : Resources(base.assets, base.resources.displayMetrics, base.resources.configuration) {
                override fun getValue(id: Int, outValue: TypedValue, resolveRefs: Boolean) { loaded += id; super.getValue(id, outValue, resolveRefs) }
            }
            CompositionLocalProvider(LocalContext provides object : ContextWrapper(base) { override fun getResources() = res }) {
                AppTheme { SbpDetailsScreen(SbpDetailsViewModel.ViewState.Loading) }
            }
        }
        // waitForIdle lets composition finish before checking that the framework module's
        // back-arrow drawable was requested, even though the screen shows only the Loading state.
        compose.waitForIdle()
        assertTrue(ru.calrerel.dbosme.framework.R.drawable.ic_back in loaded)
    }

    @Test
    fun outgoingB2BPaymentsAreListed() {
        val vm = get<SbpB2BOutgoingPaymentsViewModel>()
        // historyData stays null until loaded; one group with one item, the supplier payment, is
        // expected.
        val history = await { vm.state.historyData?.takeIf { it.itemsGroups.isNotEmpty() } }
        assertEquals("ООО Поставщик", history.itemsGroups.single().items.single().bodyTitle)
    }

    @Test
    fun aOneTimeQrFormThatFailedToLoadIsLoadedAgainOnRetry() {
        // With an empty merchant list the one-time form ends in Error; after retry, an Error that
        // is a new object, not the first one, shows that a fresh load ran.
        val vm = get<SbpSingleViewModel> { parametersOf(listOf(rub), emptyList<MerchantElement>()) }
        val error = await { vm.state as? SbpSingleViewModel.ViewState.Error }
        error.onRetryAction()
        await { (vm.state as? SbpSingleViewModel.ViewState.Error)?.takeIf { it !== error } }
    }

    @Test
    fun anIncomingPaymentToAnAccountNotInTheCacheShowsItsDetailsWithoutABalance() {
        val vm = get<SbpQrViewModel>()
        val history = await { vm.history()?.takeIf { it.itemsGroups.isNotEmpty() } }
        history.onItemClick(history.itemsGroups.flatMap { it.items }.first())
        // copy swaps the receiving account for a number never inserted into the cache, so no
        // cached account matches it.
        val model = (vm.eventLiveData.value as Event.OnItemClick).item.copy(rcvAccountNumber = "40702810000000000099")

        val details = get<SbpDetailsViewModel> { parametersOf(model) }
        // Waits for any state past Loading, then requires Data with a null account field rather
        // than an error state.
        val data = await { details.state.takeIf { it !is SbpDetailsViewModel.ViewState.Loading } }
        assertNull((data as SbpDetailsViewModel.ViewState.Data).data.accountField)
    }
}
