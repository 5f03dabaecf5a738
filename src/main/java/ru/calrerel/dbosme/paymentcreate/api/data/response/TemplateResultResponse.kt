/*
 * Template result: the template id from "tplId" and its list of validation entries.
 */
package ru.calrerel.dbosme.paymentcreate.api.data.response

import com.google.gson.annotations.SerializedName

class TemplateResultResponse(
    @SerializedName("tplId")
    val tplId: String,
    @SerializedName("validation")
    val list: List<ValidationResponse>
)
