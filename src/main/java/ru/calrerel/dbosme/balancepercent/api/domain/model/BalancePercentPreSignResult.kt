/*
 * Read-only pre-sign result holding otpId and phone as non-null text.
 */
package ru.calrerel.dbosme.balancepercent.api.domain.model

interface BalancePercentPreSignResult {
    val otpId: String

    val phone: String
}
