/*
 * Callback fired when the user taps the accept button on the policy screen.
 */
package ru.calrerel.dbosme.privacypolicy.api

interface OnPrivacyPolicyAcceptedListener {

    fun onPrivacyPolicyAccepted()
}
