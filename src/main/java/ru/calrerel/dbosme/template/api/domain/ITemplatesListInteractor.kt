/*
 * Declares suspending template operations: listing templates for a user id that may be null,
 * deleting a template by tplId, and listing template users.
 */
package ru.calrerel.dbosme.template.api.domain

import ru.calrerel.dbosme.template.api.data.response.TemplateItemResponse
import ru.calrerel.dbosme.template.api.data.response.TemplateUserResponse

interface ITemplatesListInteractor {
    suspend fun getTemplatesList(iUserId: String?): List<TemplateItemResponse>
    suspend fun deleteTemplate(tplId: String)
    suspend fun getTemplateUsers(): List<TemplateUserResponse>
}
