/*
 * Wraps an optional SBP cancellation pre-sign request result as preSignRequest.
 */
package ru.calrerel.dbosme.smsconfirm.api.domain.sbp_payment_cancel.model

interface SbpPaymentCancelPreSignResult {
    val preSignRequest: SbpPaymentCancelPreSignRequestResult?
}
