/*
 * Builds a bill list response by asking BillMocks for the page named in the request.
 */
package ru.calrerel.dbosme.mocks

import ru.calrerel.dbosme.bill.data.request.BillListRequest
import ru.calrerel.dbosme.bill.data.response.BillListResponse

suspend fun getBillListMock(
    request: BillListRequest
): BillListResponse {
    // A null page is treated as 0, so a request without a page gets BillMocks.getBillList(0).
    return BillMocks.getBillList(request.page ?: 0)
}
