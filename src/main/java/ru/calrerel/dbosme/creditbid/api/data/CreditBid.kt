/*
 * Gson request body for saving a credit bid, built by CreditBidInteractor.
 */
package ru.calrerel.dbosme.creditbid.api.data

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * ofdList is null rather than empty when no OFD is chosen, and consentPersonalData defaults to
 * true.
 */
class CreditBid(
    @SerializedName("accountNumber")
    val accountNumber: String,
    @SerializedName("months")
    val months: Int,
    @SerializedName("amount")
    val amount: BigDecimal,
    @SerializedName("ofdList")
    val ofdList: List<String>?,
    @SerializedName("customOfd")
    val customOfd: String? = null,
    @SerializedName("consentPersonalData")
    val consentPersonalData: Boolean = true
)
