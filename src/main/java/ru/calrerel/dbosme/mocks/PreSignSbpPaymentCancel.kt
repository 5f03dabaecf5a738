/*
 * Delegates to SbpMocks.preSignSbpPaymentCancel and returns its pre-sign response for an SBP
 * payment cancellation as is.
 */
package ru.calrerel.dbosme.mocks

import ru.calrerel.dbosme.smsconfirm.data.sbp_payment_cancel.model.response.SbpPaymentCancelPreSignResponse

suspend fun preSignSbpPaymentCancel(): SbpPaymentCancelPreSignResponse =
    SbpMocks.preSignSbpPaymentCancel()
