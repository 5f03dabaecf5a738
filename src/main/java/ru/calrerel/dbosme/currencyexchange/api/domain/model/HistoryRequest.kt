/*
 * Models the input for a history page. It takes the organisation, the statuses to include, and
 * optional paging values (page, limit, lastDoc) and an optional Filter.
 */
package ru.calrerel.dbosme.currencyexchange.api.domain.model

interface HistoryRequest {
    val filter: Filter?
    val lastDoc: String?
    val limit: Int?
    val operationStatuses: List<OperationStatus>
    val orgId: Long
    val page: Int?

    interface Filter {
        // Both date bounds and the search string are nullable, while operationType and sortType
        // must always be given.
        val endDate: String?
        val operationType: OperationType
        val searchString: String?
        val sortType: SortType
        val startDate: String?
    }
}
