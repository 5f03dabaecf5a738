/*
 * Supplies the details for cancelling an SBP payment by delegating to
 * SbpMocks.detailsSbpPaymentCancel and returning its response unchanged.
 */
package ru.calrerel.dbosme.mocks

import ru.calrerel.dbosme.smsconfirm.data.sbp_payment_cancel.model.response.SbpPaymentCancelDetailsResponse

suspend fun MainApiMocks.detailsSbpPaymentCancel(): SbpPaymentCancelDetailsResponse {
    return SbpMocks.detailsSbpPaymentCancel()
}
