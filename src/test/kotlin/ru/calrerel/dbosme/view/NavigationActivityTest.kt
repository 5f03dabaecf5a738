package ru.calrerel.dbosme.view

import ru.calrerel.dbosme.AppTest
import org.junit.Before
import android.content.Intent
import android.os.Looper
import androidx.core.os.bundleOf
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import androidx.test.core.app.ApplicationProvider
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import ru.calrerel.dbosme.R
import ru.calrerel.dbosme.core.data.model.UserInfo
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.framework.R as FrameworkR
import ru.calrerel.dbosme.navigation.UpdateContract
import ru.calrerel.dbosme.navigation.api.NavigationType

/**
 * navigate-to-screen: a NavigationType opens its screen and a result comes back through its contract.
 * route-deep-link: a link (intent or inside a web page) opens its tab; links to other hosts go to the browser.
 */
class NavigationActivityTest : AppTest() {

    /** The More tab's loaders animate forever: frames must not move the clock themselves, or idling never ends. */
    @Before
    fun pauseFrames() = ShadowChoreographer.setPaused(true)

    /** Runs the tasks and the frames of the next 100 ms. */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    private fun bottomDestination(activity: NavigationActivity): Int? {
        val main = activity.supportFragmentManager.findFragmentById(R.id.nav_fragment)!!
            .childFragmentManager.fragments.filterIsInstance<NavigationFragment>().last()
        return main.childFragmentManager.findFragmentById(FrameworkR.id.nav_fragment_bottom)!!.findNavController().currentDestination?.id
    }

    @Test
    fun opensAScreenByTypeAndReadsItsResult() {
        val activity = Robolectric.buildActivity(NavigationActivity::class.java).setup().get()
        val nav = Navigation.findNavController(activity, R.id.nav_fragment)

        activity.onNavigation(NavigationType.FEATURE_TOGGLES)
        idle()
        assertEquals(R.id.featureTogglesFragment, nav.currentDestination?.id)

        nav.previousBackStackEntry!!.savedStateHandle[UpdateContract.key] = true
        nav.popBackStack()
        assertEquals(true, activity.getContractResult(UpdateContract))
    }

    @Test
    fun routesLinksFromAnIntentAndFromAWebPage() {
        // a signed-in user, as the More tab reads
        OrganizationStorage(ApplicationProvider.getApplicationContext()).userInfo =
            UserInfo(1, "Иван", null, "Иванов", null, "79990000000", null, emptyList())
        val intent = NavigationActivity.getNavigateToNavigationActivityIntent(
            ApplicationProvider.getApplicationContext(), "https://b.bank.example/redirect/alltariff", null, false
        )
        val activity = Robolectric.buildActivity(NavigationActivity::class.java, intent).setup().get()
        idle()
        assertEquals(R.id.item_more, bottomDestination(activity))

        activity.onNavigation(NavigationType.WEB, bundleOf("intent.extra.URL" to "https://b.bank.example/redirect/main"))
        idle()
        assertEquals(FrameworkR.id.item_main, bottomDestination(activity))

        activity.onNavigation(
            NavigationType.EXTERNAL_WEB,
            bundleOf(NavigationType.EXTERNAL_WEB.toString() to "https://www.bank.example/", "deeplink.redirect.from.screen" to "main")
        )
        val browser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("main", browser.getStringExtra("deeplink.redirect.from.screen"))
    }
}
