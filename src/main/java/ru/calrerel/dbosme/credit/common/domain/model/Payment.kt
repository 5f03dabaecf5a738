/*
 * One payment with a required total amount; balance, interest and principal may each be null.
 */
package ru.calrerel.dbosme.credit.common.domain.model

import java.math.BigDecimal

interface Payment {
  val balance: BigDecimal?
  val interestAmount: BigDecimal?
  val paymentDate: String
  val paymentId: String
  val principalAmount: BigDecimal?
  val totalAmount: BigDecimal
}
