/*
 * Launches AuthenticationActivity under Robolectric with storage prepared for each user state and
 * checks where its NavHost starts. With no organization, or with an organization but no saved PIN,
 * it starts at the authorization screen; with an organization plus an encrypted PIN, it starts at
 * the PIN launch screen. If the privacy policy was never accepted, the policy fragment is shown
 * first. A successful unlock is simulated by calling onLoginSuccess directly, and the next started
 * intent is read from the activity's shadow. ShadowPdfRenderer stands in for the platform PDF
 * renderer so the policy fragment can display its document.
 */
package ru.calrerel.dbosme.view.pincode

import ru.calrerel.dbosme.AppTest
import android.content.Intent
import androidx.navigation.Navigation
import androidx.test.core.app.ApplicationProvider
import android.os.Looper
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import ru.calrerel.dbosme.App
import ru.calrerel.dbosme.R
import ru.calrerel.dbosme.core.security.Encryptor
import ru.calrerel.dbosme.core.security.SecureEntity
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.pincode.data.PinCodeRepository
import ru.calrerel.dbosme.privacypolicy.data.PrivacyPolicyStorage
import ru.calrerel.dbosme.privacypolicy.presentation.PrivacyPolicyFragment
import ru.calrerel.dbosme.view.NavigationActivity

/** launch-auth-flow: a new user starts at SSO login; a returning one at PIN unlock, and then enters the app; one who skipped the short code signs in again. */
class AuthenticationActivityTest : AppTest() {

    /**
     * Every storage helper in these tests is built on this same application context, so the
     * activity reads the values the test wrote.
     */
    private val app = ApplicationProvider.getApplicationContext<App>()

    /** The policy was accepted before (the policy screen isn't this test's job). */
    private fun launch(): AuthenticationActivity {
        // The flag must be set before the activity is built; the policy test skips this call and
        // finds the policy fragment right after setup.
        PrivacyPolicyStorage(app).markPrivacyPolicyAsShown()
        return Robolectric.buildActivity(AuthenticationActivity::class.java).setup().get()
    }

    /**
     * Yields null when the controller has no current destination, which then fails the comparison
     * with the expected id.
     */
    private fun destination(activity: AuthenticationActivity) =
        Navigation.findNavController(activity, R.id.nav_fragment).currentDestination?.id

    @Test
    fun newUserSignsInOnTheSsoPage() {
        assertEquals(R.id.authorizationFragment, destination(launch()))
    }

    /** accept-privacy-policy: on the first launch the policy document comes first; accepted, it is remembered and the SSO login is left. */
    @Test
    @Config(shadows = [ShadowPdfRenderer::class, ShadowPdfRenderer.Page::class])
    fun firstLaunchShowsThePolicyAndAcceptingItLeavesTheLogin() {
        // The policy flag is not set here, so the activity adds the policy fragment during setup.
        val activity = Robolectric.buildActivity(AuthenticationActivity::class.java).setup().get()
        // The button id comes from the privacypolicy module's R; the non-null assertion fails the
        // test if the fragment was not added under its TAG.
        val accept = activity.supportFragmentManager.findFragmentByTag(PrivacyPolicyFragment.TAG)!!
            .requireView().findViewById<View>(ru.calrerel.dbosme.privacypolicy.R.id.buttonAcceptPolicy)
        assertTrue(accept.isShown)
        accept.performClick()
        // Runs the work the click posted, so the stored flag and the fragment's removal are in
        // place before the three checks.
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(PrivacyPolicyStorage(app).getShowPolicy())
        assertNull(activity.supportFragmentManager.findFragmentByTag(PrivacyPolicyFragment.TAG))
        assertEquals(R.id.authorizationFragment, destination(activity))
    }

    @Test
    fun returningUserUnlocksWithPinThenEntersTheApp() {
        OrganizationStorage(app).organizationId = "1"
        // The PIN is encrypted with the app's own Encryptor, and the same alias is stored in the
        // SecureEntity. The activity therefore finds a saved code and opens the PIN screen.
        val pin = Encryptor(app).encryptData("pin_hand", "1234")
        PinCodeRepository(app).saveEncryptData("key_pref_pin_code", SecureEntity(pin.encrypt, pin.encryptCipher, "pin_hand"))
        val activity = launch()
        assertEquals(R.id.pinCodeLaunchFragment, destination(activity))

        // Called directly, in place of entering digits on the PIN screen.
        activity.onLoginSuccess()

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(NavigationActivity::class.java.name, next.component?.className)
        // The flags are compared through a mask, so other flags on the intent cannot fail the
        // check; both must be set.
        val newTask = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        assertEquals(newTask, next.flags and newTask)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun userWhoSkippedTheShortCodeSignsInAgain() {
        // An organization without a saved PIN is enough to send the user back to authorization.
        OrganizationStorage(app).organizationId = "1"
        assertEquals(R.id.authorizationFragment, destination(launch()))
    }
}

/** The platform's PDF renderer, whose native part (pdfium) Robolectric lacks: every document is one blank A4 page. */
@Implements(android.graphics.pdf.PdfRenderer::class)
class ShadowPdfRenderer {
    /**
     * Robolectric injects the real renderer instance, which openPage needs as the Page constructor
     * argument.
     */
    @RealObject
    private lateinit var renderer: android.graphics.pdf.PdfRenderer

    /**
     * Doing nothing here means the file descriptor is never read.
     */
    @Implementation
    fun __constructor__(input: android.os.ParcelFileDescriptor) = Unit

    @Implementation
    fun getPageCount() = 1

    /**
     * Builds a real Page through reflection. Its constructor and methods then go to the nested
     * Page shadow, which is why both shadows are listed in the test's Config.
     */
    @Implementation
    fun openPage(index: Int): android.graphics.pdf.PdfRenderer.Page = ReflectionHelpers.callConstructor(
        android.graphics.pdf.PdfRenderer.Page::class.java,
        ClassParameter.from(android.graphics.pdf.PdfRenderer::class.java, renderer), ClassParameter.from(Int::class.javaPrimitiveType, index))

    @Implementation
    fun close() = Unit

    @Implements(android.graphics.pdf.PdfRenderer.Page::class)
    class Page {
        @Implementation
        fun __constructor__(renderer: android.graphics.pdf.PdfRenderer, index: Int) = Unit

        @Implementation
        fun getWidth() = 595

        @Implementation
        fun getHeight() = 842

        /**
         * Leaves the destination bitmap untouched, so every rendered page stays blank.
         */
        @Implementation
        fun render(destination: android.graphics.Bitmap, clip: android.graphics.Rect?, transform: android.graphics.Matrix?, mode: Int) = Unit

        @Implementation
        fun close() = Unit
    }
}
