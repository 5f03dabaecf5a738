/*
 * Declares the two suspending calls of SBP registration by SMS code. preSign takes account, mcc
 * and type and returns an otpId, phone, docHash and timestamp. sign takes otpId, docHash and
 * timestamp together with the entered pwd and the merchant fields, and returns a String.
 */
package ru.calrerel.dbosme.smsconfirm.api.domain.sbp_registration.repository

import ru.calrerel.dbosme.smsconfirm.api.domain.sbp_registration.model.SbpRegistrationPreSignRequestResult

interface ISbpRegistrationSmsRepository {

    suspend fun preSign(
        account: String?,
        mcc: String?,
        type: Int
    ) : SbpRegistrationPreSignRequestResult

    suspend fun sign(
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
    ) : String

}
