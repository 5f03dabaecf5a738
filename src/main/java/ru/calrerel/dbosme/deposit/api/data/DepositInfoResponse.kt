package ru.calrerel.dbosme.deposit.api.data

import com.google.gson.annotations.c
import java.math.BigDecimal

/**
 * Several keys differ from the property names: perPayAccNumber, retAccNumber, statusDesc,
 * perAmount, issueDepositTypeDesc. Parameter order does not follow DepositInfo.
 */
class DepositInfoResponse(
	@c("depId") override val depositId: String?,
	@c("accountNumber") override val accountNumber: String?,
	@c("agreementDate") override val agreementDate: String?,
	@c("agreementNum") override val agreementNumber: String?,
	@c("typeName") override val typeName: String?,
	@c("typeCode") override val typeCode: String?,
	@c("agreementAmount") override val agreementAmount: BigDecimal?,
	@c("perPayAccNumber") override val percentPayAccountNumber: String?,
	@c("retAccNumber") override val returnAccountNumber: String?,
	@c("agreementCur") override val agreementCurrency: String?,
	@c("startDate") override val startDate: String?,
	@c("endDate") override val endDate: String?,
	@c("rate") override val rate: String?,
	@c("statusCode") override val statusCode: Int,
	@c("statusDesc") override val statusDescription: String?,
	@c("perAmount") override val percentAmount: BigDecimal?,
	@c("perAmountCur") override val percentAmountCurrency: String?,
	@c("term") override val term: Int?,
	@c("perPayMethod") override val percentPayMethod: String?,
	@c("isRefill") override val isRefill: Boolean,
	@c("isEarlyTerm") override val isEarlyTerm: Boolean,
	@c("isIssueDeposit") override val isIssueDeposit: Boolean,
	@c("issueDepositType") override val issueDepositType: Int?,
	@c("issueDepositTypeDesc") override val issueDepositTypeDescription: String?,
	@c("minSumAdd") override val minSumAdd: BigDecimal?,
	@c("minSumAddCur") override val minSumAddCurrency: String?,
	@c("maxSumAdd") override val maxSumAdd: BigDecimal?,
	@c("maxSumAddCur") override val maxSumAddCurrency: String?,
	@c("minDateAdd") override val minDateAdd: String?,
	@c("maxDateAdd") override val maxDateAdd: String?,
	@c("minDateRet") override val minDateRet: String?,
	@c("maxDateRet") override val maxDateRet: String?,
	@c("minSumRet") override val minSumRet: BigDecimal?,
	@c("minSumRetCur") override val minSumRetCurrency: String?,
	@c("maxSumRet") override val maxSumRet: BigDecimal?,
	@c("maxSumRetCur") override val maxSumRetCurrency: String?,
	@c("availableAmount") override val availableAmount: BigDecimal?,
	@c("availableAmountCur") override val availableAmountCurrency: String?
): DepositInfo
