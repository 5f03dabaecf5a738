/*
 * Renders BillResultFragment in a Robolectric activity for two result models. For each, it checks
 * which views show and what back triggers. The Koin context started before each test holds the
 * shared result and navigation modules plus a fake analytics sender and a fake bill-result
 * navigator. Both fakes append to the one asked list, so a single assertion fixes both what the
 * fragment triggered and in which order. Koin is stopped after each test so the next @Before can
 * start it again.
 */
package ru.calrerel.dbosme.bill

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.analytics.api.EventAction
import ru.calrerel.dbosme.analytics.api.EventActionElement
import ru.calrerel.dbosme.analytics.api.EventActionGroup
import ru.calrerel.dbosme.analytics.api.EventCategory
import ru.calrerel.dbosme.analytics.api.EventContent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.bill.navigation.IBillResultNavigator
import ru.calrerel.dbosme.bill.presentation.BillResultFragment
import ru.calrerel.dbosme.navigation.BaseNavigator
import ru.calrerel.dbosme.navigation.di.baseNavigationModule
import ru.calrerel.dbosme.operationresult.api.model.ScreenResultModel
import ru.calrerel.dbosme.operationresult.di.baseResultModule

/** result-screen-base: a sent bill shows the common result screen, and closing it leads back as the result asks. */
@RunWith(RobolectricTestRunner::class)
class BillResultTest {

    /**
     * Event names and navigator calls in arrival order; it is empty at the start of each test
     * because JUnit builds a new instance per test method.
     */
    private val asked = mutableListOf<String>()

    @Before
    fun startKoinWithTheResultModule() {
        // startKoin fails while another context is running, which is why stop tears it down after
        // every test.
        startKoin {
            modules(baseResultModule, baseNavigationModule, module {
                // Only sendEvent is recorded, by event name; metrics calls are accepted and
                // dropped.
                factory<IAnalyticsSender> { object : IAnalyticsSender {
                    override fun sendEvent(event: AnalyticsEvent) { asked += event.eventName }
                    override suspend fun sendEventMetrics(eventCategory: EventCategory?, eventAction: EventAction?, eventActionElement: EventActionElement?,
                        eventLabel: String?, eventValue: String?, eventContent: EventContent?, eventContext: String?, productName: String?, prCat: String?,
                        productId: String?, actionGroup: EventActionGroup?, timeDuration: Long?, currencyNames: String?, bannerId: String?, bannerName: String?) = Unit
                } }
                // Each override logs its own string, so the assertions can tell a return to the
                // bill list (with its isNewClient flag) from a repeat or a return to the bill
                // steps.
                factory<IBillResultNavigator> { object : BaseNavigator(), IBillResultNavigator {
                    override fun backToBillList(isNewClient: Boolean) { asked += "bill list $isNewClient" }
                    override fun repeatRequest() { asked += "repeat" }
                    override fun navigateUpToBillSteps() { asked += "bill steps" }
                } }
            })
        }
    }

    @After
    fun stop() = stopKoin()

    /**
     * The start bundle is built from model and the fragment is added to a fresh activity's content
     * view; commitNow makes the view exist on return, and idling the main looper runs anything the
     * fragment posted before the caller asserts.
     */
    private fun show(model: ScreenResultModel) = BillResultFragment().apply { arguments = BillResultFragment.getStartBundle(model) }.also {
        Robolectric.buildActivity(AppCompatActivity::class.java).setup().get().supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun aSentBillShowsSuccessAndClosesToTheList() {
        // A success page must show the result view without a retry button, and back must log the
        // shown event before the bill-list call with true.
        val screen = show(ScreenResultModel.SuccessPage(R.string.bill_details_title))
        assertTrue(screen.binding.resultView.isVisible && !screen.binding.retryButton.isVisible)

        screen.onBack()

        assertEquals(listOf("Счет_Выставить счет_Успешная отправка_-_показ", "bill list true"), asked)
    }

    @Test
    fun aNetworkErrorOffersRetryAndClosesToTheBillSteps() {
        // A network error shows retry over the empty view, and back logs only the return to the
        // bill steps, with no analytics event.
        val screen = show(ScreenResultModel.NetworkErrorScreen)
        assertTrue(screen.binding.retryButton.isVisible && screen.binding.emptyView.isVisible)

        screen.onBack()

        assertEquals(listOf("bill steps"), asked)
    }
}
