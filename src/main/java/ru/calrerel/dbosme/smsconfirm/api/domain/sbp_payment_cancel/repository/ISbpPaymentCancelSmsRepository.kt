/*
 * Declares the suspending SMS-confirmation calls for cancelling an SBP payment. preSign takes
 * docHash, merchantId, id and fio and yields an otpId and phone. sign takes that otpId with the
 * entered pwd. state returns a String for the same merchantId and id.
 */
package ru.calrerel.dbosme.smsconfirm.api.domain.sbp_payment_cancel.repository

import ru.calrerel.dbosme.smsconfirm.api.domain.sbp_payment_cancel.model.SbpPaymentCancelPreSignRequestResult

interface ISbpPaymentCancelSmsRepository {

    suspend fun preSign(
        orgId: String,
        docHash: String,
        merchantId: String,
        id: String,
        fio: String
    ) : SbpPaymentCancelPreSignRequestResult

    suspend fun sign(
        orgId: String,
        crc: String,
        otpId: String,
        pwd: String,
        merchantId: String,
        id: String
    ) : String

    suspend fun state(
        orgId: String,
        merchantId: String,
        id: String
    ) : String
}
