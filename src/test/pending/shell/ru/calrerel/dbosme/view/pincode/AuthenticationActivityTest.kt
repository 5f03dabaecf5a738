package ru.calrerel.dbosme.view.pincode

import org.junit.Before
import ru.calrerel.dbosme.startWorkManager
import org.junit.BeforeClass
import ru.calrerel.dbosme.pincode.DeviceKeys
import androidx.navigation.Navigation
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import ru.calrerel.dbosme.App
import ru.calrerel.dbosme.R
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.privacypolicy.data.PrivacyPolicyStorage
import ru.calrerel.dbosme.view.NavigationActivity

/** launch-auth-flow: a new user starts at SSO login; a returning one at PIN unlock, and then enters the app. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class AuthenticationActivityTest {

    companion object {
        /** App's graph reads the device keystore at start, which Robolectric lacks: it is put in before App is created. */
        @BeforeClass
        @JvmStatic
        fun installDeviceKeys() = DeviceKeys.install()
    }

    init {
        startWorkManager()
    }

    private val app = ApplicationProvider.getApplicationContext<App>()

    @After
    fun tearDown() = stopKoin()

    private fun launch() = Robolectric.buildActivity(AuthenticationActivity::class.java).setup().get()

    private fun destination(activity: AuthenticationActivity) =
        Navigation.findNavController(activity, R.id.nav_fragment).currentDestination?.id

    @Test
    fun newUserSignsInOnTheSsoPage() {
        assertEquals(R.id.authorizationFragment, destination(launch()))
    }

    @Test
    fun returningUserUnlocksWithPinThenEntersTheApp() {
        OrganizationStorage(app).organizationId = "1"
        PrivacyPolicyStorage(app).markPrivacyPolicyAsShown()
        val activity = launch()
        assertEquals(R.id.pinCodeLaunchFragment, destination(activity))

        activity.onLoginSuccess()

        assertEquals(NavigationActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertTrue(activity.isFinishing)
    }
}
