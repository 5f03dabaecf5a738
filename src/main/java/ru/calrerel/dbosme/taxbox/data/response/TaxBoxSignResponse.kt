/*
 * Wraps the nested signResult JSON object, whose only field Gson reads is id.
 */
package ru.calrerel.dbosme.taxbox.data.response

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.core.model.BusinessModel

data class TaxBoxSignResponse(
    @SerializedName("signResult") val signResult: TaxBoxSignResultResponse
) : BusinessModel()
