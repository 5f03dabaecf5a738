/*
 * Groups news items under one date string, as an element of newsList.
 */
package ru.calrerel.dbosme.news.api.data

import com.google.gson.annotations.SerializedName

class NewsResponse(
    @SerializedName("date") val date: String?,
    @SerializedName("news") val news: List<NewsItem>?
)
