/*
 * Converts a domain news item into a NewsElementUiModel, formatting its date without a year and
 * building a Glide image request, sent with a client-id header, from its image id.
 */
@file:JvmName("NewsElementUiModelKt")

package ru.calrerel.dbosme.news.mainscreen.presentation

import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import java.util.Locale
import ru.calrerel.dbosme.framework.utils.DateUtil
import ru.calrerel.dbosme.news.mainscreen.domain.NewsItemWithDate

internal fun NewsItemWithDate.toUiModel(): NewsElementUiModel {
    val newsDate: String? = date?.let { DateUtil.formatDateMonthLetterWithoutYear(it) }
    val newsName: String? = item.subject
    val newsText: String? = item.description
    // A null imageId becomes an empty string and is lowercased with the device locale before it
    // forms the icon file name.
    val iconName = item.imageId.orEmpty().lowercase(Locale.getDefault())

    val headers = LazyHeaders.Builder()
        .addHeader("Client-id", "YOUR_CLIENT_ID")
        .build()
    val imageUrl = "https://api.static-host.example/entity-static/public/geticon/${iconName}.png"
    val glideUrl = GlideUrl(imageUrl, headers)

    return NewsElementUiModel(
        date = newsDate,
        title = newsName,
        text = newsText,
        imageUrl = glideUrl,
        url = item.url
    )
}
