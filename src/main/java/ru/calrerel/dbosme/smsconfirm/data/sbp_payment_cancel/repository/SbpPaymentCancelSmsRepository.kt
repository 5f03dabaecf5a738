/*
 * Builds request bodies for the SBP payment cancel API from the string arguments of the domain
 * repository interface, and returns only the parts of each response that callers need. Each method
 * parses orgId to Long before it calls the API. preSign passes the document data through. sign
 * adds the crc, otpId and pwd values. state looks up the operation's details as a refund.
 */
package ru.calrerel.dbosme.smsconfirm.data.sbp_payment_cancel.repository

import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.smsconfirm.api.domain.sbp_payment_cancel.model.SbpPaymentCancelPreSignRequestResult
import ru.calrerel.dbosme.smsconfirm.api.domain.sbp_payment_cancel.repository.ISbpPaymentCancelSmsRepository
import ru.calrerel.dbosme.smsconfirm.data.sbp_payment_cancel.SbpPaymentCancelSmsApi
import ru.calrerel.dbosme.smsconfirm.data.sbp_payment_cancel.model.request.SbpPaymentCancelPreSignRequest
import ru.calrerel.dbosme.smsconfirm.data.sbp_payment_cancel.model.request.SbpPaymentCancelSignRequest

class SbpPaymentCancelSmsRepository(val api: SbpPaymentCancelSmsApi) : ISbpPaymentCancelSmsRepository {

    override suspend fun preSign(
        orgId: String,
        docHash: String,
        merchantId: String,
        id: String,
        fio: String
    ): SbpPaymentCancelPreSignRequestResult {
        // orgId is parsed with toLong(), so a non-numeric or out-of-range value throws
        // NumberFormatException before any request is sent; the same holds in sign and state.
        val request = SbpPaymentCancelPreSignRequest(
            orgId = orgId.toLong(),
            docHash = docHash,
            merchantId = merchantId,
            id = id,
            fio = fio
        )
        // Only the nested preSignRequest object is returned; the rest of the response wrapper is
        // dropped.
        return api.preSignSbpPaymentCancel(request = request).preSignRequest
    }

    override suspend fun sign(
        orgId: String,
        crc: String,
        otpId: String,
        pwd: String,
        merchantId: String,
        id: String
    ): String {
        val request = SbpPaymentCancelSignRequest(
            orgId = orgId.toLong(),
            crc = crc,
            otpId = otpId,
            pwd = pwd,
            merchantId = merchantId,
            id = id
        )
        // The caller gets just the refId string from signResult, not the whole sign response.
        return api.signSbpPaymentCancel(request = request).signResult.refId
    }

    override suspend fun state(orgId: String, merchantId: String, id: String): String {
        // Details are always requested with operType set to the refund constant; a null state
        // falls back to emptyString(), so this method never returns null.
        return api
            .detailsSbpPaymentCancel(
                orgId = orgId.toLong(),
                merchantId = merchantId,
                id = id,
                operType = REFUND_OPER_TYPE
            ).state
            ?: emptyString()
    }

    companion object {
        private const val REFUND_OPER_TYPE = "refund"
    }
}
