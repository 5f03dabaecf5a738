/*
 * Declares two conversions into template models: repeated-document data into a transport model for
 * a new template, and a fetched template response into an entity model.
 */
package ru.calrerel.dbosme.template.api.data

import ru.calrerel.dbosme.documents.api.data.repeat.RepeatedData
import ru.calrerel.dbosme.template.api.data.response.TemplateEditModelResponse
import ru.calrerel.dbosme.template.api.model.TemplateEntityModel
import ru.calrerel.dbosme.template.api.model.TemplateTransportModel

interface ITemplateEditRequestMapper {

    fun mapFromRepeatToEntityModel(model: RepeatedData): TemplateTransportModel

    fun mapToEntityModel(model: TemplateEditModelResponse): TemplateEntityModel
}
