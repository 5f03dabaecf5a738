/*
 * Exercises bank file listing for account 40702810000000000001 through BankFileListViewModel and
 * BankFileListFragment against the test server. Each test first signs in and loads
 * bankFileListModule with organisation id 1 and a silent analytics sender. viewModel() waits out
 * the Loading state. The tests then read the Loaded cards, the GeneralError state on a 500, a
 * rendered row opening its sheet, and the request path of a generated default-argument helper,
 * each taken from the latest matching call the server recorded.
 */
package ru.calrerel.dbosme.bankfile

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.analytics.api.EventAction
import ru.calrerel.dbosme.analytics.api.EventActionElement
import ru.calrerel.dbosme.analytics.api.EventActionGroup
import ru.calrerel.dbosme.analytics.api.EventCategory
import ru.calrerel.dbosme.analytics.api.EventContent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.bankfile.api.BankFileApiDefaults
import ru.calrerel.dbosme.bankfile.list.presentation.BankFileListFragment
import ru.calrerel.dbosme.bankfile.list.presentation.BankFileListViewModel
import ru.calrerel.dbosme.bankfile.list.presentation.CardElement
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.data.NetworkTest
import ru.calrerel.dbosme.data.web.main.MainAPI
import ru.calrerel.dbosme.di.bankfile.bankFileListModule

/** view-bank-file: the account's card index comes from the bank and is shown grouped, and a server error shows the error state. */
class BankFileListTest : NetworkTest() {

    @Before
    fun signInWithTheModule() {
        signIn()
        loadKoinModules(listOf(bankFileListModule, module {
            // The organisation id is set to 1 before the view model or fragment asks for it.
            single { OrganizationStorage(context).apply { organizationId = "1" } }
            single<IAnalyticsSender> { NoAnalytics }
        }))
    }

    /**
     * Polls at most 1500 times while the state is Loading, each time idling the main looper and
     * sleeping 10 ms, so about 15 s of sleep before it gives up. A state still Loading then fails
     * the test's cast or comparison.
     */
    private fun viewModel() = get<BankFileListViewModel> { parametersOf("40702810000000000001") }.also { vm ->
        repeat(1500) { if (vm.state == BankFileListViewModel.BankListViewState.Loading) { ShadowLooper.idleMainLooper(); Thread.sleep(10) } }
    }

    @Test
    fun cardsOfTheAccountAreLoaded() {
        val state = viewModel().state as BankFileListViewModel.BankListViewState.Loaded

        // Other list elements are skipped by type, and exactly one card must be present.
        val card = state.cards.filterIsInstance<CardElement>().single()
        assertEquals("bfc-1", card.bankFileCardId)
        // The account number reaches the server as the accNum query parameter of the latest bank
        // file call.
        assertEquals("40702810000000000001", server.calls.last { it.path.startsWith("/entity-dbo/bankfile/") }.query["accNum"])
    }

    @Test
    fun aServerErrorShowsTheGeneralError() {
        // Overrides the list route to answer with a JSON null body and status 500.
        server.on("GET", "/entity-dbo/bankfile/1.0/{cs}/list/") { server.json(null, 500) }

        assertEquals(BankFileListViewModel.BankListViewState.GeneralError, viewModel().state)
    }

    @Test
    fun theCardsRowIsShownAndOpensItsSheet() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val screen = BankFileListFragment().apply { arguments = BankFileListFragment.getStartBundle("40702810000000000001") }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        val list = screen.requireView().findViewById<RecyclerView>(R.id.recyclerViewBankFileList)
        // Waits until the adapter has more than one item and more than one row is laid out, so the
        // row search below sees real views.
        idleUntil { (list.adapter?.itemCount ?: 0) > 1 && list.childCount > 1 }

        // Finds the one laid-out row whose TextViews include this issuer text; single fails if
        // there are none or several.
        val row = (0 until list.childCount).map { list.getChildAt(it) }.single { texts(it).contains("УФК по г. Москве") }
        row.performClick()
        // Idles so the sheet opened by the click exists before the latest dialog is read.
        ShadowLooper.idleMainLooper()
        assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("Требование ФНС"))
    }

    @Test
    fun theJavaDefaultsHelperAsksUnderTheDeclaredClientSystem() {
        // Calls the generated default-argument form directly. The Int mask 1 sets only the lowest
        // bit and asks for one declared default. The continuation comes from the running
        // coroutine, and the last null is the unused marker argument.
        runBlocking { suspendCoroutineUninterceptedOrReturn<Any?> { BankFileApiDefaults.`getBankFileList$default`(get<MainAPI>(), null, "1", "40702810000000000001", it, 1, null) } }
        // With that default in effect, the list path carries dbosme as its client system segment.
        assertEquals("/entity-dbo/bankfile/1.0/dbosme/list/", server.calls.last { it.path.startsWith("/entity-dbo/bankfile/") }.path)
    }

    /**
     * Collects the text of every TextView under a view, depth first in child order; other leaf
     * views add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Analytics sender that drops every event, so the module's analytics calls have no effect.
     */
    private object NoAnalytics : IAnalyticsSender {
        override fun sendEvent(event: AnalyticsEvent) = Unit
        override suspend fun sendEventMetrics(
            eventCategory: EventCategory?, eventAction: EventAction?, eventActionElement: EventActionElement?,
            eventLabel: String?, eventValue: String?, eventContent: EventContent?, eventContext: String?,
            productName: String?, prCat: String?, productId: String?, actionGroup: EventActionGroup?,
            timeDuration: Long?, currencyNames: String?, bannerId: String?, bannerName: String?,
        ) = Unit
    }
}
