/*
 * Contractor rating with a required status string and an averageRate string that defaults to null.
 */
package ru.calrerel.dbosme.paymentcreate.api.data.response

import com.google.gson.annotations.SerializedName

class ContractorRatingResponse(
    @SerializedName("status")
    val status: String,
    @SerializedName("averageRate")
    val averageRate: String? = null
)
