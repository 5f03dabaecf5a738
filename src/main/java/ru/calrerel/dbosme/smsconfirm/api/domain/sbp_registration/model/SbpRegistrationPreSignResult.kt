/*
 * Wraps an optional SBP registration pre-sign request result as preSignRequest.
 */
package ru.calrerel.dbosme.smsconfirm.api.domain.sbp_registration.model

interface SbpRegistrationPreSignResult {
    val preSignRequest: SbpRegistrationPreSignRequestResult?
}
