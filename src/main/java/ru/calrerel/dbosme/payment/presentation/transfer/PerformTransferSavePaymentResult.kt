/*
 * Suspend extension that sends the built PaymentRequest to savePaymentInteractor and returns its
 * SavePayRuDocResponse unchanged to the caller.
 */
package ru.calrerel.dbosme.payment.presentation.transfer

import ru.calrerel.dbosme.paymentcreate.api.data.request.PaymentRequest
import ru.calrerel.dbosme.paymentcreate.api.data.response.SavePayRuDocResponse

internal suspend fun TransferPaymentViewModel.performTransferSavePaymentResult(
    paymentRequest: PaymentRequest,
): SavePayRuDocResponse = savePaymentInteractor.savePayment(paymentRequest)
