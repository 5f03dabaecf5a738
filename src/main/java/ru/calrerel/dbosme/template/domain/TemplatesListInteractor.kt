/*
 * Wraps the template list, template users and delete calls. The organization id is read from
 * OrganizationStorage on each call rather than being captured once. Users are reordered so the
 * current user comes first.
 */
package ru.calrerel.dbosme.template.domain

import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.template.api.data.TemplateApi
import ru.calrerel.dbosme.template.api.data.response.TemplateItemResponse
import ru.calrerel.dbosme.template.api.data.response.TemplateUserResponse
import ru.calrerel.dbosme.template.api.domain.ITemplatesListInteractor

class TemplatesListInteractor(
    val organizationStorage: OrganizationStorage,
    val api: TemplateApi
) : ITemplatesListInteractor {

    /**
     * A null iUserId is passed to the API unchanged.
     */
    override suspend fun getTemplatesList(iUserId: String?): List<TemplateItemResponse> = api.getTemplatesList(
        orgId = organizationStorage.organizationId,
        iUserId = iUserId
    ).templates

    override suspend fun getTemplateUsers(): List<TemplateUserResponse> = api.getTemplatesUsers(
        orgId = organizationStorage.organizationId
    ).tplUsers.let { users ->
        when (users.isEmpty()) {
            true -> emptyList()
            false -> users.toMutableList().apply {
                // Sorting descending on a Boolean puts true entries first. The sort is stable, so
                // other users keep the server's order.
                sortByDescending { it.isCurrentUser }
            }
        }
    }

    override suspend fun deleteTemplate(tplId: String) {
        api.deleteTemplate(
            orgId = organizationStorage.organizationId,
            tplId = tplId
        )
    }

}
