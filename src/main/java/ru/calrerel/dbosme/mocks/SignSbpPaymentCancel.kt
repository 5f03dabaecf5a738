/*
 * Delegates to SbpMocks.signSbpPaymentCancel and returns its SBP cancellation sign response.
 */
package ru.calrerel.dbosme.mocks

import ru.calrerel.dbosme.smsconfirm.data.sbp_payment_cancel.model.response.SbpPaymentCancelSignResponse

suspend fun signSbpPaymentCancel(): SbpPaymentCancelSignResponse =
    SbpMocks.signSbpPaymentCancel()
