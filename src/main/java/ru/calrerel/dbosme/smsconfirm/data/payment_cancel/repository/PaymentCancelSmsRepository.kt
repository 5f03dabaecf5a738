/*
 * Adapts the domain payment-cancel repository contract onto PaymentCancelSmsApi. Each method
 * parses the string org id to Long, puts the other arguments into a request body or query
 * parameters, awaits the suspend call and returns one nested field of the response. The class
 * holds only the api reference, so the calls do not depend on each other and no preSign, sign,
 * result order is enforced here.
 */
package ru.calrerel.dbosme.smsconfirm.data.payment_cancel.repository

import ru.calrerel.dbosme.smsconfirm.api.domain.payment_cancel.model.PaymentCancelPreSignRequestResult
import ru.calrerel.dbosme.smsconfirm.api.domain.payment_cancel.model.PaymentCancelResult
import ru.calrerel.dbosme.smsconfirm.api.domain.payment_cancel.repository.IPaymentCancelSmsRepository
import ru.calrerel.dbosme.smsconfirm.data.payment_cancel.PaymentCancelSmsApi
import ru.calrerel.dbosme.smsconfirm.data.payment_cancel.model.request.PaymentCancelPreSignRequest
import ru.calrerel.dbosme.smsconfirm.data.payment_cancel.model.request.PaymentCancelSignRequest

class PaymentCancelSmsRepository(
    val api: PaymentCancelSmsApi,
) : IPaymentCancelSmsRepository {

    /**
     * A non-numeric orgId makes toLong throw NumberFormatException before any request is sent;
     * sign and result behave the same way.
     */
    override suspend fun preSign(
        orgId: String,
        documentId: String,
        docHash: String,
    ): PaymentCancelPreSignRequestResult {
        // The client system id keeps the API's default value
        return api.preSignPaymentCancel(
            request = PaymentCancelPreSignRequest(orgId.toLong(), documentId, docHash),
        ).presignrequest
    }

    override suspend fun sign(
        orgId: String,
        crc: String,
        otpId: String,
        pwd: String,
        documentId: String,
        fio: String,
    ): String {
        // Only the id inside signResult is returned, and the rest of the response is dropped.
        return api.signPaymentCancel(
            request = PaymentCancelSignRequest(orgId.toLong(), crc, otpId, pwd, documentId, fio),
        ).signResult.id
    }

    override suspend fun result(orgId: String, id: String): PaymentCancelResult {
        return api.resultPaymentCancel(
            orgId = orgId.toLong(),
            id = id,
        ).orderResult
    }
}
