/*
 * Read-only otp id and phone that IPaymentCancelSmsRepository.preSign returns.
 */
package ru.calrerel.dbosme.smsconfirm.api.domain.payment_cancel.model

interface PaymentCancelPreSignRequestResult {
    val otpId: String?
    val phone: String?
}
