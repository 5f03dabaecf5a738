/*
 * Returns the bill number that getBillNumber on the supplied BillMocks receiver produces.
 */
package ru.calrerel.dbosme.mocks

import ru.calrerel.dbosme.bill.data.response.BillNumberResponse

internal suspend fun getNumberMock(
    receiver: BillMocks
): BillNumberResponse {
    return receiver.getBillNumber()
}
