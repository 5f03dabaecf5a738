/*
 * Implements ISbpQrRepository on top of SbpQrApi, reading the current organization id from
 * OrganizationStorage on each call instead of caching it. Most methods map domain data into a
 * request, call one endpoint and unwrap one field of the response. Payment history paging keeps
 * state in this instance: reloadHistoryList fetches page 0, each fetch stores the page number and
 * last-page flag the server reports, and getNextHistoryListPage asks for the stored page plus one.
 * reloadHistoryList should therefore run before getNextHistoryListPage for a given merchant and
 * filter.
 */
package ru.calrerel.dbosme.sbpqr.data

import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.sbpqr.api.domain.ISbpQrRepository
import ru.calrerel.dbosme.sbpqr.api.domain.model.QrCodeItem
import ru.calrerel.dbosme.sbpqr.api.domain.model.QrTypeList
import ru.calrerel.dbosme.sbpqr.api.domain.model.SbpFilter
import ru.calrerel.dbosme.sbpqr.api.domain.model.SbpNewQrRequestData
import ru.calrerel.dbosme.sbpqr.api.domain.model.SbpNewQrResult
import ru.calrerel.dbosme.sbpqr.api.domain.model.SbpOrganizations
import ru.calrerel.dbosme.sbpqr.api.domain.model.SbpPaymentList
import ru.calrerel.dbosme.sbpqr.api.domain.model.SbpServiceItem
import ru.calrerel.dbosme.sbpqr.data.model.request.SbpFilterRequest
import ru.calrerel.dbosme.sbpqr.data.model.request.SbpNewQrRequest
import ru.calrerel.dbosme.sbpqr.data.model.request.SbpPaymentListRequest
import ru.calrerel.dbosme.sbpqr.data.model.request.SbpQrDeleteRequest

class SbpQrRepository(
    private val api: SbpQrApi,
    private val organizationStorage: OrganizationStorage
) :
    ISbpQrRepository {
    /**
     * Page number the server reported for the most recent history fetch; the next page request
     * adds one to it.
     */
    private var pageNum = 0
    /**
     * Starts false, so hasNextHistoryListPage returns true before any history has been loaded.
     */
    private var lastPage = false

    override suspend fun getSbpServicesStatus(): List<SbpServiceItem> {
        val orgId = organizationStorage.organizationId
        return api.getStatus(orgId = orgId).result
    }

    override suspend fun getOrganizationMerchants(): SbpOrganizations {
        val orgId = organizationStorage.organizationId
        return api.getSbpOrganizations(orgId = orgId).result
    }

    override suspend fun addSbpNewQr(newQrRequestData: SbpNewQrRequestData): SbpNewQrResult {
        val request = SbpNewQrRequest(
            orgId = organizationStorage.organizationId,
            merchantId = newQrRequestData.merchantId,
            accountNumber = newQrRequestData.accountNumber,
            qrcType = newQrRequestData.qrcType,
            name = newQrRequestData.name,
            amount = newQrRequestData.amount,
            paymentPurpose = newQrRequestData.paymentPurpose
        )
        return api.addSbpNewQr(addNewQrRequest = request).qrResult
    }

    override suspend fun getQrList(merchantId: String, qrType: QrTypeList): List<QrCodeItem> {
        val orgId = organizationStorage.organizationId
        return api.getQrList(orgId = orgId, merchantId = merchantId, qrType = qrType.code).qrCodes
    }

    override suspend fun deleteQr(qrcId: String) {
        val orgId = organizationStorage.organizationId
        // The response body is ignored; an HTTP error surfaces as an exception from the suspend
        // call.
        api.deleteQr(sbpQrDeleteRequest = SbpQrDeleteRequest(orgId, qrcId))
    }

    private suspend fun getQrHistoryList(
        merchantId: String,
        page: Int = 0,
        filter: SbpFilter,
    ): SbpPaymentList {
        val filterRequest = SbpFilterRequest(filter.startDate, filter.endDate, filter.amount)
        val orgId = organizationStorage.organizationId

        // toLong throws NumberFormatException if the stored organization id is not numeric, and in
        // that case no request is sent.
        val result = api.getSbpPaymentRefundList(
            sbpPaymentListRequest = SbpPaymentListRequest(
                orgId.toLong(),
                merchantId,
                filterRequest,
                page
            )
        )
        // Paging follows the server's own numbering: if the response says pageNum 2, the next call
        // asks for page 3, even if a page was skipped locally.
        pageNum = result.pageNum
        lastPage = result.lastPage
        // The response object itself is returned as the domain SbpPaymentList.
        return result
    }

    override suspend fun reloadHistoryList(merchantId: String, filter: SbpFilter): SbpPaymentList {
        // Leaves page at its default of 0, which also resets the stored paging state from the new
        // response.
        return getQrHistoryList(merchantId = merchantId, filter = filter)
    }

    override fun hasNextHistoryListPage(): Boolean {
        return !lastPage
    }

    override suspend fun getNextHistoryListPage(
        merchantId: String,
        filter: SbpFilter,
    ): SbpPaymentList {
        // Reuses the caller's merchant and filter, so they must match those of the earlier fetch
        // or pages from different queries get mixed.
        return getQrHistoryList(merchantId, pageNum + 1, filter)
    }

    override fun canUserSignAction(): Boolean {
        // Signing permission comes straight from OrganizationStorage and is not checked against
        // the SBP service.
        return organizationStorage.userCanSignEverything()
    }

}
