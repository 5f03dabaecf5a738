/*
 * Forwards a pre-sign request for an outgoing invoice to BillMocks and returns its response
 * unchanged.
 */
package ru.calrerel.dbosme.mocks

import ru.calrerel.dbosme.smsconfirm.data.bill.model.request.BillPreSignRequest
import ru.calrerel.dbosme.smsconfirm.data.bill.model.response.BillPreSignResponse

suspend fun preSignOutInvoice(request: BillPreSignRequest): BillPreSignResponse =
    BillMocks.preSignOutInvoice(request)
