/*
 * Returns the SbpOrganizationResponse from SbpMocks.getSbpOrganizations and needs no arguments.
 */
package ru.calrerel.dbosme.mocks

import ru.calrerel.dbosme.sbpqr.data.model.response.SbpOrganizationResponse

suspend fun getSbpOrganizationsMock(): SbpOrganizationResponse {
    return SbpMocks.getSbpOrganizations()
}
