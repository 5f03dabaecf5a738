/*
 * Holds five optional payment strings, all null by default, so callers set any subset by name.
 */
package ru.calrerel.dbosme.paymentdetails.presentation

data class PaymentRequisites(
    val numberPayment : String?=null,
    val datePayment : String?=null,
    val sumPayment: String?=null,
    val destinationPayment: String?=null,
    val statusPayment : String?=null
)
