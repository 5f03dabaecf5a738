/*
 * Builds the domain history request from presentation state. It carries the org id, the paging
 * values and the statuses, and it turns the optional FilterRequest into a domain Filter each time
 * filter is read.
 */
package ru.calrerel.dbosme.currencyexchange.presentation.model

import ru.calrerel.dbosme.core.data.model.FilterRequest
import ru.calrerel.dbosme.currencyexchange.api.domain.model.OperationStatus
import ru.calrerel.dbosme.currencyexchange.api.domain.model.OperationType
import ru.calrerel.dbosme.currencyexchange.api.domain.model.SortType
import ru.calrerel.dbosme.currencyexchange.api.domain.model.HistoryRequest as DomainHistoryRequest

data class HistoryRequest(
    override val orgId: Long,
    val filterRequest: FilterRequest?,
    override val operationStatuses: List<OperationStatus> = OPERATION_STATUSES,
    override val page: Int?,
    override val limit: Int? = LIMIT,
    override val lastDoc: String?
) : DomainHistoryRequest {
    /**
     * This is computed on every read rather than stored, and it is null when filterRequest is
     * null.
     */
    override val filter: DomainHistoryRequest.Filter?
        get() = filterRequest?.mapToDomain()

    /**
     * When this is built through mapToDomain, sortType and operationType keep their defaults.
     */
    data class Filter(
        override val startDate: String? = null,
        override val endDate: String? = null,
        override val searchString: String? = null,
        override val sortType: SortType = SortType.DESCENDING,
        override val operationType: OperationType = OperationType.ALL
    ) : DomainHistoryRequest.Filter

    companion object {
        private const val LIMIT = 20
        /**
         * These are the default statuses requested when the caller passes none.
         */
        private val OPERATION_STATUSES = listOf(OperationStatus.ERROR, OperationStatus.WAITING, OperationStatus.COMPLETED)
    }
}
