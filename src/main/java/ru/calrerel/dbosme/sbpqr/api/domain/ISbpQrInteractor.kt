/*
 * Domain contract for merchant QR features: per-merchant payment history with a BigDecimal search
 * value and a resettable date filter, plus organization lookup, QR listing by type, QR deletion
 * and a signing-permission check.
 */
package ru.calrerel.dbosme.sbpqr.api.domain

import java.math.BigDecimal

import ru.calrerel.dbosme.filtration.api.DateFilterElement
import ru.calrerel.dbosme.sbpqr.api.domain.model.QrCodeItem
import ru.calrerel.dbosme.sbpqr.api.domain.model.QrTypeList
import ru.calrerel.dbosme.sbpqr.api.domain.model.SbpOrganizations
import ru.calrerel.dbosme.sbpqr.api.domain.model.SbpPaymentList

interface ISbpQrInteractor {
    suspend fun reloadHistoryList(merchantId: String, searchString: BigDecimal?): SbpPaymentList
    suspend fun getNextHistoryListPage(merchantId: String, searchString: BigDecimal?): SbpPaymentList
    fun hasNextHistoryListPage(): Boolean
    fun getDateFilterElement(): DateFilterElement?
    fun clearFilter()
    fun isFilterNew(): Boolean

    suspend fun getOrganizationMerchants(): SbpOrganizations
    suspend fun deleteQr(qrcId: String)
    suspend fun getQrList(merchantId: String, qrType: QrTypeList): List<QrCodeItem>
    /**
     * Not suspending, unlike the data calls, so it can be checked outside a coroutine.
     */
    fun canUserSignAction(): Boolean
}
