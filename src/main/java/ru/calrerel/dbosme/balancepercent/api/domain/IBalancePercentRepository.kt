/*
 * Declares data access for the balance percent feature. It covers checking availability for a
 * tariff, reading the current status, pre-signing with a method and document hash, and signing.
 * The sign call returns a String, and results are fetched by a status change id.
 */
package ru.calrerel.dbosme.balancepercent.api.domain

import ru.calrerel.dbosme.balancepercent.api.domain.model.BalancePercentCheckAvailable
import ru.calrerel.dbosme.balancepercent.api.domain.model.BalancePercentCheckStatus
import ru.calrerel.dbosme.balancepercent.api.domain.model.BalancePercentMethodType
import ru.calrerel.dbosme.balancepercent.api.domain.model.BalancePercentPreSignResult
import ru.calrerel.dbosme.balancepercent.api.domain.model.BalancePercentSignUserInfo
import ru.calrerel.dbosme.balancepercent.api.domain.model.BalancePercentStatusResultObject

/**
 * Репозиторий "Процент на остаток"
 */
interface IBalancePercentRepository {

    suspend fun getCheckAvailable(
        curTariff: String
    ): BalancePercentCheckAvailable

    suspend fun getCheckStatus(): BalancePercentCheckStatus

    /**
     * The method type selects the signing channel for the given document hash.
     */
    suspend fun preSign(
        method: BalancePercentMethodType,
        docHash: String
    ): BalancePercentPreSignResult

    /**
     * Takes user info, method, OTP id, password, crc and acctnum, and returns a String.
     */
    suspend fun sign(
        balancePercentSignUserInfo: BalancePercentSignUserInfo,
        method: BalancePercentMethodType,
        otpId: String,
        pwd: String,
        crc: String,
        acctnum: String
    ): String

    suspend fun statusResult(statusChangeId: String): BalancePercentStatusResultObject

}
