/*
 * Wraps the nested presignrequest JSON object, which Gson decodes into a
 * TaxBoxPreSignRequestResponse.
 */
package ru.calrerel.dbosme.taxbox.data.response

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.core.model.BusinessModel

data class TaxBoxPreSignResponse(
    @SerializedName("presignrequest") val presignrequest: TaxBoxPreSignRequestResponse
) : BusinessModel()
