/*
 * Returns the TaxBoxStatusResponse that getTaxBoxStatus on the supplied TaxBoxMocks receiver gives
 * back.
 */
package ru.calrerel.dbosme.mocks

import ru.calrerel.dbosme.taxbox.data.response.TaxBoxStatusResponse

internal suspend fun getTaxBoxStatusMock(
    receiver: TaxBoxMocks
): TaxBoxStatusResponse {
    return receiver.getTaxBoxStatus()
}
