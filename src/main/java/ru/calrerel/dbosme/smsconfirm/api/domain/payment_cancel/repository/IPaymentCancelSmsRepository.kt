/*
 * Declares the suspending calls that confirm a payment cancellation by SMS code. preSign takes
 * orgId, documentId and docHash and yields an otpId and phone. sign takes that otpId with the
 * entered pwd and returns a String. result fetches a PaymentCancelResult by orgId and id.
 */
package ru.calrerel.dbosme.smsconfirm.api.domain.payment_cancel.repository

import ru.calrerel.dbosme.smsconfirm.api.domain.payment_cancel.model.PaymentCancelPreSignRequestResult
import ru.calrerel.dbosme.smsconfirm.api.domain.payment_cancel.model.PaymentCancelResult

interface IPaymentCancelSmsRepository {

    suspend fun preSign(
        orgId: String, documentId: String, docHash: String
    ) : PaymentCancelPreSignRequestResult

    suspend fun sign(
        orgId: String,
        crc: String,
        otpId: String,
        pwd: String,
        documentId: String,
        fio: String
    ) : String

    suspend fun result(
        orgId: String,
        id: String
    ) : PaymentCancelResult
}
