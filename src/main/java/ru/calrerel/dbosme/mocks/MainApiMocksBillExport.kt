/*
 * Supplies the bill export response by delegating to BillMocks.billExport and returning it
 * unchanged.
 */
package ru.calrerel.dbosme.mocks

import ru.calrerel.dbosme.bill.data.response.BillExportResponse

suspend fun MainApiMocks.billExport(): BillExportResponse {
    return BillMocks.billExport()
}
