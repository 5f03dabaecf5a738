/*
 * Declares suspending SMS-signing calls: preSign returns a pre-sign result, and sign takes OTP id,
 * password, document hash, optional account and timestamp, returning a string.
 */
package ru.calrerel.dbosme.sbp.registration.api.b2b.sms.domain.repository

import ru.calrerel.dbosme.sbp.registration.api.b2b.sms.domain.model.SbpB2BRegistrationPreSignRequestResult

interface ISbpB2BRegistrationSmsRepository {
    suspend fun preSign(): SbpB2BRegistrationPreSignRequestResult

    suspend fun sign(
        otpId: String,
        pwd: String,
        accountNumber: String?,
        docHash: String,
        timestamp: String?,
    ): String
}
