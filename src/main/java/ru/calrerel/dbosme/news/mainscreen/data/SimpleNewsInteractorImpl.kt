/*
 * Fetches news with a default request and flattens the date groups into one list, putting each
 * group's date on its first item only.
 */
package ru.calrerel.dbosme.news.mainscreen.data

import ru.calrerel.dbosme.news.api.data.NewsApi
import ru.calrerel.dbosme.news.api.data.NewsListRequest
import ru.calrerel.dbosme.news.mainscreen.domain.NewsItemWithDate
import ru.calrerel.dbosme.news.mainscreen.domain.SimpleNewsInteractor

class SimpleNewsInteractorImpl(
    private val api: NewsApi
) : SimpleNewsInteractor {
    override suspend fun getNewsList(): List<NewsItemWithDate> {
        val request = NewsListRequest()
        val response = api.getNewsListAsync(request = request)
        // Null lists count as empty; groups (d1: a, b) and (d2: c) give (d1, a), (null, b), (d2,
        // c).
        return response.newsList.orEmpty()
            .flatMap { newsListResponse ->
                newsListResponse.news.orEmpty()
                    .mapIndexed { index, newsItem ->
                        NewsItemWithDate(
                            date = newsListResponse.date.takeIf { index == 0 },
                            item = newsItem
                        )
                    }
            }
    }
}
