/*
 * Read-only contract for one entry in a deposit list, with refill, early-term and issue
 * application flags, each paired with a description.
 */
package ru.calrerel.dbosme.deposit.api.data

import java.math.BigDecimal

interface DepositListInfo {
	/**
	 * Unlike DepositInfo, it omits startDate, term, the payout accounts and method, and all
	 * min/max limits.
	 */
	val depositId: String?
	val typeName: String?
	val typeCode: String?
	val accountNumber: String?
	val agreementNumber: String?
	val agreementDate: String?
	val agreementAmount: BigDecimal?
	val agreementCurrency: String?
	val endDate: String?
	val rate: String?
	val percentAmount: BigDecimal?
	val percentAmountCurrency: String?
	val statusCode: Int
	val statusDescription: String?
	val isRefill: Boolean
	val isEarlyTerm: Boolean
	val isIssueDeposit: Boolean
	val issueDepositType: Int?
	val availableAmount: BigDecimal?
	val availableAmountCurrency: String?

	val hasIssueDepositApplication: Boolean
	val hasEarlyTermApplication: Boolean
	val hasRefillApplication: Boolean
	val refillDescription: String?
	val issueDepositDescription: String?
	val earlyTermDescription: String?

}
