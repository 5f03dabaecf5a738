/*
 * Gson-mapped reply to a template save, with the "tplresult" key in nullable tplResult.
 */
package ru.calrerel.dbosme.paymentcreate.api.data.response

import com.google.gson.annotations.SerializedName

import ru.calrerel.dbosme.core.model.BusinessModel

class TemplateSaveResponse(
    @SerializedName("tplresult")
    val tplResult: TemplateResultResponse?
) : BusinessModel()
