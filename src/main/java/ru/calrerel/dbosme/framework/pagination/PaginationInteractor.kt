/*
 * Keeps one PaginationValues per interactor and changes it in place, so every reader of
 * getPaginationModel sees the updates. incrementPagination records each page response, and
 * setDefaultPagination returns to page 0 before a fresh load.
 */
package ru.calrerel.dbosme.framework.pagination

import ru.calrerel.dbosme.framework.list_header.PaginationValues

/**
 * Интерактор для пагинации
 */
open class PaginationInteractor : IPaginationInteractor {
    private val paginationModel: PaginationValues = PaginationValues()

    override fun incrementPagination(isLastPage: Boolean, lastDoc: String?) {
        getPaginationModel().apply {
            this.isLastPage = isLastPage
            this.lastDoc = lastDoc
            loading = false
            // The page index grows only while more pages remain. Starting from 0, two non-final
            // responses give 2, and a final response leaves it unchanged.
            if (!isLastPage) loadingPage++
        }
    }

    override fun hasNextPage(): Boolean = !getPaginationModel().isLastPage

    override fun setDefaultPagination() {
        getPaginationModel().apply {
            lastDoc = null
            loadingPage = 0
            isLastPage = false
        }
    }

    override fun getPaginationModel(): PaginationValues = paginationModel
}
