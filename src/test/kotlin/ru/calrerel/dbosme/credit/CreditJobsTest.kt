/*
 * Exercises the credit feature's view models and Compose screens, resolved through Koin from
 * frameworkModule, accountsModule and creditModule, against the test server held in server. Setup
 * signs in and loads those modules with extra bindings, one of which records each ReactionType
 * sent into reactions. It then writes an organisation id and a user into OrganizationStorage. Each
 * test builds a view model with parametersOf, in the argument order its screen uses, and drives it
 * with events. It polls the state with idleUntil and checks the result in the state, in collected
 * events, or in server.calls and server.store. Screen tests render composables through the compose
 * rule and find nodes by string resources.
 */
package ru.calrerel.dbosme.credit

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import kotlinx.coroutines.runBlocking
import mainscreen.api.model.BlockInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.koin.core.component.get
import org.koin.core.context.loadKoinModules
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.core.data.database.entity.AccountEntity
import ru.calrerel.dbosme.core.data.model.UserInfo
import ru.calrerel.dbosme.core.storage.OnboardData
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.core.storage.ExternalFileProvider
import ru.calrerel.dbosme.core.storage.IExternalFileProvider
import ru.calrerel.dbosme.credit.inquiry_sign.contract.InquiryContractSignEvent
import ru.calrerel.dbosme.credit.inquiry_sign.contract.InquiryContractSignViewEvent
import ru.calrerel.dbosme.credit.inquiry_sign.contract.InquiryContractSignViewModel
import ru.calrerel.dbosme.credit.inquiry_sign.contract.InquiryContractSignViewState
import java.math.BigDecimal
import ru.calrerel.dbosme.credit.api.domain.CreditListElement
import ru.calrerel.dbosme.credit.api.domain.InquiryListElement
import ru.calrerel.dbosme.credit.api.domain.InquirySignData
import ru.calrerel.dbosme.credit.api.domain.InquiryStatus
import ru.calrerel.dbosme.credit.api.presentation.MainScreenCredit
import ru.calrerel.dbosme.credit.api.presentation.MainScreenCreditNavigator
import ru.calrerel.dbosme.credit.common.data.model.CreditListElementApiModel
import ru.calrerel.dbosme.credit.common.data.model.OfferInfoModel
import ru.calrerel.dbosme.credit.common.domain.EntityCreditInteractor
import ru.calrerel.dbosme.core.model.BusinessModel
import ru.calrerel.dbosme.credit.common.presentation.CreditsOfferInfo
import ru.calrerel.dbosme.credit.credits.CreditsScreen
import ru.calrerel.dbosme.credit.credits.CreditsViewModel
import ru.calrerel.dbosme.credit.credits.model.Credits
import ru.calrerel.dbosme.credit.credits.offers.CreditsOfferInfoViewModel
import ru.calrerel.dbosme.credit.credits.offers.CreditsOffersViewModel
import ru.calrerel.dbosme.credit.details.presentation.CreditDetails
import ru.calrerel.dbosme.credit.details.presentation.CreditDetailsViewModel
import ru.calrerel.dbosme.credit.inquiry_save.InquirySaveViewModel
import ru.calrerel.dbosme.credit.inquiry_save.InquirySaveViewState
import ru.calrerel.dbosme.credit.inquiry_sign.sms_sign.InquirySmsSignViewModel
import ru.calrerel.dbosme.credit.limit.presentation.CreditLimit
import ru.calrerel.dbosme.credit.limit.presentation.CreditLimitViewModel
import ru.calrerel.dbosme.credit.overdraft.offer.InquirySaveRequest
import ru.calrerel.dbosme.credit.overdraft.offer.OverdraftOfferEvent
import ru.calrerel.dbosme.credit.overdraft.offer.OverdraftOfferScreen
import ru.calrerel.dbosme.credit.inquiry_sign.details.InquirySignScreen
import ru.calrerel.dbosme.credit.vkl_tranche.presentation.VklTrancheScreen
import ru.calrerel.dbosme.framework.compose.theme.AppTheme
import ru.calrerel.dbosme.credit.overdraft.offer.OverdraftOfferViewEvent
import ru.calrerel.dbosme.credit.overdraft.offer.OverdraftOfferViewModel
import ru.calrerel.dbosme.credit.overdraft.offer.OverdraftOfferViewState
import ru.calrerel.dbosme.credit.vkl_tranche.presentation.VklTrancheViewModel
import ru.calrerel.dbosme.credit.vkl_tranche.presentation.VklTrancheViewModel.VklTrancheViewEvent
import ru.calrerel.dbosme.credit.vkl_tranche.presentation.VklTrancheViewModel.VklTrancheViewState
import ru.calrerel.dbosme.credit.credits.offers.CreditsOffersViewModel.Interaction
import ru.calrerel.dbosme.credit.inquiry_cancel.presentation.InquiryCancelScreen
import ru.calrerel.dbosme.credit.inquiry_cancel.presentation.InquiryCancelViewEvent
import ru.calrerel.dbosme.credit.inquiry_cancel.presentation.InquiryCancelViewModel
import ru.calrerel.dbosme.credit.inquiry_cancel.presentation.InquiryCancelViewState
import ru.calrerel.dbosme.credit.vkl_tranche.sms_sign.VklTrancheSmsModel
import ru.calrerel.dbosme.credit.vkl_tranche.sms_sign.VklTrancheSmsViewModel
import ru.calrerel.dbosme.data.NetworkTest
import ru.calrerel.dbosme.di.accounts.accountsModule
import ru.calrerel.dbosme.di.credit.creditModule
import ru.calrerel.dbosme.di.framework.frameworkModule
import ru.calrerel.dbosme.framework.utils.IShaConverter
import ru.calrerel.dbosme.framework.utils.ShaConverter
import ru.calrerel.dbosme.products.api.domain.model.OnboardInfo
import ru.calrerel.dbosme.products.api.domain.model.OnboardPage
import ru.calrerel.dbosme.products.api.presentation.IOnboardingHelper
import ru.calrerel.dbosme.reaction.api.domain.IReactionInteractor
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionIncomingEntity
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionType
import ru.calrerel.dbosme.smsconfirm.base.SmsSignViewEvent
import ru.calrerel.dbosme.smsconfirm.base.SmsSignViewState.ScreenState

/** Credit jobs through creditModule's view models against the bank's stand-in. */
class CreditJobsTest : NetworkTest() {

    /**
     * JUnit creates a new instance of the class for every test, so each test gets its own compose
     * rule and its own empty reactions list.
     */
    @get:Rule
    val compose = createComposeRule()

    /**
     * Filled in order by the IReactionInteractor bound in setup. The cancellation test reads it to
     * check that exactly one APPLICATION_CANCEL was sent.
     */
    private val reactions = mutableListOf<ReactionType>()

    @Before
    fun signInWithCreditModule() {
        signIn()
        // All modules load in one call. The inline module binds storage, file provider, hashing,
        // analytics, onboarding and reactions as singletons next to the feature modules.
        loadKoinModules(listOf(frameworkModule, accountsModule, creditModule, module {
            single { OrganizationStorage(context) }
            single<IExternalFileProvider> { ExternalFileProvider(context) }
            single<IShaConverter> { ShaConverter(context) }
            single<IAnalyticsSender> { noAnalytics }
            single<IOnboardingHelper> {
                object : IOnboardingHelper {
                    /**
                     * Returns without calling onShow, so no onboarding content is ever produced
                     * during these tests.
                     */
                    override suspend fun showOnboardingByPageId(isSubscription: Boolean, pageId: OnboardPage, onShow: (OnboardData, List<OnboardInfo>) -> Unit) = Unit
                }
            }
            single<IReactionInteractor> {
                object : IReactionInteractor {
                    /**
                     * Only the reaction type is kept; parametersIn is not recorded.
                     */
                    override suspend fun sendIncomingReaction(parametersIn: ReactionIncomingEntity?, reactionType: ReactionType) { reactions += reactionType }
                }
            }
        }))
        // Runs after the modules are loaded. It writes organisation id "1" and a user with a phone
        // number into storage built from the same context.
        OrganizationStorage(context).apply {
            organizationId = "1"
            userInfo = UserInfo(1, "Иван", null, "Иванов", null, "79990000000", null, emptyList())
        }
    }

    /** The offers screen as the main screen opens it (no reaction: MainScreenNavigator.navigateToCreditsOffers), loaded, its events collected. */
    private fun loadedOffers(events: MutableList<CreditsOffersViewModel.Event>) =
        get<CreditsOffersViewModel> { parametersOf("offer-1", "SME_PRE_CREDIT", null) }.apply {
            // The observer is attached before waiting, so no event emitted during or after loading
            // is lost. Callers pass in the list they later assert on.
            event.observeForever { events += it }
            // Returns only once the offers are Loaded, so callers can safely cast state to
            // ViewState.Loaded.
            idleUntil { state is CreditsOffersViewModel.ViewState.Loaded }
        }

    @Test
    fun offersLoadAndTheChosenOfferOpensItsInfoWithTheMaximumAmount() {
        val events = mutableListOf<CreditsOffersViewModel.Event>()
        val vm = loadedOffers(events)
        // single() also asserts that the server offers exactly one offer.
        val offer = (vm.state as CreditsOffersViewModel.ViewState.Loaded).data.offers.single()
        // No amount has been typed, so the send uses the offer's current default amount.
        vm.onInteract(Interaction.OnSendClicked(offer))
        // Sending must emit exactly one NavigateToInfo event; single() fails on zero or several.
        val info = events.single() as CreditsOffersViewModel.Event.NavigateToInfo
        // With no amount typed, the current amount is the offer's maximum, 5,000,000, paired with
        // its id offer-1.
        assertEquals("offer-1" to 5_000_000, info.info.offerId to info.currentAmount)
        // The info view model takes the event's info, amount and reaction in that order, as the
        // offers screen hands them over.
        val offerInfo = get<CreditsOfferInfoViewModel> { parametersOf(info.info, info.currentAmount, info.incomingReaction) }
        offerInfo.onInteract(CreditsOfferInfoViewModel.Interaction.OnSendClicked)
        idleUntil { offerInfo.state == CreditsOfferInfoViewModel.ViewState.SaveSuccess }
        // The saved inquiry is stored under its product id and must carry the amount 5000000.
        assertTrue(server.store["inquiry:SME_PRE_CREDIT"].toString().contains("5000000"))
    }

    @Test
    fun anAmountWithKopecksOpensTheOffersInfoInWholeRoubles() {
        val events = mutableListOf<CreditsOffersViewModel.Event>()
        val vm = loadedOffers(events)
        val offer = (vm.state as CreditsOffersViewModel.ViewState.Loaded).data.offers.single()
        // An amount with kopecks is typed. The test expects the navigation event to carry whole
        // roubles, 2,500,000.
        vm.onInteract(Interaction.OnAmountChanged("2500000.50"))
        vm.onInteract(Interaction.OnSendClicked(offer))
        assertEquals(2_500_000, (events.single() as CreditsOffersViewModel.Event.NavigateToInfo).currentAmount)
    }

    @Test
    fun anOfferInquirySentAgainAfterAFailureKeepsTheChosenAmountAndTerm() {
        // The offer is built directly, not loaded. It lists the terms "12" and "24", so month
        // index 1 below selects 24.
        val offer = OfferInfoModel("offer-1", "SME_PRE_CREDIT", true, 1, false, BigDecimal("14.5"), BigDecimal("100000"),
            BigDecimal("5000000"), listOf("12", "24"), "", "", "", "", "", false, false, false)
        val vm = get<CreditsOfferInfoViewModel> { parametersOf(offer, 5_000_000, null) }
        // The user's amount 300000 replaces the offer amount of 5,000,000 that was passed in.
        vm.onInteract(CreditsOfferInfoViewModel.Interaction.OnAmountChanged("300000"))
        vm.onInteract(CreditsOfferInfoViewModel.Interaction.OnMonthSelected(1))
        var failed = false
        // The save endpoint answers 500 on the first call and an empty BusinessModel after that.
        // The flag flips inside the handler, so only the first attempt fails. {cs} matches the
        // path segment that the check below reads as dbosme.
        server.on("POST", "/entity-credit/inquiry/1.2/{cs}/save") { if (failed) server.json(BusinessModel()) else server.json(null, 500).also { failed = true } }
        vm.onInteract(CreditsOfferInfoViewModel.Interaction.OnSendClicked)
        idleUntil { vm.state == CreditsOfferInfoViewModel.ViewState.SaveError }
        // The retry must resend the same amount and term without the user entering them again.
        vm.onInteract(CreditsOfferInfoViewModel.Interaction.OnRetryClicked)
        idleUntil { vm.state == CreditsOfferInfoViewModel.ViewState.SaveSuccess }
        // The last call to the save path is the retried one. Its JSON body must hold amount 300000
        // and months 24, and the body itself is used as the failure message.
        val sent = server.calls.last { it.path.endsWith("/inquiry/1.2/dbosme/save") }.body
        assertTrue(sent, sent.contains("\"amount\":300000") && sent.contains("\"months\":24"))
    }

    @Test
    fun cancellingAnInquiryNeedsAReasonThenReachesTheBank() {
        val vm = get<InquiryCancelViewModel> { parametersOf("inq-1", "SME_PRE_CREDIT", ReactionIncomingEntity()) }
        // Reasons load on creation, so no event is sent until ReasonsLoaded.
        idleUntil { vm.state is InquiryCancelViewState.ReasonsLoaded }
        vm.onViewEvent(InquiryCancelViewEvent.OnCancelClicked)
        // Cancelling with no reason chosen sets showSelectionError and leaves the state
        // ReasonsLoaded.
        assertTrue((vm.state as InquiryCancelViewState.ReasonsLoaded).showSelectionError)
        vm.onViewEvent(InquiryCancelViewEvent.OnReasonSelected(1))
        vm.onViewEvent(InquiryCancelViewEvent.OnCancelClicked)
        // Reason index 1 fails without a description, so the test expects showDescriptionError
        // instead of a send.
        assertTrue((vm.state as InquiryCancelViewState.ReasonsLoaded).showDescriptionError)
        // Reason index 0 passes with no description. Its cancellation reaches the server, which
        // stores it under inq-1 with changed-mind.
        vm.onViewEvent(InquiryCancelViewEvent.OnReasonSelected(0))
        vm.onViewEvent(InquiryCancelViewEvent.OnCancelClicked)
        idleUntil { vm.state == InquiryCancelViewState.CancelSuccess }
        assertTrue(server.store["inquiry-cancel:inq-1"].toString().contains("changed-mind"))
        // The reaction may arrive after CancelSuccess, so the test waits for it separately before
        // asserting there is exactly one.
        idleUntil { reactions.isNotEmpty() }
        assertEquals(listOf(ReactionType.APPLICATION_CANCEL), reactions)
    }

    @Test
    fun theCancelButtonTakesNoSecondTapWhileTheCancellationIsSent() {
        val vm = get<InquiryCancelViewModel> { parametersOf("inq-1", "SME_PRE_CREDIT", ReactionIncomingEntity()) }
        idleUntil { vm.state is InquiryCancelViewState.ReasonsLoaded }
        // The starting state is the loaded one with the first reason chosen, so the first tap is a
        // valid cancel.
        val idle = (vm.state as InquiryCancelViewState.ReasonsLoaded).copy(selectedReasonIndex = 0)
        // The screen reads this snapshot state, so assigning it below recomposes the screen
        // without any view model involved.
        var state by mutableStateOf<InquiryCancelViewState>(idle)
        val events = mutableListOf<InquiryCancelViewEvent>()
        compose.setContent { AppTheme { InquiryCancelScreen(state, { events += it }, {}) } }
        val button = compose.onNodeWithText(context.getString(R.string.credits_inquiry_cancel_button_label))
        // The node's semantics id is kept so the second tap hits the same node after the state
        // changes, rather than searching by text again.
        val buttonId = button.fetchSemanticsNode().id
        button.performClick()
        // The count after the first tap; the second tap must not raise it.
        val sent = events.count { it == InquiryCancelViewEvent.OnCancelClicked }
        state = idle.copy(showLoader = true) // as the first tap leaves it while the bank answers
        // Tapping the same node while showLoader is true must not emit another OnCancelClicked.
        compose.onNode(SemanticsMatcher("the cancel button") { it.id == buttonId }).performClick()
        assertEquals(sent, events.count { it == InquiryCancelViewEvent.OnCancelClicked })
    }

    @Test
    fun anInquiryOpenedWithNoReactionIsSavedAndCancelled() {
        // as the credit offers from the main screen and the contract to sign open them, with no reaction in the bundle
        val request = InquirySaveRequest("1", "SME_PRE_CREDIT", 12, BigDecimal("300000"), BigDecimal("14.5"))
        // null is passed where a reaction would be, and saving must still reach SaveSuccess.
        val save = get<InquirySaveViewModel> { parametersOf(request, null, CreditsOfferInfo(null, null, null)) }
        idleUntil { save.state == InquirySaveViewState.SaveSuccess }
        // The cancel view model also takes null for the reaction and must still load its reasons.
        val cancel = get<InquiryCancelViewModel> { parametersOf("inq-1", "SME_PRE_CREDIT", null) }
        idleUntil { cancel.state is InquiryCancelViewState.ReasonsLoaded }
    }

    @Test
    fun aTrancheIsSignedBySmsAndSavedAtTheBank() {
        // Holds the same values the tranche form sends in its SendRequest in the tranche form
        // test, preceded by "1".
        val vm = get<VklTrancheSmsViewModel> { parametersOf(VklTrancheSmsModel("1", "11223/18", "30", "150000", "vkl-1", "ibso-1")) }
        idleUntil { vm.state.screenState is ScreenState.AwaitingInput }
        vm.onViewEvent(SmsSignViewEvent.OnCodeChanged(server.lastSmsCode!!))
        // Waits for any SignResult and then asserts success, so a failed signing shows up as an
        // assertion rather than a timeout.
        idleUntil { vm.state.screenState is ScreenState.SignResult }
        assertTrue(vm.state.screenState is ScreenState.SignResult.SignSuccess)
        // The application is stored under contract id vkl-1, with the amount as the JSON number
        // 150000.
        assertTrue(server.store["credit-application:vkl-1"].toString().contains("\"amount\":150000"))
    }

    @Test
    fun aCreditLinesContractAndItsLimitsByPeriodComeFromTheBank() {
        val details = get<CreditDetailsViewModel> { parametersOf("vkl-1") }
        val limits = get<CreditLimitViewModel> { parametersOf("vkl-1", "810") }
        // Both view models load in parallel. The wait ends only when both are Loaded, so either
        // cast below is safe.
        idleUntil { details.state is CreditDetails.ViewState.Loaded && limits.state is CreditLimit.ViewState.Loaded }
        assertEquals("40702810000000000001", (details.state as CreditDetails.ViewState.Loaded).model.acctNum)
        // The server returns two limit entries for vkl-1.
        assertEquals(2, (limits.state as CreditLimit.ViewState.Loaded).model.size)
    }

    @Test
    fun aFilledInquiryIsSavedAtTheBank() {
        val request = InquirySaveRequest("1", "SME_PRE_CREDIT", 12, BigDecimal("300000"), BigDecimal("14.5"))
        // No event is sent: saving starts when the view model is created, and the test only waits
        // for the result.
        val vm = get<InquirySaveViewModel> { parametersOf(request, ReactionIncomingEntity(), CreditsOfferInfo(null, null, null)) }
        idleUntil { vm.state == InquirySaveViewState.SaveSuccess }
        // The stored inquiry, keyed by product, must include the amount 300000.
        assertTrue(server.store["inquiry:SME_PRE_CREDIT"].toString().contains("300000"))
    }

    @Test
    fun anInquirysContractIsExportedAndDownloadedFromTheBankAndSigningItAsksForAnSms() {
        // in the order InquiryContractSignFragment passes them: inquiry id, product, document hash, and the reaction,
        // none when the main screen's credit block opened the inquiry
        val vm = get<InquiryContractSignViewModel> { parametersOf("inq-1", "SME_FULL_OVERDRAFT", "hash-1", null) }
        val events = mutableListOf<InquiryContractSignEvent>()
        vm.event.observeForever { events += it }
        // Export and download run on creation. SignPending holds the downloaded contract as a
        // file, and its text must begin with the PDF header.
        idleUntil { vm.state is InquiryContractSignViewState.SignPending }
        assertTrue((vm.state as InquiryContractSignViewState.SignPending).contract.readText().startsWith("%PDF"))
        vm.onViewEvent(InquiryContractSignViewEvent.OnSignClicked)
        // Signing first pre-signs the document and then emits a single NavigateToSmsSign carrying
        // the agreement id the server assigned.
        idleUntil { events.isNotEmpty() }
        assertEquals("agr-inq-1", (events.single() as InquiryContractSignEvent.NavigateToSmsSign).signData.agreementId)
        // The pre-sign request body must carry the document hash passed as the third parameter.
        assertTrue(server.calls.last { it.path.endsWith("/agreement/1.0/dbosme/preSign") }.body.contains("\"hash\":\"hash-1\""))
    }

    @Test
    fun anInquiryIsSignedBySms() {
        val data = InquirySignData("SME_PRE_CREDIT", null, "inq-1", "agr-inq-1", "hash-1", ReactionIncomingEntity()) // inq-1's agreement, as exported
        val vm = get<InquirySmsSignViewModel> { parametersOf(data) }
        // The screen must accept input before the server's last issued code is typed.
        idleUntil { vm.state.screenState is ScreenState.AwaitingInput }
        vm.onViewEvent(SmsSignViewEvent.OnCodeChanged(server.lastSmsCode!!))
        idleUntil { vm.state.screenState is ScreenState.SignResult }
        assertTrue(vm.state.screenState is ScreenState.SignResult.SignSuccess)
        // A successful signing stores the agreement under credit-agreement:agr-inq-1.
        assertTrue(server.store.containsKey("credit-agreement:agr-inq-1"))
        // the signed inquiry comes back sent, so the main screen offers its sign no more
        assertEquals(InquiryStatus.SENT, runBlocking { get<EntityCreditInteractor>().getCreditList() }.inquiryList!!.single().status)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the back icon's pixels
    fun theCreditsScreenShowsACreditLinesDetailsAndOpensItsTranche() {
        // The credit list comes from the interactor and is passed in with index 0 selected.
        val credits = runBlocking { get<EntityCreditInteractor>().getCreditList() }.creditList
        val vm = get<CreditsViewModel> { parametersOf(credits, 0) }
        val events = mutableListOf<Credits.Event>()
        vm.event.observeForever { events += it }
        // The first credit's details include tranche data: contract 11223/18 with a maximum limit
        // of 800000.
        idleUntil { vm.state.bottomContentState is Credits.BottomContentState.LoadedDetails }
        val tranche = (vm.state.bottomContentState as Credits.BottomContentState.LoadedDetails).trancheUiModel!!
        assertEquals("11223/18" to BigDecimal("800000"), tranche.contractNum to tranche.maxLimit)
        // Tapping the tranche must emit NavigateToTranche carrying the line's contract id.
        vm.onViewEvent(Credits.ViewEvent.OnTrancheClicked)
        assertEquals("vkl-1", (events.single() as Credits.Event.NavigateToTranche).contractId)
        // its header's back button shows a light icon on the dark header, and leaves
        lateinit var view: View
        // LocalView captures the hosting View so the rendered screen can be drawn into a bitmap
        // for the pixel check.
        compose.setContent { view = LocalView.current; AppTheme { CreditsScreen(vm.state, vm::onViewEvent) } }
        // The back button is taken to be the first clickable node on the screen.
        val back = compose.onAllNodes(hasClickAction()).onFirst()
        val at = back.fetchSemanticsNode().boundsInRoot
        // Draws the whole view into an ARGB_8888 bitmap. The NATIVE graphics mode above is what
        // gives it real pixels.
        val screen = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
        // Passes if any pixel inside the button's bounds has luminance above 0.5, meaning a light
        // pixel. For example, white gives 1.0 and black gives 0.0.
        assertTrue((at.left.toInt() until at.right.toInt()).any { x ->
            (at.top.toInt() until at.bottom.toInt()).any { y -> Color.luminance(screen.getPixel(x, y)) > 0.5f } })
        back.performClick()
        // Clicking back must add NavigateBack as the last event.
        assertEquals(Credits.Event.NavigateBack, events.last())
    }

    @Test
    fun aCreditSwipedToDoesNotShowThePreviousCreditsSchedule() {
        // single() expects the list to hold exactly one line. Two credits, cr-1 and cr-2, are
        // copied from it with class Credit.
        val line = runBlocking { get<EntityCreditInteractor>().getCreditList() }.creditList.single() as CreditListElementApiModel
        val credits = listOf("cr-1", "cr-2").map { line.copy(contractId = it, contractClassValue = "Credit") }
        val vm = get<CreditsViewModel> { parametersOf(credits, 0) }
        // Returns null while the bottom state is not a credit state, so the waits below keep
        // polling instead of failing on a cast.
        fun bottom() = vm.state.bottomContentState as? Credits.BottomContentState.BottomCreditState
        idleUntil { bottom()?.details is Credits.BottomContentState.LoadedCreditDetailsTab }
        // Opening tab 1 loads the first credit's schedule.
        vm.onViewEvent(Credits.ViewEvent.OnCreditTabSelected(1))
        idleUntil { bottom()?.schedule is Credits.BottomContentState.LoadedCreditScheduleTab }
        // Swiping to position 1 must reset the schedule to Loading rather than keep cr-1's loaded
        // schedule.
        vm.onViewEvent(Credits.ViewEvent.OnNewPagerPosition(1))
        idleUntil { bottom()?.details is Credits.BottomContentState.LoadedCreditDetailsTab }
        assertEquals(Credits.BottomContentState.Loading, bottom()!!.schedule)
    }

    @Test
    fun anOverdraftOfferIsTakenIntoAnInquiryWithinItsLimits() {
        // in the order OverdraftOfferFragment passes them: offer id, product name, product id, reaction
        val vm = get<OverdraftOfferViewModel> { parametersOf("offer-2", "Овердрафт", "SME_FULL_OVERDRAFT", ReactionIncomingEntity()) }
        val events = mutableListOf<OverdraftOfferEvent>()
        vm.event.observeForever { events += it }
        idleUntil { vm.state is OverdraftOfferViewState.Loaded }
        // The offer must be requested with offerId and product as query parameters.
        assertTrue(server.calls.any { it.query["offerId"] == "offer-2" && it.query["product"] == "SME_FULL_OVERDRAFT" })
        // "5 000 000" is over the offer's limit. Sending sets showAmountError and emits nothing,
        // which events.single() below confirms.
        vm.onViewEvent(OverdraftOfferViewEvent.OnAmountChanged("5 000 000"))
        vm.onViewEvent(OverdraftOfferViewEvent.OnSendClicked)
        assertTrue((vm.state as OverdraftOfferViewState.Loaded).showAmountError)
        vm.onViewEvent(OverdraftOfferViewEvent.OnAmountChanged("1 500 000"))
        // Month index 0 selects 6 months, as the request check shows. The spaced amount "1 500
        // 000" arrives as 1500000.
        vm.onViewEvent(OverdraftOfferViewEvent.OnNewMonthSelected(0))
        vm.onViewEvent(OverdraftOfferViewEvent.OnSendClicked)
        // Exactly one SendRequest is expected, and it comes from the valid second send.
        val request = (events.single() as OverdraftOfferEvent.SendRequest).request
        assertEquals(listOf("SME_FULL_OVERDRAFT", 6, BigDecimal("1500000")), listOf(request.product, request.months, request.amount))
    }

    @Test
    fun theOverdraftOfferTheTrancheFormAndTheInquiryToSignDrawInTheirFragmentsTheme() {
        val offer = get<OverdraftOfferViewModel> { parametersOf("offer-2", "Овердрафт", "SME_FULL_OVERDRAFT", ReactionIncomingEntity()) }
        val tranche = get<VklTrancheViewModel> { parametersOf("vkl-1") }
        val inquiry = runBlocking { get<EntityCreditInteractor>().getCreditList() }.inquiryList!!.first()
        // Both view models must be Loaded before rendering, while the inquiry screen takes its
        // inquiry directly.
        idleUntil { offer.state is OverdraftOfferViewState.Loaded && tranche.state is VklTrancheViewState.Loaded }
        // Changing this state swaps the screen shown inside the same composition.
        var screen by mutableIntStateOf(0)
        compose.setContent {
            AppTheme { // as their fragments draw them
                when (screen) {
                    0 -> OverdraftOfferScreen(offer.state, offer::onViewEvent) {}
                    1 -> VklTrancheScreen(tranche.state, tranche::onViewEvent)
                    else -> InquirySignScreen(inquiry, null, {}, {}, true)
                }
            }
        }
        // Each screen is recognised by a label from its own string resources.
        compose.onNodeWithText(context.getString(R.string.credits_overdraft_offer_button_label)).assertExists()
        screen = 1
        compose.onNodeWithText(context.getString(R.string.credit_vkl_tranche_sum)).assertExists()
        compose.onNodeWithText(context.getString(R.string.credit_vkl_tranche_button)).assertExists()
        screen = 2
        compose.onNodeWithText(context.getString(R.string.credits_inquiry_sign_see_contract_button_label)).assertExists()
    }

    @Test
    fun theTrancheFormShowsTheLinesAccountAndSendsOnlyAnAmountWithinTheLimit() {
        val vm = get<VklTrancheViewModel> { parametersOf("vkl-1") }
        val events = mutableListOf<VklTrancheViewModel.VklTrancheEvent>()
        vm.event.observeForever { events += it }
        idleUntil { vm.state is VklTrancheViewState.Loaded }
        val info = (vm.state as VklTrancheViewState.Loaded).info
        assertEquals("40702810000000000001" to "RKO", info.acctNum to info.accountType)
        // 900 000 is above the line's maximum, so sending sets showAmountError and emits no event.
        vm.onViewEvent(VklTrancheViewEvent.OnAmountChanged("900 000"))
        vm.onViewEvent(VklTrancheViewEvent.OnSendClicked)
        assertTrue((vm.state as VklTrancheViewState.Loaded).showAmountError)
        vm.onViewEvent(VklTrancheViewEvent.OnAmountChanged("150 000"))
        vm.onViewEvent(VklTrancheViewEvent.OnPeriodChanged("30"))
        vm.onViewEvent(VklTrancheViewEvent.OnSendClicked)
        // Spaces are removed from the amount, so "150 000" is sent as 150000, together with the
        // line's contract and term.
        val request = (events.single() as VklTrancheViewModel.VklTrancheEvent.SendRequest).request
        assertEquals(listOf("11223/18", "30", "150000", "vkl-1", "ibso-1"),
            listOf(request.contractNum, request.term, request.amount, request.contractId, request.contractIbsoId))
    }

    @Test
    @Config(qualifiers = "h1000dp") // the whole block on screen: the banner sits below the credit and the inquiry
    fun theMainScreenBlockShowsCreditsAndInquiriesAndWithProductTabsTheCreditBanner() {
        // Records what each navigation opened: a contract id, an inquiry id, or an offer id and a
        // product joined by a space.
        val opened = mutableListOf<String>()
        val navigator = object : MainScreenCreditNavigator {
            override fun navigateToCreditList(creditsList: List<CreditListElement>, selectedIndex: Int) { opened += creditsList[selectedIndex].contractId }
            override fun navigateToInquirySign(inquiry: InquiryListElement, account: AccountEntity?, reaction: ReactionIncomingEntity?) { opened += inquiry.inquiryId }
            override fun navigateToCreditsOffers(offerId: String, productId: String) { opened += "$offerId $productId" }
            // Cancelling is not exercised here.
            override fun navigateToInquiryCancel(inquiryId: String, product: String, incomingReaction: ReactionIncomingEntity) = Unit
        }
        // block is snapshot state, so replacing it with a freshly resolved MainScreenCredit
        // recomposes the block with the new instance.
        var block by mutableStateOf(get<MainScreenCredit>())
        var updateId by mutableLongStateOf(1L)
        compose.setContent {
            // Render receives updateId and the offer id "offer-9". The final assertion shows that
            // the banner's sign click passes that offer id on.
            block.Render(object : BlockInfo { override val buttonName: String? = null }, updateId, {}, navigator, true, {}, Modifier, false, {}, {}, {}, "offer-9")
        }
        fun click(text: String) {
            // Waits up to 60 seconds for the text to appear before clicking, because the block's
            // content comes from the server.
            compose.waitUntil(60_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText(text).performClick()
        }
        // Clicking the line labelled ВКЛ opens the credit list at vkl-1.
        click("ВКЛ")
        click(context.getString(R.string.credits_inquiry_sign))
        idleUntil { opened.size == 2 }
        // The toggle is added first, and the block is then resolved again and given a new
        // updateId, so the banner appears in the new render.
        toggles += "android_product_tabs"
        block = get()
        updateId = 2L
        // With product tabs on, the banner's sign button navigates to the offers with offer-9 and
        // product SME_COMMON_CREDIT.
        click(context.getString(R.string.credits_main_sign))
        idleUntil { opened.size == 3 }
        assertEquals(listOf("vkl-1", "inq-1", "offer-9 SME_COMMON_CREDIT"), opened)
    }
}
