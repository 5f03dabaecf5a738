/*
 * Implements the domain repository on top of the Retrofit API. Each call builds a request whose
 * orgId is read from OrganizationStorage at call time, sends it, and unwraps one nested part of
 * the response. preSign and sign keep no state besides the two injected collaborators, so any link
 * between them comes from the caller passing presign values into sign.
 */
package ru.calrerel.dbosme.sbp.registration.b2b.sms.data.repository

import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.sbp.registration.api.b2b.sms.domain.model.SbpB2BRegistrationPreSignRequestResult
import ru.calrerel.dbosme.sbp.registration.api.b2b.sms.domain.repository.ISbpB2BRegistrationSmsRepository
import ru.calrerel.dbosme.sbp.registration.b2b.sms.data.SbpB2BRegistrationSmsApi
import ru.calrerel.dbosme.sbp.registration.b2b.sms.data.model.request.SbpB2BRegistrationPreSignRequest
import ru.calrerel.dbosme.sbp.registration.b2b.sms.data.model.request.SbpB2BRegistrationSignRequest

class SbpB2BRegistrationSmsRepository(
    private val api: SbpB2BRegistrationSmsApi,
    private val organizationStorage: OrganizationStorage,
) : ISbpB2BRegistrationSmsRepository {

    override suspend fun preSign(): SbpB2BRegistrationPreSignRequestResult {
        // orgId is read from storage on every call rather than cached, so a change of organization
        // in storage applies to the next request.
        val request = SbpB2BRegistrationPreSignRequest(
            orgId = organizationStorage.organizationId.toLong(),
        )
        // Only the nested preSignRequest is returned, typed as the domain result. Retrofit errors,
        // such as HttpException for non-2xx responses, propagate to the caller.
        return api.preSignSbpB2BRegistration(request = request).preSignRequest
    }

    override suspend fun sign(
        otpId: String,
        pwd: String,
        accountNumber: String?,
        docHash: String,
        timestamp: String?,
    ): String {
        // Arguments pass through unchanged, and a null accountNumber or timestamp stays null in
        // the request.
        val request = SbpB2BRegistrationSignRequest(
            orgId = organizationStorage.organizationId.toLong(),
            otpId = otpId,
            accountNumber = accountNumber,
            pwd = pwd,
            docHash = docHash,
            timestamp = timestamp,
        )
        // Returns just the orderId from signResult and discards the rest of the response.
        return api.signSbpB2BRegistration(request = request).signResult.orderId
    }
}
