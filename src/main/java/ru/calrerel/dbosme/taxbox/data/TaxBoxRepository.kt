/*
 * Adapts TaxBoxApi to ITaxBoxRepository. It binds one organization id, given at construction, into
 * every request and unwraps each response to the single value callers need: the info object
 * itself, the status code, the nested pre-sign result and the sign result's id. Both signing calls
 * also send a fixed service code and the method enum's name.
 */
package ru.calrerel.dbosme.taxbox.data

import ru.calrerel.dbosme.taxbox.api.domain.ITaxBoxRepository
import ru.calrerel.dbosme.taxbox.api.domain.model.TaxBoxInfo
import ru.calrerel.dbosme.taxbox.api.domain.model.TaxBoxMethodType
import ru.calrerel.dbosme.taxbox.api.domain.model.TaxBoxPreSignResult
import ru.calrerel.dbosme.taxbox.api.domain.model.TaxBoxSignUserInfo
import ru.calrerel.dbosme.taxbox.data.request.TaxBoxPreSignRequest
import ru.calrerel.dbosme.taxbox.data.request.TaxBoxSignRequest

class TaxBoxRepository(
    private val api: TaxBoxApi,
    private val organizationId: String
) : ITaxBoxRepository {

    override suspend fun getTaxBoxInfo(): TaxBoxInfo {
        // The response is returned as TaxBoxInfo with no mapping, so TaxBoxInfoResponse must be a
        // TaxBoxInfo subtype.
        return api.getTaxBoxInfo(orgId = organizationId)
    }

    override suspend fun getTaxBoxStatus(): String {
        return api.getTaxBoxStatus(orgId = organizationId).statusCode
    }

    override suspend fun preSign(method: TaxBoxMethodType, docHash: String): TaxBoxPreSignResult {
        val request = TaxBoxPreSignRequest(
            organizationId,
            "MTS_MONEYBOX_CORP",
            method.name,
            docHash
        )
        return api.preSign(request = request).presignrequest
    }

    override suspend fun sign(
        taxBoxUserInfo: TaxBoxSignUserInfo,
        method: TaxBoxMethodType,
        otpId: String,
        pwd: String,
        crc: String
    ): String {
        val request = TaxBoxSignRequest(
            organizationId.toLong(),
            taxBoxUserInfo.orgName,
            taxBoxUserInfo.orgINN,
            taxBoxUserInfo.fio,
            taxBoxUserInfo.phone,
            taxBoxUserInfo.email,
            "MTS_MONEYBOX_CORP",
            method.name,
            otpId,
            pwd,
            crc,
            taxBoxUserInfo.percent,
            taxBoxUserInfo.rkoaccounts
        )
        return api.sign(request = request).signResult.id
    }
}
