/*
 * Checks SmsRetrieverWrapper.observeIncomingSms, which reacts to the SMS-retrieved broadcast by
 * starting the consent screen that the broadcast carries. It then reports the code found in the
 * message the user allowed. The wrapper is attached at construction to a bare fragment in a
 * Robolectric activity, and each code it reports is collected in codes. smsArrives plays out one
 * message: the broadcast, a main-looper run, then an answer to any consent screen started, with a
 * result and the message text. Only a success status, an OK answer and a text containing a code
 * produce a code.
 */
package ru.calrerel.dbosme.smsretrieve

import android.app.Activity
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The SMS code read in with the user's consent: the system's broadcast, the consent screen, the code from its text. */
@RunWith(RobolectricTestRunner::class)
class SmsRetrieverWrapperTest {

    /**
     * Codes in the order the wrapper reported them; an empty list means nothing was passed on.
     */
    private val codes = mutableListOf<String>()
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    init {
        // The app gets SmsRetriever.SEND_PERMISSION before the wrapper is attached, because the
        // broadcasts below are sent by the app itself.
        shadowOf(activity.application).grantPermissions(SmsRetriever.SEND_PERMISSION)
        // The wrapper is set up on the fragment before it is added, so it is in place when the
        // fragment starts.
        val fragment = Fragment().also { SmsRetrieverWrapper.observeIncomingSms(it) { code -> codes += code } }
        activity.supportFragmentManager.beginTransaction().add(fragment, "sms").commitNow()
    }

    /** The system's SMS_RETRIEVED broadcast, then the consent screen answered as the user would. */
    private fun smsArrives(status: Int, text: String?, result: Int = Activity.RESULT_OK) {
        // Only the action is set; the assertion below uses it to tell the consent intent from any
        // other started activity.
        val consent = Intent("com.google.android.gms.auth.api.phone.ACTION_USER_CONSENT")
        activity.sendBroadcast(Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
            .putExtra(SmsRetriever.EXTRA_STATUS, Status(status))
            .putExtra(SmsRetriever.EXTRA_CONSENT_INTENT, consent))
        // Broadcasts are delivered on the main looper; idling it lets the wrapper react before
        // anything is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // When no consent screen was started, as for a TIMEOUT status, nothing is answered and the
        // function returns.
        val started = shadowOf(activity).nextStartedActivityForResult ?: return
        assertEquals(consent.action, started.intent.action)
        // The reply carries the message text in EXTRA_SMS_MESSAGE; result can be RESULT_CANCELED
        // to stand for a refusal.
        shadowOf(activity).receiveResult(started.intent, result, Intent().putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, text))
    }

    @Test
    fun theCodeIsTakenFromTheMessageTheUserAllowed() {
        // From this text only "4821" must come out.
        smsArrives(CommonStatusCodes.SUCCESS, "Код 4821 для подписи. Никому не сообщайте")
        assertEquals(listOf("4821"), codes)
    }

    @Test
    fun aRefusalATimeoutOrATextWithoutCodeGiveNothing() {
        // Success status but a refused consent screen.
        smsArrives(CommonStatusCodes.SUCCESS, "Код 4821", Activity.RESULT_CANCELED)
        // Timeout status, so no consent screen should start.
        smsArrives(CommonStatusCodes.TIMEOUT, "Код 4821")
        // Allowed, but the text holds no digits.
        smsArrives(CommonStatusCodes.SUCCESS, "Без кода")
        assertEquals(emptyList<String>(), codes)
    }
}
