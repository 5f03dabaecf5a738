/*
 * Loads one page of news per call and moves forward the news pagination state inherited from
 * PaginationNewsInteractor; the statement interactor calls it after deciding whether to load
 * operations.
 */
package ru.calrerel.dbosme.accounts.domain

import ru.calrerel.dbosme.accounts.api.data.INewsRepository
import ru.calrerel.dbosme.accounts.api.domain.INewsInteractor
import ru.calrerel.dbosme.core.data.model.FilterRequest
import ru.calrerel.dbosme.framework.list_header.PaginationValues
import ru.calrerel.dbosme.framework.pagination.PaginationNewsInteractor
import ru.calrerel.dbosme.news.api.data.NewsListResponse

class NewsInteractor(
        private val requestFactory: NewsRequestFactory,
        private val newsRepository: INewsRepository
) : PaginationNewsInteractor(), INewsInteractor {

    override suspend fun getNews(
            paginationModel: PaginationValues,
            operationFilter: FilterRequest
    ): NewsListResponse {

        getPaginationNewsModel().loading = true

        // NewsRequestFactory builds the request from the caller's operations pagination, this
        // interactor's news pagination and the operation filter.
        val requestModel = requestFactory.getNewsListRequestModel(paginationModel, getPaginationNewsModel(), operationFilter)

        val newsResponse = newsRepository.getNewsList(requestModel)

        // Moves the news cursor forward using lastPage and lastNews; the statement interactor
        // reads the news isLastPage flag to decide whether later calls skip operations.
        incrementNewsPagination(newsResponse.lastPage, newsResponse.lastNews)

        return newsResponse
    }

}
