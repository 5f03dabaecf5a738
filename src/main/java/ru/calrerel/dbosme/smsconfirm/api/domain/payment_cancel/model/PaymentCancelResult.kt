/*
 * Payment cancellation status from IPaymentCancelSmsRepository.result, with id, processingStatus,
 * information, error and finished flags.
 */
package ru.calrerel.dbosme.smsconfirm.api.domain.payment_cancel.model

interface PaymentCancelResult {
    val id: String?
    val processingStatus: String?
    val information: String?

    val isError: Boolean
    val isFinished: Boolean
}
