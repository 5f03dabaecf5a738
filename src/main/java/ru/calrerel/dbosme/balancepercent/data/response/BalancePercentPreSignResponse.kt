/*
 * Gson BusinessModel wrapper that reads the presignrequest JSON object into the presignResponse
 * property.
 */
package ru.calrerel.dbosme.balancepercent.data.response

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.core.model.BusinessModel

/**
 * The SerializedName keeps the JSON key fixed even though the property has a different name.
 */
data class BalancePercentPreSignResponse(
    @SerializedName("presignrequest")
    val presignResponse: BalancePercentPreSignRequestResponse
) : BusinessModel()
