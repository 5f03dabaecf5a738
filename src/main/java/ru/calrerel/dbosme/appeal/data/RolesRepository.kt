/*
 * Passes organizationId to RolesApi and returns its AddInfoResultResponse as AddInfoResult without
 * any mapping.
 */
package ru.calrerel.dbosme.appeal.data

import ru.calrerel.dbosme.appeal.api.data.AddInfoResult
import ru.calrerel.dbosme.appeal.api.data.IRolesRepository

internal class RolesRepository(private val api: RolesApi) : IRolesRepository {

    override suspend fun checkAddInfo(organizationId: String): AddInfoResult =
            api.checkAddInfo(organizationId = organizationId)
}
