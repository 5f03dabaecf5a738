/*
 * Gson model for one deposit's details that implements DepositInfo member for member; most JSON
 * keys are short forms of the property names.
 */
package ru.calrerel.dbosme.deposit.api.data

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

class DepositInfoResponse(
	@SerializedName("depId") override val depositId: String?,
	@SerializedName("accountNumber") override val accountNumber: String?,
	@SerializedName("agreementDate") override val agreementDate: String?,
	@SerializedName("agreementNum") override val agreementNumber: String?,
	@SerializedName("typeName") override val typeName: String?,
	@SerializedName("typeCode") override val typeCode: String?,
	@SerializedName("agreementAmount") override val agreementAmount: BigDecimal?,
	@SerializedName("perPayAccNumber") override val percentPayAccountNumber: String?,
	@SerializedName("retAccNumber") override val returnAccountNumber: String?,
	@SerializedName("agreementCur") override val agreementCurrency: String?,
	@SerializedName("startDate") override val startDate: String?,
	@SerializedName("endDate") override val endDate: String?,
	@SerializedName("rate") override val rate: String?,
	@SerializedName("statusCode") override val statusCode: Int,
	@SerializedName("statusDesc") override val statusDescription: String?,
	@SerializedName("perAmount") override val percentAmount: BigDecimal?,
	@SerializedName("perAmountCur") override val percentAmountCurrency: String?,
	@SerializedName("term") override val term: Int?,
	@SerializedName("perPayMethod") override val percentPayMethod: String?,
	@SerializedName("isRefill") override val isRefill: Boolean,
	@SerializedName("isEarlyTerm") override val isEarlyTerm: Boolean,
	@SerializedName("isIssueDeposit") override val isIssueDeposit: Boolean,
	@SerializedName("issueDepositType") override val issueDepositType: Int?,
	@SerializedName("issueDepositTypeDesc") override val issueDepositTypeDescription: String?,
	@SerializedName("minSumAdd") override val minSumAdd: BigDecimal?,
	@SerializedName("minSumAddCur") override val minSumAddCurrency: String?,
	@SerializedName("maxSumAdd") override val maxSumAdd: BigDecimal?,
	@SerializedName("maxSumAddCur") override val maxSumAddCurrency: String?,
	@SerializedName("minDateAdd") override val minDateAdd: String?,
	@SerializedName("maxDateAdd") override val maxDateAdd: String?,
	@SerializedName("minDateRet") override val minDateRet: String?,
	@SerializedName("maxDateRet") override val maxDateRet: String?,
	@SerializedName("minSumRet") override val minSumRet: BigDecimal?,
	@SerializedName("minSumRetCur") override val minSumRetCurrency: String?,
	@SerializedName("maxSumRet") override val maxSumRet: BigDecimal?,
	@SerializedName("maxSumRetCur") override val maxSumRetCurrency: String?,
	@SerializedName("availableAmount") override val availableAmount: BigDecimal?,
	@SerializedName("availableAmountCur") override val availableAmountCurrency: String?
): DepositInfo
