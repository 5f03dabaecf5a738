package ru.calrerel.dbosme.accounts.data

import ru.calrerel.dbosme.accounts.api.data.AccountsApi
import ru.calrerel.dbosme.accounts.api.data.INewsRepository
import ru.calrerel.dbosme.news.api.data.NewsListRequest
import ru.calrerel.dbosme.news.api.data.NewsListResponse

/**
 * Forwards the request to AccountsApi without mapping or caching; failures from the call reach the
 * caller unchanged.
 */
class NewsRepository(
    val api: AccountsApi
) : INewsRepository {

    // The first parameter of the API call keeps its default value
    override suspend fun getNewsList(requestModel: NewsListRequest): NewsListResponse {
        return api.getNewsListAsync(request = requestModel)
    }
}
