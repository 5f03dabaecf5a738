/*
 * Tracks paging state: advance after each loaded page, ask whether more pages remain, reset, and
 * read the model.
 */
package ru.calrerel.dbosme.framework.pagination

import ru.calrerel.dbosme.framework.list_header.PaginationValues

/**
 * Интерактор для пагинации
 */
interface IPaginationInteractor {
    fun incrementPagination(isLastPage: Boolean, lastDoc: String?)
    fun hasNextPage(): Boolean
    fun setDefaultPagination()
    fun getPaginationModel(): PaginationValues
}
