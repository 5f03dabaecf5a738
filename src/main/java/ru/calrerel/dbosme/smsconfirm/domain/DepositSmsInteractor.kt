/*
 * Forwards deposit presign and sign calls to MainAPI, always with the fixed "DBOSME" first
 * argument. preSign sends whatever hash it is given, while sign recomputes the hash from its data.
 * The two match only when the caller passed calculatePreSignHash(data) for equal data to preSign.
 */
package ru.calrerel.dbosme.smsconfirm.domain

import ru.calrerel.dbosme.data.web.main.MainAPI
import ru.calrerel.dbosme.framework.utils.IShaConverter
import ru.calrerel.dbosme.smsconfirm.api.data.deposit.DepositSmsPreSignRequest
import ru.calrerel.dbosme.smsconfirm.api.data.deposit.DepositSmsPreSignResponse
import ru.calrerel.dbosme.smsconfirm.api.data.deposit.DepositSmsSignRequest
import ru.calrerel.dbosme.smsconfirm.api.data.deposit.DepositSmsSignResponse
import ru.calrerel.dbosme.smsconfirm.api.domain.deposit.DepositCreatePreSignData
import ru.calrerel.dbosme.smsconfirm.api.domain.deposit.IDepositSmsInteractor

/**
 * Deposit opening by SMS: the application's fields are hashed for presign, and the same hash goes
 * with the code as crc to the save call.
 */
class DepositSmsInteractor(
    private val mainApi: MainAPI,
    private val shaConverter: IShaConverter
) : IDepositSmsInteractor {

    /**
     * The hash is passed through unchanged and is not checked against any data.
     */
    override suspend fun preSign(organizationId: Long, hash: String): DepositSmsPreSignResponse =
        mainApi.depositCreatePreSign("DBOSME", DepositSmsPreSignRequest(organizationId, hash))

    /**
     * The eight fields go in the same order as in the hash, followed by otpId, pwd and the
     * recomputed hash.
     */
    override suspend fun sign(data: DepositCreatePreSignData, otpId: String, pwd: String): DepositSmsSignResponse =
        with(data) {
            mainApi.depositCreateSign(
                "DBOSME",
                DepositSmsSignRequest(
                    orgId, term, amount, currency, depCode, rate, perPayAccNumber, outAccNumber,
                    otpId, pwd, calculatePreSignHash(data)
                )
            )
        }

    /**
     * The eight fields are joined with "|", with amount taken through toPlainString so it never
     * uses exponent notation. For example, 1E+3 becomes "1000" and 1000.00 stays "1000.00", so a
     * change of scale changes the hash.
     */
    override fun calculatePreSignHash(data: DepositCreatePreSignData): String = with(data) {
        shaConverter.calculateSha3512FromString(
            listOf(orgId, term, amount.toPlainString(), currency, depCode, rate, perPayAccNumber, outAccNumber)
                .joinToString("|")
        )
    }
}
