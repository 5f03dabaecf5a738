/*
 * Runs the deposit view models and interactors resolved from Koin against the test server. Before
 * each test the user signs in. depositModule is then loaded with an OrganizationStorage, a
 * ShaConverter and the context strings, and the organisation is chosen. Tests drive each view
 * model through its events and use idleUntil to wait for state changes. They then check the
 * answers, or what the server recorded in its store and call list. SMS signing follows a fixed
 * order: wait for AwaitingInput, send the code the server last issued, then wait for a SignResult.
 * signWithTheSmsCode wraps these steps.
 */
package ru.calrerel.dbosme.deposit

import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.koin.core.component.get
import org.koin.core.context.loadKoinModules
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import org.robolectric.Robolectric
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.core.data.database.MainDataBase
import ru.calrerel.dbosme.core.data.database.entity.AccountEntity
import ru.calrerel.dbosme.core.domain.account_cache.AccountCacheHelperImpl
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.data.NetworkTest
import ru.calrerel.dbosme.data.web.main.MainAPI
import ru.calrerel.dbosme.deposit.info.DepositInfoFragment
import ru.calrerel.dbosme.deposit.info.DepositInfoViewModel
import ru.calrerel.dbosme.deposit.info.DepositInfoViewModel.DepositInfoViewState
import ru.calrerel.dbosme.deposit.refill.DepositRefillViewModel
import ru.calrerel.dbosme.deposit.refill.RefillDepositEvent
import ru.calrerel.dbosme.deposit.refill.RefillDepositViewState
import ru.calrerel.dbosme.deposit.refill_sms.DepositRefillData
import ru.calrerel.dbosme.deposit.refill_sms.DepositRefillSmsViewModel
import ru.calrerel.dbosme.deposit.terminate.TerminateDepositViewModel
import ru.calrerel.dbosme.deposit.terminate.TerminateDepositViewState
import ru.calrerel.dbosme.deposit.terminate_sms.TerminateDepositSmsViewModel
import ru.calrerel.dbosme.depositcreate.data.DepositCreateApiDefaults
import ru.calrerel.dbosme.depositcreate.domain.DepositCreateInteractor
import ru.calrerel.dbosme.depositcreate.presentation.conditions.DepositConditions
import ru.calrerel.dbosme.depositcreate.presentation.conditions.DepositCreateViewModel
import ru.calrerel.dbosme.depositcreate.presentation.details.DepositCreateDetailsViewModel
import ru.calrerel.dbosme.depositcreate.presentation.details.DepositCreateDetailsViewModel.DetailsEvent
import ru.calrerel.dbosme.di.deposit.depositModule
import ru.calrerel.dbosme.di.deposit_create.depositCreateModule
import ru.calrerel.dbosme.di.sms_confirm.depositSmsModule
import ru.calrerel.dbosme.framework.utils.IShaConverter
import ru.calrerel.dbosme.framework.utils.ResourceProvider
import ru.calrerel.dbosme.framework.utils.ShaConverter
import ru.calrerel.dbosme.reaction.api.domain.IReactionInteractor
import ru.calrerel.dbosme.smsconfirm.base.SmsSignViewEvent
import ru.calrerel.dbosme.smsconfirm.base.SmsSignViewModel
import ru.calrerel.dbosme.smsconfirm.base.SmsSignViewState.ScreenState
import ru.calrerel.dbosme.smsconfirm.presentation.deposit.DepositSmsEvent
import ru.calrerel.dbosme.smsconfirm.presentation.deposit.DepositSmsViewModel

/** The deposit jobs through depositModule against the bank's stand-in: info, top-up and early closing. */
class DepositJobsTest : NetworkTest() {

    @Before
    fun signInWithDepositModule() {
        signIn()
        loadKoinModules(listOf(depositModule, module {
            single { OrganizationStorage(context) }
            single<IShaConverter> { ShaConverter(context) }
            single<ResourceProvider> { contextStrings }
        }))
        useOrganisation()
    }

    private fun SmsSignViewModel.signWithTheSmsCode() {
        idleUntil { state.screenState is ScreenState.AwaitingInput }
        onViewEvent(SmsSignViewEvent.OnCodeChanged(server.lastSmsCode!!))
        idleUntil { state.screenState is ScreenState.SignResult }
    }

    @Test
    fun depositInfoShowsTheTermsTheBankSends() {
        // The info model gets the deposit account number and the deposit id through parametersOf.
        // For dep-1 the server answers with agreement ВД-1/26 and a term of 365.
        val vm = get<DepositInfoViewModel> { parametersOf("42305810000000000001", "dep-1") }
        idleUntil { vm.state is DepositInfoViewState.Loaded }
        val info = (vm.state as DepositInfoViewState.Loaded).info
        assertEquals("ВД-1/26", info.agreementNumber)
        assertEquals(365, info.term)
    }

    @Test
    fun depositInfoScreenTitlesItsToolbar() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val screen = DepositInfoFragment().apply { arguments = DepositInfoFragment.getStartBundle("42305810000000000001", "dep-1") }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        // The fragment's first child is its Compose host; as RootForTest it exposes the semantics
        // tree.
        val root = (screen.requireView() as ViewGroup).getChildAt(0) as RootForTest
        // Gathers the Text semantics of a node and of all its descendants from the unmerged tree,
        // so a title nested deep in the toolbar is still found.
        fun texts(node: SemanticsNode): List<String> =
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { texts(it) }
        idleUntil { context.getString(R.string.deposit_info_toolbar_title) in texts(root.semanticsOwner.unmergedRootSemanticsNode) }
    }

    @Test
    fun refillChecksTheAmountThenSignsBySmsAndTheBankKeepsTheTransfer() {
        val form = get<DepositRefillViewModel> { parametersOf("dep-1", "ВД-1/26", "7.5") }
        idleUntil { form.state is RefillDepositViewState.RefillViewState }
        var next: DepositRefillData? = null
        // observeForever needs no lifecycle owner; next captures the data the SMS step is opened
        // with.
        form.getNavigateToSmsEvent().observeForever { next = it }

        // An amount of 500 is refused, so Continue only raises the amount error. An amount of
        // 25000 passes, and Continue emits the SMS data with the account the money leaves from.
        form.onNewEvent(RefillDepositEvent.OnAmountInputChanged("500"))
        form.onNewEvent(RefillDepositEvent.OnContinueClicked)
        assertTrue((form.state as RefillDepositViewState.RefillViewState).amountState.showAmountError)
        form.onNewEvent(RefillDepositEvent.OnAmountInputChanged("25000"))
        form.onNewEvent(RefillDepositEvent.OnContinueClicked)
        assertEquals("40702810000000000001", next!!.outAccountNumber)

        val sms = get<DepositRefillSmsViewModel> { parametersOf(next!!) }
        sms.signWithTheSmsCode()
        assertTrue(sms.state.screenState is ScreenState.SignResult.SignSuccess)
        assertTrue(sms.isOperationFinished)
        // The server keeps the signed refill under deposit-refill followed by the deposit id, and
        // its JSON holds the amount as a number.
        assertTrue(server.store["deposit-refill:dep-1"].toString().contains("\"amount\":25000"))
    }

    @Test
    fun terminationShowsTheAccountsAndAWrongCodeKeepsTheScreenUntilTheRightOneCloses() {
        val terms = get<TerminateDepositViewModel> { parametersOf("dep-1") }
        idleUntil { terms.state is TerminateDepositViewState.TerminationInfo }
        assertEquals("40702810000000000001", (terms.state as TerminateDepositViewState.TerminationInfo).returnAccount.accountNumber)

        val sms = get<TerminateDepositSmsViewModel> { parametersOf("dep-1", "ВД-1/26") }
        idleUntil { sms.state.screenState is ScreenState.AwaitingInput }
        // 0000 is not the issued code. The screen stays in AwaitingInput with an error message,
        // and the same model still accepts the right code afterwards.
        sms.onViewEvent(SmsSignViewEvent.OnCodeChanged("0000"))
        idleUntil { (sms.state.screenState as? ScreenState.AwaitingInput)?.errorMessage != null }
        sms.signWithTheSmsCode()
        assertTrue(sms.isOperationFinished)
        // Closing is recorded under deposit-close followed by the deposit id.
        assertTrue(server.store.containsKey("deposit-close:dep-1"))
    }

    @Test
    fun aDepositIsOpenedOnTheOfferedConditionsWithNoReactionAndSignedBySms() {
        // Opening a deposit also needs the create and SMS modules, with analytics and reactions
        // bound to noAnalytics and noReactions.
        loadKoinModules(listOf(depositCreateModule, depositSmsModule, module {
            single<IAnalyticsSender> { noAnalytics }
            single<IReactionInteractor> { noReactions }
        }))
        // Conditions are requested for 300000 over 365, and the offer the server selects is named
        // Классический.
        val offer = runBlocking { get<DepositCreateInteractor>().loadDepositConditions("300000", "365", false) }.selectedConditions!!
        assertEquals("Классический", offer.depositName)
        // The account holds 250000, less than the 300000 asked for. So Continue first shows the
        // insufficient-funds dialog, and only the confirmation leads on to SMS.
        val account = AccountEntity(number = "40702810000000000001", amount = "250000", blockedAmount = "0", currency = "810",
            typeTitle = "Расчётный", status = "OPEN", transfers = null)
        // opened from the products, the screen has no reaction
        val details = get<DepositCreateDetailsViewModel> { parametersOf(offer, listOf(account), null) }
        details.onContinueClicked()
        assertTrue(details.event.value is DetailsEvent.ShowInsufficientFundsDialog)
        details.onContinueConfirmed()
        val next = details.event.value as DetailsEvent.NavigateToSmsConfirm

        val sms = get<DepositSmsViewModel> { parametersOf(next.data, next.incomingReaction) }
        val events = mutableListOf<DepositSmsEvent>()
        sms.event.observeForever { events += it }
        // The code is sent only after PreSignSuccess has been observed; sign() then ends with a
        // ShowResult event.
        idleUntil { DepositSmsEvent.PreSignSuccess in events }
        sms.code = server.lastSmsCode!!
        sms.sign()
        idleUntil { events.any { it is DepositSmsEvent.ShowResult } }
        // The created deposit is stored under deposit:CLASSIC, and its JSON holds the requested
        // sum.
        assertTrue(server.store["deposit:CLASSIC"].toString().contains("300000"))
    }

    @Test
    fun withTheBannerToggleOnTheConditionsOpenedWithoutABannerSumAskForTheAmountShown() {
        // Turns on the android_deposit_banner toggle for this test only.
        toggles += "android_deposit_banner"
        loadKoinModules(depositCreateModule)
        // as the screen opened from the products, whose start bundle holds no banner sum
        val conditions = DepositCreateViewModel(50_000L..400_000_000L, 1..730, get(),
            AccountCacheHelperImpl(get<MainDataBase>().accountCacheDao), noAnalytics, get(), get(), null, false)
        idleUntil { conditions.state.depositConditions is DepositConditions.Loaded }
        // The amount the screen shows must equal the amount query parameter of the last deposit
        // search request.
        assertEquals(conditions.state.amountText, server.calls.last { it.path.contains("/entity-deposit/search/") }.query["amount"])
    }

    @Test
    fun theJavaDefaultsHelperSearchesUnderTheDeclaredClientSystem() {
        // suspendCoroutineUninterceptedOrReturn hands the Java helper the current continuation and
        // returns whatever the helper returns, so the helper can be called from Kotlin without a
        // suspend wrapper.
        runBlocking { suspendCoroutineUninterceptedOrReturn<Any?> { DepositCreateApiDefaults.searchDepositConditionsWithDefaults(get<MainAPI>(), null, "1", "100000", "365", "810", true, null, it, 1, null) } }
        // The search path carries DBOSME as its client system segment.
        assertEquals("/entity-deposit/search/1.0/DBOSME/", server.calls.last { it.path.contains("/entity-deposit/search/") }.path)
    }

    @Test
    fun aFailedInfoRequestShowsTheErrorScreen() {
        // A 500 answer with no body on the info route must drive the model to its Error state.
        server.on("GET", "/entity-deposit/info/1.1/{cs}/") { server.json(null, 500) }
        val vm = get<DepositInfoViewModel> { parametersOf("42305810000000000001", "dep-1") }
        idleUntil { vm.state is DepositInfoViewState.Error }
    }
}
