/*
 * Returns the bill check response from the billCheck method of the BillMocks instance the caller
 * passes in.
 */
package ru.calrerel.dbosme.mocks

import ru.calrerel.dbosme.bill.data.response.BillCheckResponse

internal suspend fun MainApiMocks.check(
    mocks: BillMocks
): BillCheckResponse {
    return mocks.billCheck()
}
