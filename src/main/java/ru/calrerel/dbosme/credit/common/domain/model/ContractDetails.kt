/*
 * Describes one credit contract as read through getContractDetails: identifiers, dates held as
 * strings, money amounts as BigDecimal, flags, and nested lists of payments and past-due fees and
 * fines.
 */
package ru.calrerel.dbosme.credit.common.domain.model

import java.math.BigDecimal

import ru.calrerel.dbosme.credit.api.domain.ContractClass

interface ContractDetails {
  val acctNum: String
  val closeDate: String
  val contractAmount: BigDecimal
  /**
   * contractClassValue carries the raw class code; ContractClassLookup.findContractClass matches
   * it against ContractClass values and throws if none matches.
   */
  val contractClass: ContractClass
  val contractClassValue: String
  val contractDate: String
  val contractId: String
  val contractIbsoId: String
  val contractNum: String
  val contractType: String
  val contractTypeName: String
  val curContract: String
  val debtBalance: BigDecimal
  val debtLimit: BigDecimal
  val feeAmt: BigDecimal
  /**
   * This flag and the next two are nullable, so an absent value is distinct from false.
   */
  val hasBankFiles: Boolean?
  val hasPastDue: Boolean?
  val hasRestrictions: Boolean?
  val limitScheduleFlag: Boolean
  val mainContract: Boolean
  val mainContractId: String
  val mainContractNum: String
  val openRemote: Boolean?
  val pastDueAmt: BigDecimal
  val pastDueFeeList: List<PastDueFee>
  val pastDueFine : List<PastDueFine>
  val pastDueInt: BigDecimal
  val payAmount: BigDecimal
  val payDate: String
  val paymentList: List<CreditPayment>
  val paymentScheduleFlag: Boolean
  val perAmt: BigDecimal
  val principalAmt: BigDecimal
  val rate: String
  val status: String
  val term: Int
  val totalPastDue: BigDecimal
}
