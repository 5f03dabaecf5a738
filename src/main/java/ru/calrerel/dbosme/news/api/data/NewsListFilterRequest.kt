/*
 * Optional date range sent as the filter of a news list request.
 */
package ru.calrerel.dbosme.news.api.data

import com.google.gson.annotations.SerializedName

class NewsListFilterRequest(
    @SerializedName("startDate") var startDate: String? = null,
    @SerializedName("endDate") var endDate: String? = null
)
