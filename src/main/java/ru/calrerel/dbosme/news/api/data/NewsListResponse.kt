/*
 * Gson model of one page of the news list, with dated groups and paging markers.
 */
package ru.calrerel.dbosme.news.api.data

import com.google.gson.annotations.SerializedName

import ru.calrerel.dbosme.core.model.BusinessModel

class NewsListResponse(
    @SerializedName("newsList") val newsList: List<NewsResponse>?,
    @SerializedName("pageNum") val pageNum: Int,
    @SerializedName("lastPage") val lastPage: Boolean,
    @SerializedName("lastNews") val lastNews: String?
) : BusinessModel()
