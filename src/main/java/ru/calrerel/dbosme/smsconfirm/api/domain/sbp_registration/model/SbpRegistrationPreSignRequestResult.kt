/*
 * Pre-sign output whose otpId, docHash and timestamp match parameters of
 * ISbpRegistrationSmsRepository.sign.
 */
package ru.calrerel.dbosme.smsconfirm.api.domain.sbp_registration.model

interface SbpRegistrationPreSignRequestResult {
    val otpId: String?
    val phone: String?
    val docHash: String?
    val timestamp: String?
}
