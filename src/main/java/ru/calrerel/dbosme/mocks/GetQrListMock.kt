/*
 * Returns the result of SbpMocks.getQrList directly, and callers pass no request parameters.
 */
package ru.calrerel.dbosme.mocks

import ru.calrerel.dbosme.sbpqr.data.model.response.SbpQrListResponse

suspend fun getQrListMock(): SbpQrListResponse {
    return SbpMocks.getQrList()
}
