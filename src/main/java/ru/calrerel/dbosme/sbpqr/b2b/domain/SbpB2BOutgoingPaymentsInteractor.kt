/*
 * Serves the outgoing B2B payment history by combining the stored filter with an optional amount
 * search into a request for the payments repository. Both loading methods build a fresh request on
 * every call, so a changed filter is used on the next reload or page fetch. After the repository
 * returns, each loading method marks the filter as not actual. Paging state lives in the
 * repository, and filter state lives in FilterRepository.
 */
package ru.calrerel.dbosme.sbpqr.b2b.domain

import java.math.BigDecimal

import ru.calrerel.dbosme.core.data.model.FilterRequest
import ru.calrerel.dbosme.filtration.api.DateFilterElement
import ru.calrerel.dbosme.filtration.api.FilterRepository
import ru.calrerel.dbosme.sbpqr.api.b2b.domain.ISbpB2BOutgoingPaymentsInteractor
import ru.calrerel.dbosme.sbpqr.api.b2b.domain.model.SbpB2BPaymentList
import ru.calrerel.dbosme.sbpqr.api.b2b.domain.repository.ISbpB2BOutgoingPaymentsRepository
import ru.calrerel.dbosme.sbpqr.b2b.data.model.request.SbpB2BOutPaymentListFilterRequest

class SbpB2BOutgoingPaymentsInteractor(
    private val repository: ISbpB2BOutgoingPaymentsRepository,
    private val filterRepository: FilterRepository
) : ISbpB2BOutgoingPaymentsInteractor {
    // Falls back to an empty filter when none has been stored yet
    private fun getFilter(searchString: BigDecimal?): SbpB2BOutPaymentListFilterRequest =
        (filterRepository.getFilter() ?: FilterRequest()).mapToSbpFilter(searchString)

    /**
     * Only the date range is carried over from the stored filter. The search amount, which may be
     * null, becomes the third field.
     */
    private fun FilterRequest.mapToSbpFilter(searchString: BigDecimal?) =
        SbpB2BOutPaymentListFilterRequest(startDate, endDate, searchString)

    override fun clearFilter() = filterRepository.clearSbpFilter()

    override fun getDateFilterElement(): DateFilterElement? = filterRepository.getFilterPreference().date

    override fun isFilterNew() = filterRepository.filterIsNew()

    override suspend fun reloadHistoryList(searchString: BigDecimal?): SbpB2BPaymentList =
        getFilter(searchString).let { filter ->
            repository.reloadHistoryList(filter)
        }.also {
            // Runs only after the repository call returns, so a thrown exception leaves the filter
            // actuality unchanged.
            filterRepository.setFilterActuality(false)
        }

    override suspend fun getNextHistoryListPage(searchString: BigDecimal?): SbpB2BPaymentList =
        getFilter(searchString).let { filter ->
            repository.getNextHistoryListPage(filter)
        }.also {
            filterRepository.setFilterActuality(false)
        }

    override fun hasNextHistoryListPage() = repository.hasNextHistoryListPage()
}
