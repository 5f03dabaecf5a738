/*
 * Listens for SMS user-consent broadcasts while a fragment is started and passes the first
 * four-digit code from an approved message to a callback. observeIncomingSms adds an instance as a
 * lifecycle observer. ON_CREATE registers the activity-result launcher, ON_START registers the
 * broadcast receiver and starts the consent request, and ON_STOP unregisters the receiver. When a
 * consent intent arrives, the receiver launches it through the launcher, and the result callback
 * extracts the code. The launcher field is shared between the receiver lambda and the lifecycle
 * handler.
 */
package ru.calrerel.dbosme.smsretrieve

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.auth.api.phone.SmsRetriever
import ru.calrerel.dbosme.core.common.CrashlyticsWrapperImpl
import ru.calrerel.dbosme.core.common.ICrashlyticsWrapper
import java.util.regex.Pattern

class SmsRetrieverWrapper private constructor(
    private val fragment: Fragment,
    private val onSmsRetrieved: (String) -> Unit
) : LifecycleEventObserver {

    private val crashlyticsWrapper: ICrashlyticsWrapper = CrashlyticsWrapperImpl()
    /**
     * Resolved on first use, which is ON_START rather than construction; whatever value is read
     * then, including null, is kept for later events.
     */
    private val context: Context? by lazy { fragment.context }
    private val filter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
    private val receiver = SmsVerificationBroadcastReceiver { intent: Intent ->
        try {
            // A null launcher means ON_CREATE has not run, so the consent intent is silently
            // dropped.
            smsTextReader?.launch(intent)
        } catch (exception: ActivityNotFoundException) {
            crashlyticsWrapper.recordException(exception)
        }
    }

    private var smsTextReader: ActivityResultLauncher<Intent>? = null

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> smsTextReader = fragment.registerForActivityResult(onSmsRetrieved)
            Lifecycle.Event.ON_START -> context?.let { context ->
                ContextCompat.registerReceiver(
                    context,
                    receiver,
                    filter,
                    SmsRetriever.SEND_PERMISSION,
                    null,
                    ContextCompat.RECEIVER_EXPORTED
                )
                // A null sender lets messages from any number trigger the consent prompt.
                SmsRetriever.getClient(context).startSmsUserConsent(null)
            }
            // Pairs with the ON_START registration so the receiver is not left registered while
            // stopped.
            Lifecycle.Event.ON_STOP -> context?.unregisterReceiver(receiver)
            else -> return
        }
    }

    private fun Fragment.registerForActivityResult(
        callback: (String) -> Unit
    ): ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode != Activity.RESULT_OK) return@registerForActivityResult
            result.data
                ?.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE) ?.let { message ->
                    // Extract the first 4-digit code from the SMS text
                    val matcher = Pattern.compile(SMS_PATTERN).matcher(message)
                    // For "Your code 123456" this yields "1234"; text without four consecutive
                    // digits yields null and no callback.
                    val code = if (matcher.find()) matcher.group() else null
                    code?.let { callback(it) }
                }
        }

    companion object : SmsRetrieve {

        /**
         * Matches any four consecutive digits, including the start of a longer run.
         */
        private const val SMS_PATTERN = "\\d{4}"

        @JvmStatic
        override fun observeIncomingSms(
            fragment: Fragment,
            onSmsRetrieved: (String) -> Unit
        ) {
            // No reference to the observer is returned, so the caller cannot remove it later.
            fragment.lifecycle.addObserver(SmsRetrieverWrapper(fragment, onSmsRetrieved))
        }
    }
}
