/*
 * Gson-serialized filter in which sort defaults to 1 and operType to all; the dates and the
 * account number are required, while searchString and imported may be null.
 */
package ru.calrerel.dbosme.import_1s.api.data.model

import com.google.gson.annotations.SerializedName

data class Filter (
        @SerializedName("startDate") val startDate: String,
        @SerializedName("endDate") val endDate: String,
        @SerializedName("searchString") val searchString: String?,
        @SerializedName("accountNumber") val accountNumber: Int,
        @SerializedName("sort") val sort: Int = 1,
        @SerializedName("operType") val operType: String = "all",
        @SerializedName("imported") val imported: Boolean?
)
