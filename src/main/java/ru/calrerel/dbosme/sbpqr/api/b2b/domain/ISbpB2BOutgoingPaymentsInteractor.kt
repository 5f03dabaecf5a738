/*
 * Domain contract for browsing outgoing B2B payment history page by page, with a BigDecimal search
 * value, an optional date filter element, and calls to reset the filter and ask whether it is new.
 */
package ru.calrerel.dbosme.sbpqr.api.b2b.domain

import java.math.BigDecimal

import ru.calrerel.dbosme.filtration.api.DateFilterElement
import ru.calrerel.dbosme.sbpqr.api.b2b.domain.model.SbpB2BPaymentList

interface ISbpB2BOutgoingPaymentsInteractor {
    fun getDateFilterElement(): DateFilterElement?
    suspend fun reloadHistoryList(searchString: BigDecimal?): SbpB2BPaymentList
    suspend fun getNextHistoryListPage(searchString: BigDecimal?): SbpB2BPaymentList
    fun hasNextHistoryListPage(): Boolean
    fun clearFilter()
    fun isFilterNew(): Boolean
}
