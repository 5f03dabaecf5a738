/*
 * Drives RestrictionViewModel for a special restriction on one account, then checks the loaded
 * list, the card layout built from it and the network error. Each test builds the view model with
 * model() and then polls its state. Polling runs up to 500 rounds; each round advances the main
 * looper by 100 ms of virtual time and sleeps 10 ms, until the awaited field changes. Once that
 * field has changed, the remaining rounds do nothing.
 */
package ru.calrerel.dbosme.restrictions

import android.os.Looper
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.koin.core.component.get
import org.koin.core.context.loadKoinModules
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import org.robolectric.Shadows.shadowOf
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.core.data.ScreenError
import ru.calrerel.dbosme.data.NetworkTest
import ru.calrerel.dbosme.di.restriction.restrictionModule
import ru.calrerel.dbosme.restrictions.api.model.RestrictionFlow
import ru.calrerel.dbosme.restrictions.viewmodel.RestrictionViewModel

/** view-restrictions: the account's restrictions and blocked amount, and the error state when the bank is away. */
class RestrictionsTest : NetworkTest() {

    @Before
    fun signInWithTheModule() {
        signIn()
        loadKoinModules(listOf(restrictionModule, module {
            single<IAnalyticsSender> { noAnalytics }
        }))
    }

    /**
     * Builds a new view model on each call, for one account, currency code 810 and no third
     * argument.
     */
    private fun model() = get<RestrictionViewModel> {
        parametersOf(RestrictionFlow.SpecialRestriction("40702810000000000001", "810", null))
    }

    @Test
    fun restrictionsOfTheAccountAreShown() {
        val restrictions = model()
        // At most 500 rounds, about 5 s of sleep and 50 s of looper time, pass before the list is
        // read; the !! then fails if the list never arrived.
        repeat(500) { if (restrictions.state.restrictionsList == null) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(10) } }
        val first = restrictions.state.restrictionsList!!.single()
        assertEquals("Приостановление операций", first.restrictionName)
        // startsWith on a null amount gives null, which does not equal true, so a missing amount
        // also fails.
        assertEquals(true, first.blockedAmount?.startsWith("500"))
        // The body of the last request must name the account.
        assertEquals(true, server.calls.last().body.contains("40702810000000000001"))
    }

    /** A special restriction's card reads its name, description, start and blocked amount one under another, each under its label. */
    @Test
    fun aRestrictionsCardStacksItsPartsUnderTheirLabels() {
        val restrictions = model()
        repeat(500) { if (restrictions.state.restrictionsList == null) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(10) } }
        with(ru.calrerel.dbosme.restrictions.databinding.CardSpecialRestrictionBinding.inflate(android.view.LayoutInflater.from(context))) {
            restriction = restrictions.state.restrictionsList!!.single()
            executePendingBindings()
            // The width is fixed at 1080 px and the height left free, so the card takes its
            // natural height.
            root.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(0, android.view.View.MeasureSpec.UNSPECIFIED))
            // Layout sets each view's top and bottom, which the comparison below reads.
            root.layout(0, 0, root.measuredWidth, root.measuredHeight)
            val parts = listOf(textView2, textView4, textView5, textView6, textView7, textView8)
            // Six views give five neighbouring pairs, and in each pair the lower view must start
            // at or below the upper view's bottom.
            parts.zipWithNext().forEach { (above, below) -> assertEquals(true, below.top >= above.bottom) }
            assertEquals("Дата начала", textView5.text.toString())
            assertEquals("Заблокированная сумма", textView7.text.toString())
        }
    }

    @Test
    fun noConnectionGivesTheNetworkError() {
        System.setProperty("api.bank.example", "http://bank.invalid/") // offline: the bank's host does not resolve
        val restrictions = model()
        // Polls while the error is still NONE; the first other value must then be NETWORK.
        repeat(500) { if (restrictions.state.screenError == ScreenError.NONE) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(10) } }
        assertEquals(ScreenError.NETWORK, restrictions.state.screenError)
    }
}
