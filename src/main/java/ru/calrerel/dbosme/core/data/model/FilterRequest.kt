/*
 * Optional Gson filter with date range strings and a searchString that, unlike the dates, stays
 * mutable.
 */
package ru.calrerel.dbosme.core.data.model

import com.google.gson.annotations.SerializedName

class FilterRequest(
    @SerializedName("startDate")
    val startDate: String? = null,
    @SerializedName("endDate")
    val endDate: String? = null,
    @SerializedName("searchString")
    var searchString: String? = null
)
