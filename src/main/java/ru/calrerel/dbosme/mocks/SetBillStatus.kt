/*
 * Delegates a bill status change request to BillMocks and returns its response unchanged.
 */
package ru.calrerel.dbosme.mocks

import ru.calrerel.dbosme.bill.data.request.BillSetStatusRequest
import ru.calrerel.dbosme.bill.data.response.BillSetStatusResponse

suspend fun setBillStatus(request: BillSetStatusRequest): BillSetStatusResponse =
    BillMocks.setBillStatus(request)
