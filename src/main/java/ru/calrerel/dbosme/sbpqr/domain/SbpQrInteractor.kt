/*
 * Serves the SBP QR screens by sending most calls straight to the QR repository and using the
 * filter repository for the stored filter. Both history loads, reload and next page, work the same
 * way. They build an SbpFilterRequest from the stored filter's dates and the caller's amount,
 * query the repository, and then mark the filter as no longer actual. The other methods pass
 * through to one of the two repositories unchanged.
 */
package ru.calrerel.dbosme.sbpqr.domain

import java.math.BigDecimal

import ru.calrerel.dbosme.core.data.model.FilterRequest
import ru.calrerel.dbosme.filtration.api.DateFilterElement
import ru.calrerel.dbosme.filtration.api.FilterRepository
import ru.calrerel.dbosme.sbpqr.api.domain.ISbpQrInteractor
import ru.calrerel.dbosme.sbpqr.api.domain.ISbpQrRepository
import ru.calrerel.dbosme.sbpqr.api.domain.model.QrCodeItem
import ru.calrerel.dbosme.sbpqr.api.domain.model.QrTypeList
import ru.calrerel.dbosme.sbpqr.api.domain.model.SbpOrganizations
import ru.calrerel.dbosme.sbpqr.api.domain.model.SbpPaymentList
import ru.calrerel.dbosme.sbpqr.data.model.request.SbpFilterRequest

class SbpQrInteractor(
    private val apiRepository: ISbpQrRepository,
    private val filterRepository: FilterRepository
) : ISbpQrInteractor {

    override fun hasNextHistoryListPage(): Boolean {
        return apiRepository.hasNextHistoryListPage()
    }

    override suspend fun reloadHistoryList(
        merchantId: String,
        searchString: BigDecimal?,
    ): SbpPaymentList {
        val filter = getFilter(searchString)
        val data = apiRepository.reloadHistoryList(merchantId, filter)
        // This runs only after the repository call returns. If that call throws, the filter's
        // actuality flag is left as it was.
        filterRepository.setFilterActuality(false)
        return data
    }

    override suspend fun getNextHistoryListPage(
        merchantId: String,
        searchString: BigDecimal?,
    ): SbpPaymentList {
        val filter = getFilter(searchString)
        val data = apiRepository.getNextHistoryListPage(merchantId, filter)
        filterRepository.setFilterActuality(false)
        return data
    }

    override fun getDateFilterElement(): DateFilterElement? {
        return filterRepository.getFilterPreference().date
    }

    override fun canUserSignAction(): Boolean {
        return apiRepository.canUserSignAction()
    }

    override suspend fun getOrganizationMerchants(): SbpOrganizations {
        return apiRepository.getOrganizationMerchants()
    }

    override suspend fun deleteQr(qrcId: String) {
        return apiRepository.deleteQr(qrcId)
    }

    override suspend fun getQrList(
        merchantId: String,
        qrType: QrTypeList
    ): List<QrCodeItem> {
        return apiRepository.getQrList(merchantId, qrType)
    }

    override fun clearFilter() {
        filterRepository.clearSbpFilter()
    }

    override fun isFilterNew(): Boolean {
        return filterRepository.filterIsNew()
    }

    /**
     * When no filter is stored, a default FilterRequest supplies the dates. The search value
     * becomes the amount even when it is null.
     */
    private fun getFilter(searchString: BigDecimal?): SbpFilterRequest {
        return (filterRepository.getFilter() ?: FilterRequest())
            .mapToSbpFilter(searchString)
    }

    /**
     * Copies only the start and end dates from the stored filter. The amount always comes from the
     * search value, never from the stored filter.
     */
    private fun FilterRequest.mapToSbpFilter(searchString: BigDecimal?): SbpFilterRequest {
        return SbpFilterRequest(
            startDate = startDate, endDate = endDate, amount = searchString
        )
    }
}
