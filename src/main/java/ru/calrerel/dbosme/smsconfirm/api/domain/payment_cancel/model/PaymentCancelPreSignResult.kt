/*
 * Wraps an optional payment-cancel pre-sign request result as presignrequest.
 */
package ru.calrerel.dbosme.smsconfirm.api.domain.payment_cancel.model

interface PaymentCancelPreSignResult {
    val presignrequest: PaymentCancelPreSignRequestResult?
}
