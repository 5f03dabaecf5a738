/*
 * Wraps the payments returned by getPaymentList for a contract.
 */
package ru.calrerel.dbosme.credit.common.domain.model

interface PaymentList {
  val paymentList: List<Payment>
}
