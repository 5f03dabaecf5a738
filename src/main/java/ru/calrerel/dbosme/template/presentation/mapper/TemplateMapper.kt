/*
 * Converts template responses into list items, keeping their order and adding a label resource
 * chosen by script type.
 */
package ru.calrerel.dbosme.template.presentation.mapper

import ru.calrerel.dbosme.core.domain.ScriptType
import ru.calrerel.dbosme.template.R
import ru.calrerel.dbosme.template.api.data.response.TemplateItemResponse
import ru.calrerel.dbosme.template.presentation.TemplateItem

internal class TemplateMapper : ITemplateMapper {
    /**
     * Only ScriptType.PAYMENT's code gives the requisites label; every other value, unknown ones
     * included, gives the budget label.
     */
    private fun mapType(scriptType: Int): Int =
        if (scriptType == ScriptType.PAYMENT.type) {
            R.string.payment_type_company_requisites
        } else {
            R.string.payment_type_company_budget
        }

    /**
     * filterId is the zero-based position in the response, so the third template gets 2.
     */
    override fun mapToUiModel(data: List<TemplateItemResponse>): List<TemplateItem> =
        data.mapIndexed { index, templateContent ->
            TemplateItem(
                id = templateContent.tplId,
                typeName = mapType(scriptType = templateContent.scriptType),
                scriptType = templateContent.scriptType,
                name = templateContent.tplName,
                imageId = templateContent.imageId,
                filterId = index
            )
        }
}
