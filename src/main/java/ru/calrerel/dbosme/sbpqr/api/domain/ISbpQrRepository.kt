/*
 * Data-layer contract behind the QR interactors. It supplies SBP service status, per-merchant
 * payment history filtered by SbpFilter and fetched by reload or next page, QR creation,
 * organization lookup, QR deletion and listing by type, and the signing-permission flag.
 */
package ru.calrerel.dbosme.sbpqr.api.domain

import ru.calrerel.dbosme.sbpqr.api.domain.model.QrCodeItem
import ru.calrerel.dbosme.sbpqr.api.domain.model.QrTypeList
import ru.calrerel.dbosme.sbpqr.api.domain.model.SbpFilter
import ru.calrerel.dbosme.sbpqr.api.domain.model.SbpNewQrRequestData
import ru.calrerel.dbosme.sbpqr.api.domain.model.SbpNewQrResult
import ru.calrerel.dbosme.sbpqr.api.domain.model.SbpOrganizations
import ru.calrerel.dbosme.sbpqr.api.domain.model.SbpPaymentList
import ru.calrerel.dbosme.sbpqr.api.domain.model.SbpServiceItem

interface ISbpQrRepository {
    suspend fun getSbpServicesStatus(): List<SbpServiceItem>
    suspend fun reloadHistoryList(merchantId: String, filter: SbpFilter): SbpPaymentList
    suspend fun getNextHistoryListPage(merchantId: String, filter: SbpFilter): SbpPaymentList
    /**
     * Not suspending, unlike the history fetches, so callers can query it without a coroutine.
     */
    fun hasNextHistoryListPage(): Boolean

    suspend fun addSbpNewQr(newQrRequestData: SbpNewQrRequestData): SbpNewQrResult
    suspend fun getOrganizationMerchants(): SbpOrganizations
    suspend fun deleteQr(qrcId: String)
    suspend fun getQrList(merchantId: String, qrType: QrTypeList): List<QrCodeItem>
    fun canUserSignAction(): Boolean
}
