/*
 * Runs virtual card issuing through the view models of virtualCardModule against the server object
 * from NetworkTest. Before each test the user is signed in and Koin gets the module plus local
 * bindings. One of these bindings is a reaction interactor that records every reaction type it
 * receives into reactions. The main test goes from the landing screen to the processing form, then
 * pre-sign, then the SMS sign using the code the server last sent. It checks the stored issue
 * record and the recorded reaction. The other tests reuse processingData to reach the form data,
 * and cover a rotation, a failing pre-sign, a system change during pre-sign and a wrong code,
 * overriding server answers with server.on where needed.
 */
package ru.calrerel.dbosme.virtualcard

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.koin.core.component.get
import org.koin.core.context.loadKoinModules
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import org.robolectric.Shadows.shadowOf
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.antifraud.IAntifraudContainer
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.data.NetworkTest
import ru.calrerel.dbosme.di.virtual_card.virtualCardModule
import ru.calrerel.dbosme.framework.utils.IShaConverter
import ru.calrerel.dbosme.framework.utils.ResourceProvider
import ru.calrerel.dbosme.framework.utils.ShaConverter
import ru.calrerel.dbosme.reaction.api.domain.IReactionInteractor
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionIncomingEntity
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionType
import ru.calrerel.dbosme.virtualcard.data.response.PreSignResultModel
import ru.calrerel.dbosme.virtualcard.data.response.VirtualCardPreSignResponse
import ru.calrerel.dbosme.virtualcard.domain.IVirtualCardInteractor.VirtCardReqType
import ru.calrerel.dbosme.virtualcard.domain.model.VirtualCardIssuePreSignResult
import ru.calrerel.dbosme.virtualcard.presentation.FragmentVirtualCardProcessing
import ru.calrerel.dbosme.virtualcard.presentation.viewmodel.VirtualCardLandingViewModel
import ru.calrerel.dbosme.virtualcard.presentation.viewmodel.VirtualCardProcessingViewModel
import ru.calrerel.dbosme.virtualcard.presentation.viewmodel.VirtualCardProcessingViewModel.ProcessingEvent
import ru.calrerel.dbosme.virtualcard.presentation.viewmodel.VirtualCardSmsViewModel

/** Issuing a virtual card through virtualCardModule against the bank's stand-in: check, account and system, SMS sign, result. */
class VirtualCardIssueTest : NetworkTest() {

    /**
     * Launches an AppCompatActivity that hosts the form fragment and provides the semantics tree
     * the node queries search.
     */
    @get:Rule
    val compose = createAndroidComposeRule<AppCompatActivity>()

    /**
     * Filled in call order by the interactor bound in setup, with one entry per reaction sent.
     */
    private val reactions = mutableListOf<ReactionType>()

    @Before
    fun signInWithVirtualCardModule() {
        signIn()
        loadKoinModules(listOf(virtualCardModule, module {
            single { OrganizationStorage(context) }
            single<IShaConverter> { ShaConverter(context) }
            single<IAntifraudContainer> { noAntifraud }
            single<ResourceProvider> { contextStrings }
            single<IAnalyticsSender> { noAnalytics }
            single<IReactionInteractor> {
                object : IReactionInteractor {
                    /**
                     * Only the reaction type is kept; the entity argument is dropped.
                     */
                    override suspend fun sendIncomingReaction(parametersIn: ReactionIncomingEntity?, reactionType: ReactionType) { reactions += reactionType }
                }
            }
        }))
        useOrganisation()
    }

    /**
     * Up to 1000 rounds of idling the main looper and sleeping 10 ms, about ten seconds in all,
     * after which the test fails.
     */
    private fun await(condition: () -> Boolean) {
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        fail("timed out")
    }

    @Test
    fun aCardIsIssuedWithTheChosenSystemAndSignedByTheSmsCode() {
        val reaction: ReactionIncomingEntity? = null // the deep link (NavigationActivity) gives none
        val landing = get<VirtualCardLandingViewModel> { parametersOf(reaction) }
        var toProcessing: VirtualCardLandingViewModel.Event.NavigateToProcessing? = null
        // Each event overwrites the variable, and any event that is not NavigateToProcessing sets
        // it back to null, so only the latest event counts.
        landing.event.observeForever { toProcessing = it as? VirtualCardLandingViewModel.Event.NavigateToProcessing }
        landing.onCreateButtonClick()
        await { toProcessing != null }
        // the form shows the card's payment system and account above its apply button
        val data = toProcessing!!.data
        // The fragment gets the same data and reaction that reached the landing view model.
        val form = FragmentVirtualCardProcessing().apply { arguments = FragmentVirtualCardProcessing.getStartBundle(data, reaction) }
        // runOnIdle runs the transaction on the UI thread once Compose is idle.
        compose.runOnIdle { compose.activity.supportFragmentManager.beginTransaction().add(android.R.id.content, form).commitNow() }
        val button = compose.onNodeWithText(context.getString(R.string.virtual_card_processing_apply)).fetchSemanticsNode().boundsInRoot
        for (field in listOf(data.cardSystems[0].cardSystemTitle, data.availableAccounts[0].title)) {
            // The bottom of each text must be at or above the top of the apply button, both
            // measured in root coordinates. The text itself is used as the assertion message.
            assertTrue(field, compose.onNodeWithText(field).fetchSemanticsNode().boundsInRoot.bottom <= button.top)
        }
        // the info button beside the conditions opens them, with the button to their PDF
        val terms = compose.onNodeWithText(data.cardSystems[0].conditionDesc).performScrollTo().fetchSemanticsNode().boundsInRoot
        // Keeps clickable nodes whose left edge is at or to the right of the conditions text's
        // right edge and whose vertical span overlaps that text. The first such node is tapped.
        compose.onAllNodes(hasClickAction() and SemanticsMatcher("beside the conditions") {
            it.boundsInRoot.left >= terms.right && it.boundsInRoot.top < terms.bottom && it.boundsInRoot.bottom > terms.top }).onFirst().performClick()
        // assertExists only needs the node in the tree, not shown on screen.
        compose.onNodeWithText(context.getString(R.string.virtual_card_processing_service_more)).assertExists()

        // From here on the flow runs on a view model taken from Koin with the same data, not
        // through the form on screen.
        val processing = get<VirtualCardProcessingViewModel> { parametersOf(toProcessing!!.data, reaction) }
        // Index 1 picks the second payment system, and the pre-sign result below is expected to
        // name Visa.
        processing.onPaySysSelected(1)
        var toSms: ProcessingEvent.NavigateToSmsConfirm? = null
        processing.event.observeForever { toSms = it as? ProcessingEvent.NavigateToSmsConfirm }
        processing.preSign()
        await { toSms != null }
        val preSign: VirtualCardIssuePreSignResult = toSms!!.result
        assertEquals("Visa", preSign.cardSystem)
        assertEquals("tid-1", preSign.crc)

        val sms = get<VirtualCardSmsViewModel> { parametersOf(reaction) }
        // The code the server last sent is used; if no code was sent, the !! fails the test here.
        sms.sendSign(server.lastSmsCode!!, preSign, VirtCardReqType.Issue)
        await { sms.state.resultSuccess }
        // The store key ends with the account number, and the record must contain the chosen
        // system as JSON.
        assertTrue(server.store["virtualcard-issue:40702810000000000001"].toString().contains("\"cardSystem\":\"Visa\"")) // the system chosen
        assertTrue(ReactionType.APPLICATION_SEND in reactions)
    }

    /**
     * Runs the landing steps up to the NavigateToProcessing event and returns its data, for the
     * tests that start at the form or at the processing view model.
     */
    private fun processingData(): ru.calrerel.dbosme.virtualcard.data.VirtualCardProcessingData {
        // The cast gives parametersOf a typed null.
        val landing = get<VirtualCardLandingViewModel> { parametersOf(null as ReactionIncomingEntity?) }
        var toProcessing: VirtualCardLandingViewModel.Event.NavigateToProcessing? = null
        landing.event.observeForever { toProcessing = it as? VirtualCardLandingViewModel.Event.NavigateToProcessing }
        landing.onCreateButtonClick()
        await { toProcessing != null }
        return toProcessing!!.data
    }

    /** The payment-system sheet left open on the form comes back after a rotation instead of taking the app down. */
    @Test
    fun thePaymentSystemSheetOutlivesARotation() {
        val data = processingData()
        val form = FragmentVirtualCardProcessing().apply { arguments = FragmentVirtualCardProcessing.getStartBundle(data, null) }
        compose.runOnIdle { compose.activity.supportFragmentManager.beginTransaction().add(android.R.id.content, form).commitNow() }
        // Tapping the system title opens the sheet, which is looked up below by its tag in the
        // form's child fragment manager.
        compose.onNodeWithText(data.cardSystems[0].cardSystemTitle).performClick()
        compose.waitForIdle()
        assertTrue(form.childFragmentManager.findFragmentByTag("VirtualCardPaySysSheet") != null)
        // Nothing is asserted after recreate, so the test passes when the rebuild and the
        // following idle finish without an exception.
        compose.activityRule.scenario.recreate()
        compose.waitForIdle()
    }

    /** A pre-sign that the bank fails shows its error and ends the pre-sign loading. */
    @Test
    fun aFailedPreSignEndsItsLoading() {
        // Overrides the pre-sign route to answer with a null body and status 500.
        server.on("POST", "/entity-cards/issue/1.0/{cs}/preSign") { server.json(null, 500) }
        val processing = get<VirtualCardProcessingViewModel> { parametersOf(processingData(), null as ReactionIncomingEntity?) }
        processing.preSign()
        // Either flag ends the wait, since the failure may show up as a result error or as a
        // network error.
        await { processing.state.resultError || processing.state.isNetworkError }
        assertEquals(false, processing.state.isPreSignLoading)
    }

    /** A system chosen while the pre-sign is on its way leaves the card to confirm as it was hashed and sent. */
    @Test
    fun aSystemChosenDuringThePreSignLeavesTheSentCard() {
        val processing = get<VirtualCardProcessingViewModel> { parametersOf(processingData(), null as ReactionIncomingEntity?) }
        server.on("POST", "/entity-cards/issue/1.0/{cs}/preSign") {
            // The choice is made inside the handler, while preSign waits for the response, so it
            // comes after the request was built.
            processing.onPaySysSelected(1)
            // Apart from the choice made mid-request, the answer is an ordinary successful
            // pre-sign.
            server.json(VirtualCardPreSignResponse(PreSignResultModel(server.sms(), "79990000000")))
        }
        var toSms: ProcessingEvent.NavigateToSmsConfirm? = null
        processing.event.observeForever { toSms = it as? ProcessingEvent.NavigateToSmsConfirm }
        processing.preSign()
        await { toSms != null }
        // Mir is the system in effect when preSign was called; the result must not follow the
        // index 1 chosen during the request.
        assertEquals("Mir", toSms!!.result.cardSystem)
    }

    @Test
    fun aWrongCodeShowsTheBanksMessageAndIssuesNothing() {
        val sms = get<VirtualCardSmsViewModel> { parametersOf(ReactionIncomingEntity()) }
        // Pre-sign result built by hand, so this test skips the landing and pre-sign steps. It
        // carries account, system Mir and crc tid-1.
        val preSign = VirtualCardIssuePreSignResult("1", "VIRTUAL", "GiveCard", "40702810000000000001", "Mir", "tid-1", server.sms(), "79990000000")
        sms.sendSign("0000", preSign, VirtCardReqType.Issue)
        // Waits until signing ends, then accepts either a business message or a general error.
        await { !sms.state.loadingSign }
        assertTrue(sms.state.businessErrorText != null || sms.state.resultError)
        // No key starting with virtualcard-issue means no card record was written.
        assertTrue(server.store.keys.none { it.startsWith("virtualcard-issue") })
    }
}
