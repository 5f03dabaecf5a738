/*
 * Wraps the list of template users that Gson reads from the JSON "tplUsers" key, as a
 * BusinessModel.
 */
package ru.calrerel.dbosme.template.api.data.response

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.core.model.BusinessModel

data class TemplateUsersListResponse(
    @field:SerializedName("tplUsers") val tplUsers: List<TemplateUserResponse>
) : BusinessModel()
