/*
 * Pairs a news item with an optional date string, null when absent.
 */
package ru.calrerel.dbosme.news.mainscreen.domain

import ru.calrerel.dbosme.news.api.data.NewsItem

class NewsItemWithDate(
    val date: String?,
    val item: NewsItem
)
