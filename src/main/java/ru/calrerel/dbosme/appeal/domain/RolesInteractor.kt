package ru.calrerel.dbosme.appeal.domain

import ru.calrerel.dbosme.appeal.api.data.AddInfo
import ru.calrerel.dbosme.appeal.api.data.IRolesRepository
import ru.calrerel.dbosme.appeal.api.domain.IRolesInteractor

internal class RolesInteractor(
    private val rolesRepository: IRolesRepository,
) : IRolesInteractor {

    /**
     * Unwraps the repository response to its addInfo list for the given organization.
     */
    override suspend fun checkAddInfo(organizationId: String): List<AddInfo> {
        return rolesRepository.checkAddInfo(organizationId).addInfo
    }
}
