/*
 * Retrofit API for fetching a page of news through a suspending POST.
 */
package ru.calrerel.dbosme.news.api.data

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface NewsApi {

    /**
     * The clientId path segment defaults to dbosme when the caller omits it.
     */
    @POST("/entity-event/news/1.0/{clientId}/getNewsList")
    suspend fun getNewsListAsync(
        @Path("clientId") clientSystemId: String = "dbosme",
        @Body request: NewsListRequest
    ): NewsListResponse
}
