/*
 * Two-step SMS confirmation for bills: preSign takes the document hash and returns a sign request,
 * whose crc and otpId are then passed to sign together with pwd.
 */
package ru.calrerel.dbosme.smsconfirm.api.domain.bill.repository

import ru.calrerel.dbosme.smsconfirm.api.domain.bill.model.BillPreSignResult
import ru.calrerel.dbosme.smsconfirm.api.domain.bill.model.BillSignResult

interface IBillSmsConfirmRepository {
    suspend fun preSign(orgId: String, docId: String, hash: String): BillPreSignResult

    suspend fun sign(
        orgId: String,
        docId: String,
        crc: String,
        otpId: String,
        pwd: String
    ): BillSignResult
}
