/*
 * Same paging contract for news, with its own model type: advance after a load, check for more,
 * reset, read the model.
 */
package ru.calrerel.dbosme.framework.pagination

import ru.calrerel.dbosme.framework.list_header.NewsPaginationValues

/**
 * Интерактор для пагинации новостей
 */
interface IPaginationNewsInteractor {
    fun incrementNewsPagination(isLastPage: Boolean, lastDoc: String?)
    fun hasNextNewsPage(): Boolean
    fun setDefaultNewsPagination()
    fun getPaginationNewsModel(): NewsPaginationValues
}
