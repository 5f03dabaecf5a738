/*
 * Wraps the template list that Gson reads from the JSON "templates" key, as a BusinessModel.
 */
package ru.calrerel.dbosme.template.api.data.response

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.core.model.BusinessModel

data class TemplatesListResponse(
    @field:SerializedName("templates") val templates: List<TemplateItemResponse>
) : BusinessModel()
