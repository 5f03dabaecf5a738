/*
 * Gson model of one deposit offer in the search reply: rate, term, interest payment method,
 * currency, special-offer details, and product flags such as refill, early termination,
 * capitalization and prolongation.
 */
package ru.calrerel.dbosme.depositcreate.data

import com.google.gson.annotations.SerializedName

import java.math.BigDecimal

/**
 * Of the non-null Boolean fields, only isSpecialOffer has a Kotlin default, and that false default
 * applies when the object is built from Kotlin code; rate is a String while perAmount is a
 * BigDecimal.
 */
class DepositSearchResult(
    @SerializedName("depCode") val depCode: String?,
    @SerializedName("typeName") val typeName: String?,
    @SerializedName("rate") val rate: String?,
    @SerializedName("perAmount") val perAmount: BigDecimal?,
    @SerializedName("perAmountCur") val perAmountCur: String?,
    @SerializedName("term") val term: Int?,
    @SerializedName("isRefill") val isRefill: Boolean,
    @SerializedName("isEarlyTerm") val isEarlyTerm: Boolean,
    @SerializedName("isCapitalization") val isCapitalization: Boolean,
    @SerializedName("perPayMethodCode") val perPayMethodCode: String?,
    @SerializedName("perPayMethodName") val perPayMethodName: String?,
    @SerializedName("isIssueDeposit") val isIssueDeposit: Boolean,
    @SerializedName("issueDepositType") val issueDepositType: Int?,
    @SerializedName("isProlong") val isProlong: Boolean,
    @SerializedName("currency") val currency: String?,
    @SerializedName("isSpecialOffer") val isSpecialOffer: Boolean = false,
    @SerializedName("percentDelta") val percentDelta : Double?,
    @SerializedName("offerId") val offerId : String?,
)
