/*
 * Gson model for one organization account in the accounts list, with balances as BigDecimal,
 * optional card and deposit details, and its transfer entries.
 */
package ru.calrerel.dbosme.accounts.api.data

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * Several JSON keys differ from the property names, such as amtBlocked to blockedAmount, archive
 * to isInArchive and perAmount to depositPercentageAmount, so a rename must keep the
 * SerializedName values. As a data class, its equality and copy cover every field, the transfers
 * list included. hasRestrictions stays a raw string and is not interpreted here.
 */
data class OrganizationAccountResponse(
    @SerializedName("accountHash")
    val accountHash: String,

    @SerializedName("accountNumber")
    val accountNumber: String,

    @SerializedName("customerINN")
    val customerInn: String,

    @SerializedName("status")
    val status: String,

    @SerializedName("openDate")
    val openDate: String,

    @SerializedName("closeDate")
    val closeDate: String? = null,

    @SerializedName("typeTitle")
    val typeTitle: String,

    @SerializedName("accountTitle")
    val accountTitle: String,

    @SerializedName("currency")
    val currency: String,

    @SerializedName("amount")
    val amount: BigDecimal,

    @SerializedName("amtBlocked")
    val blockedAmount: BigDecimal?,

    @SerializedName("hasRestrictions")
    val hasRestrictions: String?,

    @SerializedName("hasCards")
    val hasCards: Boolean?,

    @SerializedName("cardCount")
    val cardCount: Int?,

    @SerializedName("cardNum")
    val cardNum: String?,

    @SerializedName("bankFileTxt")
    val bankFileTxt: String?,

    @SerializedName("bankFilesSum")
    val bankFilesSum: String?,

    @SerializedName("archive")
    val isInArchive: Boolean,

    @SerializedName("depTypeName")
    val depositTypeName: String?,

    @SerializedName("depEndDate")
    val depositEndDate: String?,

    @SerializedName("depRate")
    val depositRate: String?,

    @SerializedName("perAmount")
    val depositPercentageAmount: BigDecimal?,

    @SerializedName("perAmountCur")
    val depositPercentageAmountCurrency: String?,

    @SerializedName("typeCode")
    val typeCode: String,

    @SerializedName("transfers")
    val transfers: List<AccountTransfersResponse>,
)
