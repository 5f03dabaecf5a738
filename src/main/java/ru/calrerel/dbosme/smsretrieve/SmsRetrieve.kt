/*
 * Declares a way to subscribe a fragment to text taken from incoming SMS.
 */
package ru.calrerel.dbosme.smsretrieve

import androidx.fragment.app.Fragment

interface SmsRetrieve {
    fun observeIncomingSms(fragment: Fragment, onSmsRetrieved: (String) -> Unit)
}
