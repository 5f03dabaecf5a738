/*
 * Filters SMS Retriever broadcasts and, on a SUCCESS status, passes the enclosed consent intent to
 * the owner's callback.
 */
package ru.calrerel.dbosme.smsretrieve

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.content.IntentCompat
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

internal class SmsVerificationBroadcastReceiver(
    val onConsentIntentReceived: (Intent) -> Unit
) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // Broadcasts with any other action are ignored even if delivered here.
        if (intent == null || intent.action != SmsRetriever.SMS_RETRIEVED_ACTION) return

        // A missing or non-Status extra ends processing; status codes other than SUCCESS match no
        // branch and are ignored.
        intent.extras?.get(SmsRetriever.EXTRA_STATUS)
            ?.let { status: Any? ->
                if (status is Status) status else return
            }
            ?.let { status: Status ->
                when (status.statusCode) {
                    CommonStatusCodes.SUCCESS ->
                        IntentCompat.getParcelableExtra(intent, SmsRetriever.EXTRA_CONSENT_INTENT, Intent::class.java)
                            ?.let { onConsentIntentReceived(it) }
                }
            }
    }
}
