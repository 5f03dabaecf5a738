/*
 * Implements IBillSmsConfirmRepository by building request bodies from the method arguments and
 * forwarding them to BillSmsConfirmApi, leaving the client system id at its default. preSign
 * starts the flow. sign takes crc and otpId, which are fields of the pre-sign reply, together with
 * pwd.
 */
package ru.calrerel.dbosme.smsconfirm.data.bill.repository

import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.smsconfirm.api.domain.bill.model.BillSignResult
import ru.calrerel.dbosme.smsconfirm.api.domain.bill.repository.IBillSmsConfirmRepository
import ru.calrerel.dbosme.smsconfirm.data.bill.BillSmsConfirmApi
import ru.calrerel.dbosme.smsconfirm.data.bill.model.request.BillPreSignRequest
import ru.calrerel.dbosme.smsconfirm.data.bill.model.request.BillSignRequest
import ru.calrerel.dbosme.smsconfirm.data.bill.model.response.BillPreSignResponse

class BillSmsConfirmRepository(
    private val api: BillSmsConfirmApi,
    private val organizationStorage: OrganizationStorage
) : IBillSmsConfirmRepository {

    override suspend fun preSign(
        orgId: String,
        docId: String,
        hash: String

    ): BillPreSignResponse {

        val request = BillPreSignRequest(orgId, docId, hash)

        return api.preSignOutInvoice(
            request = request
        )
    }

    override suspend fun sign(
        orgId: String,
        docId: String,
        crc: String,
        otpId: String,
        pwd: String
    ): BillSignResult {

        // orgId.toLong() throws NumberFormatException for a non-numeric id, while "12345" becomes
        // 12345L. userName is read from organizationStorage each time sign is called and is not
        // passed in by the caller.
        val request = BillSignRequest(
            orgId.toLong(),
            docId,
            crc,
            otpId,
            pwd,
            organizationStorage.userInfo.fio
        )

        return api.signOutInvoice(
            request = request
        )
    }
}
