/*
 * Hands the outgoing payment list request to SbpMocks.getSbpB2BOutPaymentList and returns its
 * response.
 */
package ru.calrerel.dbosme.mocks

import ru.calrerel.dbosme.sbpqr.b2b.data.model.request.SbpB2BOutPaymentListRequest
import ru.calrerel.dbosme.sbpqr.b2b.data.model.response.SbpB2BOutPaymentListResponse

suspend fun getSbpB2BOutgoingPaymentsListMock(
    request: SbpB2BOutPaymentListRequest
): SbpB2BOutPaymentListResponse {
    // The whole request goes through unchanged, so any paging or filtering in it is left to
    // SbpMocks.
    return SbpMocks.getSbpB2BOutPaymentList(request)
}
