/*
 * Drives CreditBidViewModel, resolved from creditRequestMOdule, against the NetworkTest server.
 * Each test sets the sum, the term and the OFD choices, calls saveRequest, and reads the outcome
 * from emitted events, the server's store and recorded reactions. The analytics sender and the
 * reaction interactor are replaced by objects that record what they receive. The last two tests
 * inflate the form's layout binding under the app theme and check the order of its views and the
 * colours of its terms. setUp signs in and sets the organization id before any view model is
 * resolved.
 */
package ru.calrerel.dbosme.creditbid

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.koin.core.component.get
import org.koin.core.context.loadKoinModules
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.analytics.api.EventAction
import ru.calrerel.dbosme.analytics.api.EventActionElement
import ru.calrerel.dbosme.analytics.api.EventActionGroup
import ru.calrerel.dbosme.analytics.api.EventCategory
import ru.calrerel.dbosme.analytics.api.EventContent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.creditbid.presentation.CreditBidViewModel
import ru.calrerel.dbosme.creditbid.presentation.CreditBidViewModel.CreditBidEvents
import ru.calrerel.dbosme.creditbid.presentation.CreditBidViewModel.OfdState
import ru.calrerel.dbosme.data.NetworkTest
import ru.calrerel.dbosme.di.credit_request.creditRequestMOdule
import ru.calrerel.dbosme.reaction.api.domain.IReactionInteractor
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionIncomingEntity
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionType

/** The legacy credit request through creditRequestMOdule against the bank's stand-in. */
class CreditBidJobTest : NetworkTest() {

    private val sent = mutableListOf<String>()
    /**
     * Reaction types passed to sendIncomingReaction, in call order. The successful save expects
     * exactly one.
     */
    private val reactions = mutableListOf<ReactionType>()

    @Before
    fun signInWithCreditRequestModule() {
        signIn()
        // The second module supplies the recording analytics sender and reaction interactor that
        // the view model is resolved with.
        loadKoinModules(listOf(creditRequestMOdule, module {
            single<IAnalyticsSender> {
                object : IAnalyticsSender {
                    override fun sendEvent(event: AnalyticsEvent) { sent += event.eventName }
                    /**
                     * Metric calls are accepted and dropped. Only plain events are recorded.
                     */
                    override suspend fun sendEventMetrics(eventCategory: EventCategory?, eventAction: EventAction?, eventActionElement: EventActionElement?,
                        eventLabel: String?, eventValue: String?, eventContent: EventContent?, eventContext: String?, productName: String?,
                        prCat: String?, productId: String?, actionGroup: EventActionGroup?, timeDuration: Long?, currencyNames: String?,
                        bannerId: String?, bannerName: String?) = Unit
                }
            }
            single<IReactionInteractor> {
                object : IReactionInteractor {
                    override suspend fun sendIncomingReaction(parametersIn: ReactionIncomingEntity?, reactionType: ReactionType) { reactions += reactionType }
                }
            }
        }))
        // Stores organization id "1" in OrganizationStorage before any view model is created.
        OrganizationStorage(context).organizationId = "1"
    }

    /**
     * Resolves the view model with an empty ReactionIncomingEntity as its injection parameter.
     */
    private fun viewModel() = get<CreditBidViewModel> { parametersOf(ReactionIncomingEntity()) }

    @Test
    fun aRequestWithAnOfdIsSavedAtTheBankAndItsSentStatusShowsSuccess() {
        val vm = viewModel()
        val events = mutableListOf<CreditBidEvents>()
        // observeForever needs no lifecycle owner, so events receives every emission in order.
        vm.event.observeForever { events += it }
        vm.onSumChanged("1000000")
        // Term index 0. The stored body is then expected to carry "months":12.
        vm.setTerm(0)
        vm.showOdfList(true)
        // Showing the list starts its load. selectOfd is called only after the state reaches
        // OfdState.Loaded, so it acts on a loaded list.
        idleUntil { vm.state.ofdState is OfdState.Loaded }
        // Index 1 is the entry whose id ofd-1 must appear in the saved body. The last save test
        // ticks index 0 instead.
        vm.selectOfd(true, 1)

        vm.saveRequest("40702810000000000001")
        // The save runs asynchronously. Waiting for the first event makes the store and the
        // reactions be read after it completes.
        idleUntil { events.isNotEmpty() }

        assertEquals(CreditBidEvents.ShowCreditSaveSuccess, events.single())
        // The server keeps the saved body under "creditbid:" followed by the account passed to
        // saveRequest.
        val saved = server.store["creditbid:40702810000000000001"].toString()
        assertTrue(saved.contains("\"months\":12") && saved.contains("\"ofdList\":[\"ofd-1\"]"))
        assertEquals(listOf(ReactionType.APPLICATION_SEND), reactions)
    }

    @Test
    fun anOfdTickedAndThenSwitchedOffIsNotSent() {
        val vm = viewModel()
        val events = mutableListOf<CreditBidEvents>()
        vm.event.observeForever { events += it }
        vm.onSumChanged("1000000")
        vm.showOdfList(true)
        idleUntil { vm.state.ofdState is OfdState.Loaded }
        vm.selectOfd(true, 1)
        // Hiding the list after ticking an entry must drop that choice, so the saved body may not
        // mention ofd-1.
        vm.showOdfList(false)

        vm.saveRequest("40702810000000000001")
        idleUntil { events.isNotEmpty() }

        assertFalse(server.store["creditbid:40702810000000000001"].toString().contains("ofd-1"))
    }

    @Test
    fun anAmountOutOfRangeIsRefusedBeforeAnythingIsSent() {
        val vm = viewModel()
        // A sum of 100 is refused inside saveRequest itself. The error flag is read at once
        // without idling, and no /save call may have reached the server.
        vm.onSumChanged("100")
        vm.saveRequest("40702810000000000001")
        assertTrue(vm.state.showAmountError)
        assertFalse(server.calls.any { it.path.endsWith("/save") })
    }

    @Test
    fun theOtherOfdNeedsItsNameOrTheFieldShowsAnError() {
        val vm = viewModel()
        vm.showOdfList(true)
        idleUntil { vm.state.ofdState is OfdState.Loaded }
        // Entry 0 is ticked but no name is typed, so saveRequest flags hasOfdError and nothing is
        // stored.
        vm.selectOfd(true, 0)
        vm.saveRequest("40702810000000000001")
        // The cast assumes the state stays Loaded after the failed save.
        idleUntil { (vm.state.ofdState as OfdState.Loaded).hasOfdError }
        assertFalse(server.store.containsKey("creditbid:40702810000000000001"))
    }

    /** credit-request: the form ends with its send button, labelled and inside the layout that shows its progress. */
    @Test
    fun theFormEndsWithItsLabelledSendButton() {
        // Wraps the context in the AppTheme style, looked up by name, so the layout's theme
        // attributes resolve.
        val inflater = android.view.LayoutInflater.from(android.view.ContextThemeWrapper(context, context.resources.getIdentifier("AppTheme", "style", context.packageName)))
        with(ru.calrerel.dbosme.creditbid.databinding.FragmentCreditBidBinding.inflate(inflater)) {
            // Measuring and laying out at an exact 1080×2400 gives the views real positions, which
            // the top and bottom comparisons below need.
            root.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(2400, android.view.View.MeasureSpec.EXACTLY))
            root.layout(0, 0, 1080, 2400)
            assertTrue(button.text.isNotBlank() && button.parent === sendButtonLayout)
            // The text field must wrap sumCredit. The term selector must sit below that field, and
            // the send layout below creditAbout.
            assertTrue(inputSumCredit.editText === sumCredit && linearSelector.top >= inputSumCredit.bottom && sendButtonLayout.top >= creditAbout.bottom)
        }
    }

    /** credit-request: one term is chosen, white on its highlight; the others read on the white form, not white. */
    @Test
    fun theTermsNotChosenReadOnTheForm() {
        val inflater = android.view.LayoutInflater.from(android.view.ContextThemeWrapper(context, context.resources.getIdentifier("AppTheme", "style", context.packageName)))
        with(ru.calrerel.dbosme.creditbid.databinding.FragmentCreditBidBinding.inflate(inflater)) {
            // Sets the binding's root as the content of a set-up activity, so the views are
            // attached before their colours are read.
            org.robolectric.Robolectric.buildActivity(android.app.Activity::class.java).setup().get().setContentView(root)
            // Only non-empty TextView children of the selector count as terms. Three are expected,
            // and exactly one of them is white.
            val terms = (0 until linearSelector.childCount).map { linearSelector.getChildAt(it) }.filterIsInstance<android.widget.TextView>().filter { it.text.isNotEmpty() }
            assertEquals(1, terms.count { it.currentTextColor == android.graphics.Color.WHITE })
            assertEquals(3, terms.size)
        }
    }
}
