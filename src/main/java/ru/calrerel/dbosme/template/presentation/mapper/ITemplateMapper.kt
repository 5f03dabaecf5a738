/*
 * Contract for turning template responses into the list's UI items.
 */
package ru.calrerel.dbosme.template.presentation.mapper

import ru.calrerel.dbosme.template.api.data.response.TemplateItemResponse
import ru.calrerel.dbosme.template.presentation.TemplateItem

interface ITemplateMapper {
    fun mapToUiModel(data: List<TemplateItemResponse>): List<TemplateItem>
}
