/*
 * Adapts the domain repository contract to VedProductSmsConfirmApi. Each method converts the
 * string organization id to Long, makes one suspend API call and unwraps the response envelope, so
 * callers get only domain types or a plain id. The methods link through their values: preSign
 * gives the otpId that sign takes, and sign gives the application id that result takes.
 */
package ru.calrerel.dbosme.smsconfirm.data.ved.repository

import ru.calrerel.dbosme.smsconfirm.api.domain.ved.model.VedProductPreSignRequestResult
import ru.calrerel.dbosme.smsconfirm.api.domain.ved.model.VedProductResult
import ru.calrerel.dbosme.smsconfirm.api.domain.ved.repository.IVedProductSmsConfirmRepository
import ru.calrerel.dbosme.smsconfirm.data.ved.VedProductSmsConfirmApi
import ru.calrerel.dbosme.smsconfirm.data.ved.model.request.VedProductPreSignRequest
import ru.calrerel.dbosme.smsconfirm.data.ved.model.request.VedProductSignRequest

internal class VedProductSmsConfirmRepository(val api: VedProductSmsConfirmApi) : IVedProductSmsConfirmRepository {
    /**
     * orgId must parse as a Long; a value like "12a" makes toLong throw NumberFormatException
     * before any request is sent.
     */
    override suspend fun preSign(orgId: String, docHash: String): VedProductPreSignRequestResult {
        return api.preSignVedProduct(
                request = VedProductPreSignRequest(orgId.toLong(), docHash)
        ).presignrequest
    }

    /**
     * Returns the nested applResult, whose isFinished is true only when processingStatus equals
     * "sent" ignoring case.
     */
    override suspend fun result(orgId: String, applId: String): VedProductResult {
        return api.resultVedProduct(orgId = orgId.toLong(), applId = applId).applResult
    }

    /**
     * All fields go to VedProductSignRequest by position in declaration order, so reordering
     * parameters here or in the request class would quietly swap same-typed strings such as phone
     * and email.
     */
    override suspend fun sign(orgId: String,
                              orgName: String,
                              orgINN: String,
                              orgn: String,
                              orgnip: String,
                              fio: String,
                              phone: String,
                              email: String,
                              currencyUSD: Boolean,
                              currency: String,
                              crc: String,
                              otpId: String,
                              pwd: String): String {
        return api.signVedProduct(
                request = VedProductSignRequest(orgId.toLong(),
                        orgName,
                        orgINN,
                        orgn,
                        orgnip,
                        fio,
                        phone,
                        email,
                        currencyUSD,
                        currency,
                        crc,
                        otpId,
                        pwd)
        ).signResult.applid
    }
}
