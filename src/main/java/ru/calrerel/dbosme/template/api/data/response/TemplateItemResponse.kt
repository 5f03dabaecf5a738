/*
 * Holds one template entry as Gson maps it from JSON, using the key named in each field's
 * annotation.
 */
package ru.calrerel.dbosme.template.api.data.response

import com.google.gson.annotations.SerializedName

data class TemplateItemResponse(
    @field:SerializedName("tplId") val tplId: String,
    @field:SerializedName("createDate") val createDate: String,
    @field:SerializedName("isPrivate") val isPrivate: Boolean,
    @field:SerializedName("tplName") val tplName: String,
    @field:SerializedName("imageId") val imageId: String,
    @field:SerializedName("scriptType") val scriptType: Int
)
