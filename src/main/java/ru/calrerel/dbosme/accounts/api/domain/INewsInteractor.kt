/*
 * Declares a suspend news fetch that takes pagination values and a FilterRequest, on top of the
 * IPaginationNewsInteractor paging contract.
 */
package ru.calrerel.dbosme.accounts.api.domain

import ru.calrerel.dbosme.core.data.model.FilterRequest
import ru.calrerel.dbosme.framework.list_header.PaginationValues
import ru.calrerel.dbosme.framework.pagination.IPaginationNewsInteractor
import ru.calrerel.dbosme.news.api.data.NewsListResponse

interface INewsInteractor : IPaginationNewsInteractor {

    suspend fun getNews(paginationModel: PaginationValues, operationFilter: FilterRequest): NewsListResponse
}
