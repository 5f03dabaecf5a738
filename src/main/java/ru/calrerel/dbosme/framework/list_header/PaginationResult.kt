package ru.calrerel.dbosme.framework.list_header

import ru.calrerel.dbosme.framework.pagination.ItemElement

/**
 * Each subclass is one update for the paginated list, so a when over it can cover every case.
 */
sealed class PaginationResult {

    /**
     * This represent Show the list of first page data.
     */
    data class SuccessFirstPage(val list: List<ItemElement>) : PaginationResult()

    /**
     * This represent Show the list of next page data.
     */
    data class ShowNextPage(val list: List<ItemElement>) : PaginationResult()

    /**
     * This represent Remove all the data from the list
     */
    object RemoveItems : PaginationResult()

    /**
     * This represent Replace the shown data with [list].
     */
    data class ReplaceItems(val list: List<ItemElement>) : PaginationResult()

    /**
     * This represent Show or Hide the progress on different stages
     */
    data class PaginationProgress(val hasProgress: Boolean) : PaginationResult()

    /**
     * This represent Show or Hide the error on different stages
     */
    data class PaginationError(val hasError: Boolean) : PaginationResult()
    /**
     * A singleton with no payload, so match it by identity, not by fields.
     */
    object ShowNetworkDialog : PaginationResult()
}
