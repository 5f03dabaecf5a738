/*
 * Returns the TaxBoxInfoResponse from the supplied TaxBoxMocks receiver, unchanged.
 */
package ru.calrerel.dbosme.mocks

import ru.calrerel.dbosme.taxbox.data.response.TaxBoxInfoResponse

internal suspend fun getTaxBoxInfoMock(
    receiver: TaxBoxMocks
): TaxBoxInfoResponse {
    return receiver.getTaxBoxInfo()
}
