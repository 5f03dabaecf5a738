/*
 * Holds a transaction filter by date range and operation type; operType defaults to "all".
 */
package ru.calrerel.dbosme.corpcards.api.model

import com.google.gson.annotations.SerializedName

data class CorpFilterRequest(

    @SerializedName("startDate") val startDate: String? = null,
    @SerializedName("endDate") val endDate: String? = null,
    @SerializedName("operType") var operType: String = "all"

)
