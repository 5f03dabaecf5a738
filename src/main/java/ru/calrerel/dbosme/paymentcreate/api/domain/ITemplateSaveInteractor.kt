/*
 * Suspending save of a TemplateRequest that hands back no result object.
 */
package ru.calrerel.dbosme.paymentcreate.api.domain

import ru.calrerel.dbosme.paymentcreate.api.data.request.TemplateRequest

interface ITemplateSaveInteractor {

    suspend fun saveTemplate(request: TemplateRequest)

}
