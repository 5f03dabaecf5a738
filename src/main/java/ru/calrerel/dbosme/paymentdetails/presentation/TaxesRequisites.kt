/*
 * Holds nine optional tax payment strings, all null by default; data class equality and copy cover
 * every field, including destinationPayment.
 */
package ru.calrerel.dbosme.paymentdetails.presentation

data class TaxesRequisites(
    val statusCompilerPayment : String?=null,
    val KBK : String?=null,
    val OKTMO : String?=null,
    val OKATO : String?=null,
    val taxesPeriod : String?=null,
    val uip : String?=null,
    val numberTaxesDoc : String?=null,
    val dateTaxesDoc : String?=null,
    val destinationPayment: String?=null
)
