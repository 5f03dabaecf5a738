/*
 * Declares SMS signing for balance percent. It pre-signs a hash, signs with a password, OTP id,
 * crc and acctnum, and then checks the result by id.
 */
package ru.calrerel.dbosme.balancepercent.api.domain

import ru.calrerel.dbosme.balancepercent.api.domain.model.BalancePercentPreSignResult
import ru.calrerel.dbosme.balancepercent.api.domain.model.BalancePercentStatusResultObject

/**
 * Интерактор подписи (для способов подписи через СМС)
 */
interface IBalancePercentSmsInteractor {

    suspend fun preSign(hashCode: String): BalancePercentPreSignResult

    suspend fun sign(
        pwd: String,
        otpId: String,
        crc: String,
        acctnum: String
    ): String

    suspend fun checkResult(id: String): BalancePercentStatusResultObject

}
