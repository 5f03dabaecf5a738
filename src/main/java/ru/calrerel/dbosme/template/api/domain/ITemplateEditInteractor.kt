/*
 * Declares one suspending call that returns the edit model for the template with the given tplId.
 */
package ru.calrerel.dbosme.template.api.domain

import ru.calrerel.dbosme.template.api.data.response.TemplateEditModelResponse

interface ITemplateEditInteractor {
    suspend fun getEditTemplate(tplId: String): TemplateEditModelResponse
}
