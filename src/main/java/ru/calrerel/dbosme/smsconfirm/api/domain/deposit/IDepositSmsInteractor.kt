/*
 * Deposit SMS confirmation: calculatePreSignHash turns the deposit data into the hash that preSign
 * sends with the organization id, and sign then takes the same data with otpId and pwd.
 */
package ru.calrerel.dbosme.smsconfirm.api.domain.deposit

import ru.calrerel.dbosme.smsconfirm.api.data.deposit.DepositSmsPreSignResponse
import ru.calrerel.dbosme.smsconfirm.api.data.deposit.DepositSmsSignResponse

interface IDepositSmsInteractor {

    suspend fun preSign(organizationId: Long, hash: String): DepositSmsPreSignResponse

    suspend fun sign(data: DepositCreatePreSignData, otpId: String, pwd: String): DepositSmsSignResponse

    fun calculatePreSignHash(data: DepositCreatePreSignData): String
}
