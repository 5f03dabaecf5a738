/*
 * Returns the organizationInfo value held by OrganizationMocks and takes no arguments.
 */
package ru.calrerel.dbosme.mocks

import ru.calrerel.dbosme.organizations.api.data.OrganizationInfoResponse

suspend fun getOrganizationInfoMock(): OrganizationInfoResponse {
    return OrganizationMocks.organizationInfo
}
