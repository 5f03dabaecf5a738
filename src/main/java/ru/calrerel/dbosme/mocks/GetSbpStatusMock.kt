/*
 * Returns the result of SbpMocks.getSbpStatus, which may be null and is passed on as is.
 */
package ru.calrerel.dbosme.mocks

import ru.calrerel.dbosme.services.data.model.SbpStatusResponse

suspend fun getSbpStatusMock(): SbpStatusResponse? {
    return SbpMocks.getSbpStatus()

}
