/*
 * Pages through outgoing B2B payment history by building a request from the stored organization id
 * and a caller's filter. The page number and last-page flag of each response are kept in mutable
 * fields. So reloadHistoryList comes first, then getNextHistoryListPage while
 * hasNextHistoryListPage is true.
 */
package ru.calrerel.dbosme.sbpqr.b2b.data

import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.sbpqr.api.b2b.domain.model.SbpB2BFilter
import ru.calrerel.dbosme.sbpqr.api.b2b.domain.model.SbpB2BPaymentList
import ru.calrerel.dbosme.sbpqr.api.b2b.domain.repository.ISbpB2BOutgoingPaymentsRepository
import ru.calrerel.dbosme.sbpqr.b2b.data.model.request.SbpB2BOutPaymentListFilterRequest
import ru.calrerel.dbosme.sbpqr.b2b.data.model.request.SbpB2BOutPaymentListRequest

internal class SbpB2BOutgoingPaymentsRepository(
    private val api: SbpB2BApi,
    private val organizationStorage: OrganizationStorage
) : ISbpB2BOutgoingPaymentsRepository {

    private var pageNum: Int = 0
    private var lastPage: Boolean = false

    override suspend fun getNextHistoryListPage(filter: SbpB2BFilter): SbpB2BPaymentList {
        // Asks for the page after the last one received; after a reload answered with page 0, this
        // requests page 1.
        return getB2BPaymentHistoryList(pageNum + 1, filter)
    }

    override fun hasNextHistoryListPage(): Boolean = !lastPage

    override suspend fun reloadHistoryList(filter: SbpB2BFilter): SbpB2BPaymentList {
        // Omits page, so page 0 is requested and the stored paging state restarts from that reply.
        return getB2BPaymentHistoryList(filter = filter)
    }

    private suspend fun getB2BPaymentHistoryList(
        page: Int = 0,
        filter: SbpB2BFilter,
    ): SbpB2BPaymentList {
        // Only startDate, endDate and amount are forwarded; the filter's minAmount and maxAmount
        // are not sent, and limit keeps its default.
        val response = api.getSbpB2BOutgoingPaymentsList(
            request = SbpB2BOutPaymentListRequest(
                orgId = organizationStorage.organizationId.toLong(),
                filter = SbpB2BOutPaymentListFilterRequest(
                    startDate = filter.startDate,
                    endDate = filter.endDate,
                    amount = filter.amount
                ),
                page = page
            )
        )
        pageNum = response.page
        lastPage = response.lastPage
        return response
    }
}
