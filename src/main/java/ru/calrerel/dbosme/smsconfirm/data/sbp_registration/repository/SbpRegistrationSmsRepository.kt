package ru.calrerel.dbosme.smsconfirm.data.sbp_registration.repository

import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.smsconfirm.api.domain.sbp_registration.model.SbpRegistrationPreSignRequestResult
import ru.calrerel.dbosme.smsconfirm.api.domain.sbp_registration.repository.ISbpRegistrationSmsRepository
import ru.calrerel.dbosme.smsconfirm.data.sbp_registration.SbpRegistrationSmsApi
import ru.calrerel.dbosme.smsconfirm.data.sbp_registration.model.request.SbpRegistrationPreSignRequest
import ru.calrerel.dbosme.smsconfirm.data.sbp_registration.model.request.SbpRegistrationSignRequest
import ru.calrerel.dbosme.smsconfirm.data.sbp_registration.sendPreSign
import ru.calrerel.dbosme.smsconfirm.data.sbp_registration.sendSign

class SbpRegistrationSmsRepository(
    private val api: SbpRegistrationSmsApi,
    private val organizationStorage: OrganizationStorage
) : ISbpRegistrationSmsRepository {

    /**
     * The organization id comes from OrganizationStorage, not from the caller; account, mcc and
     * type pass through unchanged.
     */
    override suspend fun preSign(
        account: String,
        mcc: String,
        type: Int
    ): SbpRegistrationPreSignRequestResult =
        api.sendPreSign(
            request = SbpRegistrationPreSignRequest(organizationStorage.getOrganizationId().toLong(), account, mcc, type)
        ).preSignRequest

    /**
     * Needs a current organization with non-null inn and name, or !! throws NullPointerException
     * before the request is sent. Parameters are renamed on the wire: type to sbpCode, acquiring
     * to fpCode, merchantName to fpDesc, merchantAddress to adr, terminalCode to pos. A null
     * compensation is passed as null.
     */
    override suspend fun sign(
        otpId: String,
        pwd: String,
        account: String,
        type: Int,
        acquiring: Int,
        merchantName: String,
        merchantAddress: String,
        merchantSite: String,
        compensation: Int?,
        terminalCode: String,
        mcc: String,
        docHash: String,
        timestamp: String
    ): String = api.sendSign(
        request = SbpRegistrationSignRequest(
            organizationId = organizationStorage.getOrganizationId().toLong(),
            otpId = otpId,
            pwd = pwd,
            orgInn = organizationStorage.getCurrentOrganization()?.inn!!,
            orgName = organizationStorage.getCurrentOrganization()?.name!!,
            account = account,
            sbpCode = type,
            fpCode = acquiring,
            fpDesc = merchantName,
            adr = merchantAddress,
            site = merchantSite,
            sbpCompensationCode = compensation,
            pos = terminalCode,
            mcc = mcc,
            docHash = docHash,
            timestamp = timestamp
        )
    ).signResult.orderId
}
