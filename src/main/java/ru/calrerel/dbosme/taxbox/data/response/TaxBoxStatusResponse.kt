/*
 * Holds the orgId and statusCode strings that Gson reads under those same JSON keys.
 */
package ru.calrerel.dbosme.taxbox.data.response

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.core.model.BusinessModel

data class TaxBoxStatusResponse(
    @SerializedName("orgId") val orgId: String,
    @SerializedName("statusCode") val statusCode: String
) : BusinessModel()
