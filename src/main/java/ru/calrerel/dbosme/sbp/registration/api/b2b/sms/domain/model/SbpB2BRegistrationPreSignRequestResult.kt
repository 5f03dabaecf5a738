/*
 * Exposes a pre-sign request's docHash, otpId, phone and timestamp, each as a String.
 */
package ru.calrerel.dbosme.sbp.registration.api.b2b.sms.domain.model

interface SbpB2BRegistrationPreSignRequestResult
{
	val docHash: String
	val otpId: String
	val phone: String
	val timestamp: String
}
