/*
 * Drives AuthenticationActivity through biometric enrolment after a PIN is set, under Robolectric.
 * Each test starts with launch, which stores the privacy policy mark, builds and sets up the
 * activity, and then tells the shadow BiometricManager that authentication is possible. The
 * accepted path goes from PIN completion to the offer dialog, the prompt and a success result
 * built by hand with a cipher from Encryptor. It then reads the stored entry back through
 * PinCodeRepository and Decryptor. The lockout path calls the callback's error method directly and
 * answers the dialog. Both paths end by checking the preference flag and the start of
 * NavigationActivity.
 */
package ru.calrerel.dbosme.view.pincode

import ru.calrerel.dbosme.AppTest
import androidx.test.core.app.ApplicationProvider
import android.content.DialogInterface
import android.hardware.biometrics.BiometricManager
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.biometric.BiometricPrompt
import androidx.preference.PreferenceManager
import java.time.Duration
import javax.crypto.Cipher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import ru.calrerel.dbosme.R
import ru.calrerel.dbosme.core.security.Decryptor
import ru.calrerel.dbosme.core.security.Encryptor
import ru.calrerel.dbosme.pincode.data.PinCodeRepository
import ru.calrerel.dbosme.privacypolicy.data.PrivacyPolicyStorage
import ru.calrerel.dbosme.view.NavigationActivity

/** enrol-biometric-login: after the PIN is set, fingerprint login is offered; accepted, the PIN is kept under the biometric key; a lockout is told and the app goes on without it. */
class BiometricEnrolmentTest : AppTest() {

    /** The policy was accepted before (the policy screen isn't this test's job). */
    private fun launch(): AuthenticationActivity {
        // Stored before the activity is built, so the mark is already in place when setup runs the
        // activity's lifecycle.
        PrivacyPolicyStorage(ApplicationProvider.getApplicationContext()).markPrivacyPolicyAsShown()
        return Robolectric.buildActivity(AuthenticationActivity::class.java).setup().get().also {
            // The shadow is reached through the activity's own BiometricManager service. It is set
            // after setup, so it only affects checks made later, such as the ones following
            // onPinCodeComplete.
            Shadow.extract<ShadowBiometricManager>(it.getSystemService(BiometricManager::class.java)).setCanAuthenticate(true)
        }
    }

    /**
     * Reads the default SharedPreferences with false as the default, so a flag that was never
     * written reads as not enrolled.
     */
    private fun AuthenticationActivity.fingerprint() = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("key_fingerprint", false)

    /**
     * True only when the queued intent targets NavigationActivity and the activity is finishing.
     * nextStartedActivity removes the intent from the queue, so a second call would see the next
     * intent or null.
     */
    private fun AuthenticationActivity.enteredTheApp() =
        shadowOf(this).nextStartedActivity?.component?.className == NavigationActivity::class.java.name && isFinishing

    @Test
    fun acceptedOfferKeepsThePinUnderTheBiometricKey() {
        val activity = launch()
        activity.onPinCodeComplete("1234")
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // A second of main-looper time lets posted work run, so the prompt exists before
        // getCurrentPrompt is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertNotNull(ShadowBiometricPrompt.getCurrentPrompt())

        // Robolectric's prompt gives no CryptoObject back, so the finger is given as the library gives it: with the key's cipher.
        var cipher: Cipher? = null
        // cipher!! below fails the test unless encryptWithAuth hands its cipher to the lambda
        // before returning.
        Encryptor(activity).encryptWithAuth("pin_finger") { cipher = it }
        // callbackObtain builds the callback for this PIN. AuthenticationResult is created through
        // ReflectionHelpers with the CryptoObject and the biometric result type, as the library
        // would pass them.
        activity.callbackObtain("1234").onAuthenticationSucceeded(ReflectionHelpers.callConstructor(
            BiometricPrompt.AuthenticationResult::class.java,
            ClassParameter.from(BiometricPrompt.CryptoObject::class.java, BiometricPrompt.CryptoObject(cipher!!)),
            ClassParameter.from(Int::class.javaPrimitiveType, BiometricPrompt.AUTHENTICATION_RESULT_TYPE_BIOMETRIC)))

        // The entry holds the alias, the ciphertext and the IV, and all three are needed to
        // decrypt it.
        val stored = PinCodeRepository(activity).getEncryptData("key_pref_pin_code_finger")
        // Getting 1234 back shows that the PIN itself was stored under the biometric key, not only
        // a marker.
        assertEquals("1234", Decryptor(activity).decryptData(stored!!.alias, stored.encrypted, stored.ivBuffer))
        assertTrue(activity.fingerprint())
        assertTrue(activity.enteredTheApp())
    }

    @Test
    fun lockoutIsToldAndTheAppGoesOnWithoutFingerprint() {
        val activity = launch()
        // No PIN entry or prompt is driven here. The error message passed is empty, so the dialog
        // text has to come from the string resource.
        activity.callbackObtain("1234").onAuthenticationError(BiometricPrompt.ERROR_LOCKOUT, "")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // AlertDialog puts its message text in the view with id android.R.id.message.
        assertEquals(activity.getString(R.string.error_fingerprint_lockout), dialog.findViewById<TextView>(android.R.id.message)!!.text)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle() // the dialog's buttons answer through the main looper
        // Still false, the default of fingerprint(), so nothing enabled the flag.
        assertFalse(activity.fingerprint())
        assertTrue(activity.enteredTheApp())
    }
}
