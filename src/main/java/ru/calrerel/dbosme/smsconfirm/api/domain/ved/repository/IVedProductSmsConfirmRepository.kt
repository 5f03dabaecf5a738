/*
 * Declares the suspending repository contract for a VED product's SMS-confirmed signing: pre-sign
 * by organisation and document hash, sign, and fetch a result by application id.
 */
package ru.calrerel.dbosme.smsconfirm.api.domain.ved.repository

import ru.calrerel.dbosme.smsconfirm.api.domain.ved.model.VedProductPreSignRequestResult
import ru.calrerel.dbosme.smsconfirm.api.domain.ved.model.VedProductResult

interface IVedProductSmsConfirmRepository {

    suspend fun preSign(
        orgId: String,
        docHash: String,
    ): VedProductPreSignRequestResult

    /**
     * Returns a plain String rather than a model, and all thirteen parameters are non-null.
     */
    suspend fun sign(
        orgId: String,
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
        pwd: String,
    ): String

    suspend fun result(
        orgId: String,
        applId: String,
    ): VedProductResult
}
