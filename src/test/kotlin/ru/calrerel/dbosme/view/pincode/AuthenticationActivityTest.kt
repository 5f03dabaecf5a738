package ru.calrerel.dbosme.view.pincode

import android.content.Intent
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
import ru.calrerel.dbosme.core.security.Encryptor
import ru.calrerel.dbosme.core.security.SecureEntity
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.pincode.data.PinCodeRepository
import ru.calrerel.dbosme.privacypolicy.data.PrivacyPolicyStorage
import ru.calrerel.dbosme.view.NavigationActivity

/** launch-auth-flow: a new user starts at SSO login; a returning one at PIN unlock, and then enters the app; one who skipped the short code signs in again. */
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

    /** The policy was accepted before: its PDF can't be drawn here (Robolectric has no PdfRenderer). */
    private fun launch(): AuthenticationActivity {
        PrivacyPolicyStorage(app).markPrivacyPolicyAsShown()
        return Robolectric.buildActivity(AuthenticationActivity::class.java).setup().get()
    }

    private fun destination(activity: AuthenticationActivity) =
        Navigation.findNavController(activity, R.id.nav_fragment).currentDestination?.id

    @Test
    fun newUserSignsInOnTheSsoPage() {
        assertEquals(R.id.authorizationFragment, destination(launch()))
    }

    @Test
    fun returningUserUnlocksWithPinThenEntersTheApp() {
        OrganizationStorage(app).organizationId = "1"
        val pin = Encryptor(app).encryptData("pin_hand", "1234")
        PinCodeRepository(app).saveEncryptData("key_pref_pin_code", SecureEntity(pin.encrypt, pin.encryptCipher, "pin_hand"))
        val activity = launch()
        assertEquals(R.id.pinCodeLaunchFragment, destination(activity))

        activity.onLoginSuccess()

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(NavigationActivity::class.java.name, next.component?.className)
        val newTask = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        assertEquals(newTask, next.flags and newTask)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun userWhoSkippedTheShortCodeSignsInAgain() {
        OrganizationStorage(app).organizationId = "1"
        assertEquals(R.id.authorizationFragment, destination(launch()))
    }
}
