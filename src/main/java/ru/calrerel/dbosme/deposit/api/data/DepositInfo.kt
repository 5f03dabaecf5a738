/*
 * Read-only contract for one deposit's details, implemented by DepositInfoResponse: agreement
 * data, rate, interest, status, refill and early-term flags, top-up and withdrawal limits, and
 * available amount.
 */
package ru.calrerel.dbosme.deposit.api.data

import java.math.BigDecimal

interface DepositInfo {
	val depositId: String?
	val accountNumber: String?
	val typeName: String?
	val typeCode: String?
	val agreementNumber: String?
	val agreementDate: String?
	val agreementAmount: BigDecimal?
	val agreementCurrency: String?
	val startDate: String?
	val endDate: String?
	val rate: String?
	val percentAmount: BigDecimal?
	val percentAmountCurrency: String?
	val statusCode: Int
	/**
	 * Status is a non-null code plus optional text; statusCode is the only Int in this interface
	 * that cannot be null.
	 */
	val statusDescription: String?
	val term: Int?
	val percentPayMethod : String?
	val returnAccountNumber : String?
	val percentPayAccountNumber : String?
	val isRefill: Boolean
	/**
	 * isRefill, isEarlyTerm and isIssueDeposit are non-null Booleans, whereas almost every other
	 * member may be null.
	 */
	val isEarlyTerm: Boolean
	/**
	 * The limit currencies below are plain strings, not the CurrencyCode type used in
	 * DepositCheckResultApiModel.
	 */
	val issueDepositType: Int?
	val issueDepositTypeDescription: String?
	val minSumAdd: BigDecimal?
	val minSumAddCurrency: String?
	val maxSumAdd: BigDecimal?
	val maxSumAddCurrency: String?
	val minDateAdd: String?
	val maxDateAdd: String?
	val minDateRet: String?
	val maxDateRet: String?
	val minSumRet: BigDecimal?
	val minSumRetCurrency: String?
	val maxSumRet: BigDecimal?
	val maxSumRetCurrency: String?
	val availableAmount: BigDecimal?
	val availableAmountCurrency: String?

	val isIssueDeposit: Boolean
}
