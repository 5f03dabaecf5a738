/*
 * Sends the percent-change calls to the remote API and fills in the organization id from
 * OrganizationStorage on every request, so callers never pass it. preSign returns otpId and phone
 * from its response. sign sends otpId together with pwd and crc and returns only the id.
 * statusResult fetches the outcome for a change id. Each method makes one suspend call and catches
 * nothing, so network, HTTP and parsing failures reach the caller. clientSystemId is never passed,
 * so the path always uses the API's default value.
 */
package ru.calrerel.dbosme.balancepercent.data

import ru.calrerel.dbosme.balancepercent.api.domain.IBalancePercentRepository
import ru.calrerel.dbosme.balancepercent.api.domain.model.BalancePercentCheckAvailable
import ru.calrerel.dbosme.balancepercent.api.domain.model.BalancePercentMethodType
import ru.calrerel.dbosme.balancepercent.api.domain.model.BalancePercentPreSignResult
import ru.calrerel.dbosme.balancepercent.api.domain.model.BalancePercentSignUserInfo
import ru.calrerel.dbosme.balancepercent.api.domain.model.BalancePercentStatusResultObject
import ru.calrerel.dbosme.balancepercent.data.request.BalancePercentPreSignRequest
import ru.calrerel.dbosme.balancepercent.data.request.BalancePercentSignRequest
import ru.calrerel.dbosme.balancepercent.data.response.BalancePercentCheckStatusResponse
import ru.calrerel.dbosme.core.storage.OrganizationStorage

class BalancePercentRepository(
    private val api: BalancePercentApi,
    private val organizationStorage: OrganizationStorage,
) : IBalancePercentRepository {

    /**
     * The response object is returned as the domain interface as it stands, with no mapping.
     */
    override suspend fun getCheckAvailable(curTariff: String): BalancePercentCheckAvailable {
        val response = api.getCheckAvailable(
            orgId = organizationStorage.organizationId,
            curTariff = curTariff
        )
        return response
    }

    override suspend fun getCheckStatus(): BalancePercentCheckStatusResponse {
        val response = api.getCheckStatus(
            orgId = organizationStorage.organizationId
        )
        return response
    }

    override suspend fun preSign(
        method: BalancePercentMethodType,
        docHash: String
    ): BalancePercentPreSignResult {
        // Storage holds the organization id as text, but this request needs a Long. toLong throws
        // NumberFormatException on non-numeric text before any request is sent.
        val response = api.preSign(
            request = BalancePercentPreSignRequest(
                orgId = organizationStorage.organizationId.toLong(),
                svcCode = TYPE_SMS,
                method = method.name,
                docHash = docHash
            )
        ).presignResponse

        return response
    }

    override suspend fun sign(
        balancePercentSignUserInfo: BalancePercentSignUserInfo,
        method: BalancePercentMethodType,
        otpId: String,
        pwd: String,
        crc: String,
        acctnum: String
    ): String {
        // Only signResult.id is returned, and the rest of the response is dropped. Unlike preSign,
        // orgId is sent here as the stored text with no conversion.
        val response = api.sing(
            request = BalancePercentSignRequest(
                orgId = organizationStorage.organizationId,
                fio = balancePercentSignUserInfo.fio,
                orgName = balancePercentSignUserInfo.orgName,
                orgINN = balancePercentSignUserInfo.orgINN,
                email = balancePercentSignUserInfo.email,
                phone = balancePercentSignUserInfo.phone,
                acctnum = acctnum,
                svcCode = TYPE_SMS,
                method = method.name,
                otpId = otpId,
                pwd = pwd,
                crc = crc
            )
        ).signResult.id
        return response
    }

    /**
     * The id is converted to Long the same way as in preSign and fails the same way on non-numeric
     * text. Only the inner result object is returned.
     */
    override suspend fun statusResult(statusChangeId: String): BalancePercentStatusResultObject {
        return api.checkResult(
            organizationId = organizationStorage.organizationId.toLong(),
            percrkoChangeId = statusChangeId
        ).result
    }

    companion object {
        /**
         * preSign and sign both send this as svcCode.
         */
        private const val TYPE_SMS = "MTS_PERCRKO_CORP"
    }
}
