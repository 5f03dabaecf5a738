/*
 * Data-source contract for B2B payment history. The reload and next-page fetches both take a
 * filter and suspend, while hasNextHistoryListPage is a plain call that needs no coroutine.
 */
package ru.calrerel.dbosme.sbpqr.api.b2b.domain.repository

import ru.calrerel.dbosme.sbpqr.api.b2b.domain.model.SbpB2BFilter
import ru.calrerel.dbosme.sbpqr.api.b2b.domain.model.SbpB2BPaymentList

interface ISbpB2BOutgoingPaymentsRepository {
    suspend fun reloadHistoryList(filter: SbpB2BFilter): SbpB2BPaymentList
    suspend fun getNextHistoryListPage(filter: SbpB2BFilter): SbpB2BPaymentList
    fun hasNextHistoryListPage(): Boolean
}
