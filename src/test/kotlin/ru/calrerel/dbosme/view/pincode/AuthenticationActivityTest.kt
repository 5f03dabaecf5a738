package ru.calrerel.dbosme.view.pincode

import ru.calrerel.dbosme.AppTest
import android.content.Intent
import androidx.navigation.Navigation
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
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
class AuthenticationActivityTest : AppTest() {

    private val app = ApplicationProvider.getApplicationContext<App>()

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
