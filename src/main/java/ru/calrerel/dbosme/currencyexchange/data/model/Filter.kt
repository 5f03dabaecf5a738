/*
 * History filter request body: dates and search text may be null, sort is sent as an int code and
 * operType as a string.
 */
package ru.calrerel.dbosme.currencyexchange.data.model

import com.google.gson.annotations.SerializedName

data class Filter(
    @SerializedName("startDate")
    val startDate: String?,
    @SerializedName("endDate")
    val endDate: String?,
    @SerializedName("searchString")
    val searchString: String?,
    @SerializedName("sort")
    val sort: Int,
    @SerializedName("operType")
    val operType: String
)
