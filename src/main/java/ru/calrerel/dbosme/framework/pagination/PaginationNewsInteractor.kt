/*
 * Keeps news paging state in one NewsPaginationValues that is changed in place.
 * incrementNewsPagination records each response, and setDefaultNewsPagination clears everything,
 * including the date bounds, before a reload.
 */
package ru.calrerel.dbosme.framework.pagination

import ru.calrerel.dbosme.framework.list_header.NewsPaginationValues

/**
 * Интерактор для пагинации новостей
 */
open class PaginationNewsInteractor : IPaginationNewsInteractor {
    private val paginationModel: NewsPaginationValues = NewsPaginationValues()

    override fun incrementNewsPagination(isLastPage: Boolean, lastDoc: String?) {
        getPaginationNewsModel().apply {
            this.isLastPage = isLastPage
            // A null lastDoc keeps the previous cursor instead of erasing it.
            if (lastDoc != null) this.lastDoc = lastDoc
            loading = false
            // The page starts as null. The first non-final response gives 1 and the next gives 2;
            // a final response sets it back to null.
            loadingPage = if (!isLastPage) {
                loadingPage?.plus(1) ?: 1
            } else {
                null
            }
        }
    }

    override fun hasNextNewsPage(): Boolean = !getPaginationNewsModel().isLastPage

    override fun setDefaultNewsPagination() {
        getPaginationNewsModel().apply {
            lastDoc = null
            loadingPage = null
            isLastPage = false
            lastEndDate = null
            lastStartDate = null
        }
    }

    override fun getPaginationNewsModel(): NewsPaginationValues = paginationModel
}
