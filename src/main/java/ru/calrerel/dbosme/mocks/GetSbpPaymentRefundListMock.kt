/*
 * Answers a payment list request by calling SbpMocks.getSbpPaymentList.
 */
package ru.calrerel.dbosme.mocks

import ru.calrerel.dbosme.sbpqr.data.model.request.SbpPaymentListRequest
import ru.calrerel.dbosme.sbpqr.data.model.response.SbpPaymentListResponse

suspend fun getSbpPaymentRefundListMock(
    request: SbpPaymentListRequest
): SbpPaymentListResponse {
    // The request is passed whole, and no fields are read or altered here.
    return SbpMocks.getSbpPaymentList(request)
}
