/*
 * Wraps the template edit model that Gson reads from the JSON "template" key, as a BusinessModel.
 */
package ru.calrerel.dbosme.template.api.data.response

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.core.model.BusinessModel

data class TemplateEditResponse(
    @field:SerializedName("template") val templateEditModel: TemplateEditModelResponse
) : BusinessModel()
