/*
 * Checks that the card mini-app screens build the expected page addresses, both in a fragment's
 * WebView and in the view models' state. Before each test the user is signed in, and Koin gets the
 * two card modules plus local singles: storages, security classes, a ServiceInteractor and a no-op
 * analytics sender. The organisation id is then set to 1. The pin-code test adds the fragment to a
 * bare activity and polls until the WebView's last loaded address matches. The other test resolves
 * both view models with their parameters and polls until each state has an address. In every
 * expected address the token is the last space-separated word of the stored token.
 */
package ru.calrerel.dbosme.virtualcard

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.koin.core.component.get
import org.koin.core.context.loadKoinModules
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.core.security.Decryptor
import ru.calrerel.dbosme.core.security.ISecureRepository
import ru.calrerel.dbosme.core.service.ServiceInteractor
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.core.storage.SecureRepository
import ru.calrerel.dbosme.core.storage.TokenStorage
import ru.calrerel.dbosme.data.NetworkTest
import ru.calrerel.dbosme.data.web.main.MainAPI
import ru.calrerel.dbosme.di.replenishmentcard.replenishmentCardModule
import ru.calrerel.dbosme.di.virtual_card.virtualCardModule
import ru.calrerel.dbosme.replenishmentcard.model.ReplenishByCardData
import ru.calrerel.dbosme.replenishmentcard.presentation.viewmodel.ReplenishByCardSPAViewModel
import ru.calrerel.dbosme.spa.presentation.BaseSpaViewModel.SPAViewState
import ru.calrerel.dbosme.virtualcard.domain.model.VirtualCardPinCodeData
import ru.calrerel.dbosme.virtualcard.domain.model.VirtualCardRequisitesData
import ru.calrerel.dbosme.virtualcard.presentation.VirtualCardPinCodeSPAFragment
import ru.calrerel.dbosme.virtualcard.presentation.viewmodel.VirtualCardRequisitesSPAViewModel

/** The bank's card mini apps: the screen checks the service, builds the address with the token and loads it. */
class CardSpaScreensTest : NetworkTest() {

    @Before
    fun signInWithCardModules() {
        signIn()
        // loadKoinModules adds these modules to the Koin context that is already running. The
        // local module declares each of its dependencies as a single.
        loadKoinModules(listOf(virtualCardModule, replenishmentCardModule, module {
            single { OrganizationStorage(context) }
            single { TokenStorage(context) }
            single { Decryptor(context) }
            single<ISecureRepository> { SecureRepository(context) }
            // Built from the MainAPI already in the graph, with the second argument resolved by
            // type.
            single { ServiceInteractor(get<MainAPI>(), get()) }
            single<IAnalyticsSender> { NoAnalytics }
        }))
        // This is the source of orgId=1 in every expected address.
        get<OrganizationStorage>().organizationId = "1"
    }

    /**
     * Depth-first search. It returns the view itself if it is a WebView, otherwise the first
     * WebView found among the children in child order, and null for leaves and empty groups.
     */
    private fun findWebView(view: View): WebView? = view as? WebView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { findWebView(group.getChildAt(it)) } }

    /**
     * Polls up to 2000 times, idling the main looper and then sleeping 10 ms, so it gives up after
     * about 20 seconds plus idle time. It returns false instead of failing, so the assertEquals
     * that follows reports the actual value.
     */
    private fun await(condition: () -> Boolean): Boolean {
        repeat(2000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return true
            Thread.sleep(10)
        }
        return false
    }

    @Test
    fun cardPinPageOpensWithTheTokenOrganizationAndCard() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = VirtualCardPinCodeSPAFragment().apply {
            // The card id and the system given here appear as cardId and cardSystem in the
            // expected address.
            arguments = Bundle().apply { putParcelable("intent.extra.URL_PARAMS", VirtualCardPinCodeData("card-7", "Mir")) }
        }
        // commitNow attaches the fragment synchronously, so requireView works on the next lines.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Example: a stored token "A b" gives b, and a token without spaces is used whole.
        val token = TokenStorage(context).token.split(' ').last()
        val expected = "https://static-ext.bank.example/dbosme/cardpin/?token=$token&isWebView=true&orgId=1&cardId=card-7&cardSystem=Mir"
        // While no WebView exists the lambda yields null, which never equals the expected string,
        // so polling goes on.
        await { findWebView(fragment.requireView())?.let { shadowOf(it).lastLoadedUrl } == expected }
        assertEquals(expected, shadowOf(findWebView(fragment.requireView())!!).lastLoadedUrl)
    }

    @Test
    fun requisitesAndTopUpPagesCarryTheirParameters() {
        val token = TokenStorage(context).token.split(' ').last()
        val requisites = get<VirtualCardRequisitesSPAViewModel> { parametersOf(VirtualCardRequisitesData("card-7", "tid-1")) }
        val topUp = get<ReplenishByCardSPAViewModel> { parametersOf(ReplenishByCardData("40702810000000000001")) }
        // Both states are cast with as?, so a state of any other type counts as not ready yet.
        await { (requisites.state as? SPAViewState)?.spaUrlWithParams != null && (topUp.state as? SPAViewState)?.spaUrlWithParams != null }
        assertEquals("https://static-ext.bank.example/dbosme/carddetails/?token=$token&isWebView=true&orgId=1&cardId=card-7&tid=tid-1",
            requisites.state.spaUrlWithParams)
        // The top-up address carries the account number and v=1.49.0 instead of orgId and a card
        // id.
        assertEquals("https://static-ext.bank.example/dbosme/refill/?token=$token&isWebView=true&accountNumber=40702810000000000001&v=1.49.0",
            topUp.state.spaUrlWithParams)
    }
}

/**
 * Analytics sender whose two methods both do nothing, so the screens can send events without any
 * effect.
 */
private object NoAnalytics : IAnalyticsSender {
    override fun sendEvent(event: ru.calrerel.dbosme.analytics.api.AnalyticsEvent) = Unit
    override suspend fun sendEventMetrics(eventCategory: ru.calrerel.dbosme.analytics.api.EventCategory?,
        eventAction: ru.calrerel.dbosme.analytics.api.EventAction?, eventActionElement: ru.calrerel.dbosme.analytics.api.EventActionElement?,
        eventLabel: String?, eventValue: String?, eventContent: ru.calrerel.dbosme.analytics.api.EventContent?, eventContext: String?,
        productName: String?, prCat: String?, productId: String?, actionGroup: ru.calrerel.dbosme.analytics.api.EventActionGroup?,
        timeDuration: Long?, currencyNames: String?, bannerId: String?, bannerName: String?) = Unit
}
