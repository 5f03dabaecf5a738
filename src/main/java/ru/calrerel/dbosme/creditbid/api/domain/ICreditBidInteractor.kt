/*
 * Saves a bid, where the Boolean flags require a non-empty OFD list or free-text OFD.
 */
package ru.calrerel.dbosme.creditbid.api.domain

import java.math.BigDecimal

interface ICreditBidInteractor {
    suspend fun saveBid(accountNumber: String, amount: BigDecimal, month: Int, ofdList: List<String>, ofdOther: String?,
                        ofdConditionsSelected: Boolean, ofdOtherConditionsSelected: Boolean)
}
