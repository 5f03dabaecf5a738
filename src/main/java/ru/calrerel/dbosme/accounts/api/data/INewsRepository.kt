/*
 * Repository contract that fetches a news list for a request model taken from the news package.
 */
package ru.calrerel.dbosme.accounts.api.data

import ru.calrerel.dbosme.news.api.data.NewsListRequest
import ru.calrerel.dbosme.news.api.data.NewsListResponse

interface INewsRepository {

    suspend fun getNewsList(requestModel: NewsListRequest): NewsListResponse

}
