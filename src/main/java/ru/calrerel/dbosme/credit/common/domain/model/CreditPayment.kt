/*
 * One scheduled credit payment split into interest and principal, dated by a string.
 */
package ru.calrerel.dbosme.credit.common.domain.model

import java.math.BigDecimal

interface CreditPayment {
  val intAmt: BigDecimal
  val payAmount: BigDecimal
  val payDate: String
  val principalAmt: BigDecimal
}
