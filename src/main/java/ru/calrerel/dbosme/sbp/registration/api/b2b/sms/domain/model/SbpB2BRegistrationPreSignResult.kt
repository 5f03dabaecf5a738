/*
 * Wraps a pre-sign request result in one read-only preSignRequest property.
 */
package ru.calrerel.dbosme.sbp.registration.api.b2b.sms.domain.model

interface SbpB2BRegistrationPreSignResult
{
	val preSignRequest: SbpB2BRegistrationPreSignRequestResult
}
