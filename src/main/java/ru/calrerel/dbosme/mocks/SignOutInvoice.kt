/*
 * Passes an outgoing invoice sign request to BillMocks and returns the resulting sign response as
 * is.
 */
package ru.calrerel.dbosme.mocks

import ru.calrerel.dbosme.smsconfirm.data.bill.model.request.BillSignRequest
import ru.calrerel.dbosme.smsconfirm.data.bill.model.response.BillSignResponse

suspend fun signOutInvoice(request: BillSignRequest): BillSignResponse =
    BillMocks.signOutInvoice(request)
