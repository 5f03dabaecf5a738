/*
 * Loads the organization's bill list page by page through BillApi and keeps the paging cursor the
 * server returns. Reload and next-page requests both go through one private helper, which saves
 * the response's page number, last-page flag and last document. The next request builds on those
 * saved values.
 */
package ru.calrerel.dbosme.bill.data

import ru.calrerel.dbosme.bill.api.domain.model.BillList
import ru.calrerel.dbosme.bill.api.domain.repository.IBillListRepository
import ru.calrerel.dbosme.bill.data.request.BillListRequest
import ru.calrerel.dbosme.bill.data.response.BillListResponse
import ru.calrerel.dbosme.core.storage.OrganizationStorage

class BillListRepository(
    private val api: BillApi,
    private val organizationStorage: OrganizationStorage
) : IBillListRepository {
    /**
     * Starts at page 0 with no last document and not on the last page, so hasNextBillListPage is
     * true before any load.
     */
    private var pageNum: Int = 0
    private var lastDoc: String? = null
    private var lastPage: Boolean = false

    private suspend fun getBillList(page: Int = 0, lastDoc: String? = null): BillList {
        val request: BillListRequest =
            BillListRequest(
                orgId =
                    organizationStorage
                        .organizationId,
                page = page,
                lastDoc = lastDoc
            )
        val responseBillList: BillListResponse =
            api
                .getBillList(
                    request = request
                )
        // The cursor is overwritten only after the call returns, so if the call throws, the
        // previous cursor stays.
        pageNum = responseBillList.pageNum
        lastPage = responseBillList.lastPage
        this.lastDoc = responseBillList.lastDoc
        return responseBillList
    }

    override suspend fun reloadBillList(): BillList = getBillList()

    override fun hasNextBillListPage(): Boolean = !lastPage

    /**
     * Example: after a response with pageNum 2, this asks for page 3 with that response's lastDoc.
     */
    override suspend fun getNextBillListPage(): BillList = getBillList((pageNum + 1), lastDoc)
}
