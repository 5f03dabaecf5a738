package ru.calrerel.dbosme.deposit.api.data

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * Элемент ответа на запрос списка депозитов
 */
class DepositListInfoResponse(
    @SerializedName("depId")
    override val depositId: String?,
    @SerializedName("accountNumber")
    override val accountNumber: String?,
    @SerializedName("agreementDate")
    override val agreementDate: String?,
    @SerializedName("agreementNum")
    override val agreementNumber: String?,
    @SerializedName("typeName")
    override val typeName: String?,
    @SerializedName("typeCode")
    override val typeCode: String?,
    @SerializedName("agreementAmount")
    override val agreementAmount: BigDecimal?,
    @SerializedName("agreementCur")
    override val agreementCurrency: String?,
    @SerializedName("endDate")
    override val endDate: String?,
    @SerializedName("rate")
    override val rate: String?,
    @SerializedName("statusCode")
    override val statusCode: Int,
    @SerializedName("statusDesc")
    override val statusDescription: String?,
    @SerializedName("perAmount")
    override val percentAmount: BigDecimal?,
    @SerializedName("perAmountCur")
    override val percentAmountCurrency: String?,
    @SerializedName("isRefill")
    override val isRefill: Boolean,
    @SerializedName("refillDesc")
    override val refillDescription: String?,
    @SerializedName("hasRefillAppl")
    override val hasRefillApplication: Boolean,
    @SerializedName("isEarlyTerm")
    override val isEarlyTerm: Boolean,
    @SerializedName("earlyTermDesc")
    override val earlyTermDescription: String?,
    @SerializedName("hasEarlyTermAppl")
    override val hasEarlyTermApplication: Boolean,
    @SerializedName("isIssueDeposit")
    override val isIssueDeposit: Boolean,
    @SerializedName("issueDepositType")
    override val issueDepositType: Int?,
    @SerializedName("issueDepositDesc")
    override val issueDepositDescription: String?,
    @SerializedName("hasIssueDepositAppl")
    override val hasIssueDepositApplication: Boolean,
    @SerializedName("availableAmount")
    override val availableAmount: BigDecimal?,
    @SerializedName("availableAmountCur")
    override val availableAmountCurrency: String?
) : DepositListInfo
