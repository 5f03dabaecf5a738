/*
 * Body of a news list request. Every field defaults to null, and Gson omits null fields by
 * default.
 */
package ru.calrerel.dbosme.news.api.data

import com.google.gson.annotations.SerializedName

class NewsListRequest(
    @SerializedName("filter") val filter: NewsListFilterRequest? = null,
    @SerializedName("page") val page: Int? = null,
    @SerializedName("limit") val limit: Int? = null
)
