/*
 * Gson model of a single news entry inside a dated news group.
 */
package ru.calrerel.dbosme.news.api.data

import com.google.gson.annotations.SerializedName

/**
 * The JSON key shortDesc maps to description. Every field is nullable, because any of them may be
 * absent in the payload.
 */
class NewsItem(
    @SerializedName("newsId") val newsId: String?,
    @SerializedName("newsTime") val newsTime: String?,
    @SerializedName("subject") val subject: String?,
    @SerializedName("shortDesc") val description: String?,
    @SerializedName("url") val url: String?,
    @SerializedName("imageId") val imageId: String?
)
