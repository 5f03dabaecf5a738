/*
 * Otp id and phone that ISbpPaymentCancelSmsRepository.preSign returns.
 */
package ru.calrerel.dbosme.smsconfirm.api.domain.sbp_payment_cancel.model

interface SbpPaymentCancelPreSignRequestResult {
    val otpId: String?
    val phone: String?
}
