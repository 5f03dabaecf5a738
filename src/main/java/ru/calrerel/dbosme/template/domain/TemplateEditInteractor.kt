/*
 * Loads a template's edit model for the organizationId fixed at construction. A feature toggle
 * chooses between two API endpoints, and only the nested model is returned.
 */
package ru.calrerel.dbosme.template.domain

import ru.calrerel.dbosme.featuretoggles.api.domain.IFeatureToggleManager
import ru.calrerel.dbosme.template.api.data.TemplateApi
import ru.calrerel.dbosme.template.api.data.response.TemplateEditModelResponse
import ru.calrerel.dbosme.template.api.data.response.TemplateEditResponse
import ru.calrerel.dbosme.template.api.domain.ITemplateEditInteractor

class TemplateEditInteractor(
    val organizationId: String,
    val api: TemplateApi,
    private val featureToggleManager: IFeatureToggleManager
) : ITemplateEditInteractor {

    override suspend fun getEditTemplate(tplId: String): TemplateEditModelResponse {
        // The toggle is checked on every call, so flipping it affects the next request without
        // recreating the interactor.
        val response: TemplateEditResponse = if (featureToggleManager.isFeatureEnabled("android_payment_dividends")) {
            api.getEditTemplate(orgId = organizationId, tplId = tplId)
        } else {
            api.getEditTemplateLegacy(orgId = organizationId, tplId = tplId)
        }
        // Both branches yield a TemplateEditResponse, so callers cannot tell which endpoint served
        // them.
        return response.templateEditModel
    }
}
