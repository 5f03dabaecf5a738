/*
 * Turns domain calls for SBP registration into the two SMS-confirmation requests, preSign and then
 * sign. Each call reads the organization id from OrganizationStorage at call time, so requests
 * follow whichever organization is current. preSign returns the pre-sign payload, and sign returns
 * only the order id. otpId, docHash and timestamp appear in both steps, but this class does not
 * link them, so the caller must carry them from the preSign result into sign.
 */
package ru.calrerel.dbosme.smsconfirm.data.sbp_registration.repository

import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.smsconfirm.api.domain.sbp_registration.model.SbpRegistrationPreSignRequestResult
import ru.calrerel.dbosme.smsconfirm.api.domain.sbp_registration.repository.ISbpRegistrationSmsRepository
import ru.calrerel.dbosme.smsconfirm.data.sbp_registration.SbpRegistrationSmsApi
import ru.calrerel.dbosme.smsconfirm.data.sbp_registration.model.request.SbpRegistrationPreSignRequest
import ru.calrerel.dbosme.smsconfirm.data.sbp_registration.model.request.SbpRegistrationSignRequest

/**
 * Keeps no state of its own. It sends every request through api and reads organization data from
 * organizationStorage.
 */
class SbpRegistrationSmsRepository(
    private val api: SbpRegistrationSmsApi,
    private val organizationStorage: OrganizationStorage
) : ISbpRegistrationSmsRepository {

    /**
     * Builds the request from organizationId converted with toLong(), plus account, mcc and type.
     * Nullable account and mcc are passed through unchanged. After posting the request, it unwraps
     * the response and returns only preSignRequest.
     */
    override suspend fun preSign(
        account: String?,
        mcc: String?,
        type: Int
    ): SbpRegistrationPreSignRequestResult =
        api.preSignSbpRegistration(
            request = SbpRegistrationPreSignRequest(organizationStorage.organizationId.toLong(), account, mcc, type)
        ).preSignRequest

    /**
     * Needs a current organization with non-null inn and name, or !! throws NullPointerException
     * before the request is sent. A null compensation is passed as null.
     */
    override suspend fun sign(
        otpId: String?,
        pwd: String?,
        account: String?,
        type: Int,
        acquiring: Int,
        merchantName: String?,
        merchantAddress: String?,
        merchantSite: String?,
        compensation: Int?,
        terminalCode: String?,
        mcc: String?,
        docHash: String?,
        timestamp: String?
    ): String = api.signSbpRegistration(
        request = SbpRegistrationSignRequest(
            orgId = organizationStorage.organizationId.toLong(),
            otpId = otpId,
            pwd = pwd,
            orgInn = organizationStorage.currentOrganization?.inn!!,
            orgName = organizationStorage.currentOrganization?.name!!,
            account = account,
            type = type,
            acquiring = acquiring,
            merchantName = merchantName,
            merchantAddress = merchantAddress,
            merchantSite = merchantSite,
            compensation = compensation,
            terminalCode = terminalCode,
            mcc = mcc,
            docHash = docHash,
            timestamp = timestamp
        )
    ).signResult.orderId
}
