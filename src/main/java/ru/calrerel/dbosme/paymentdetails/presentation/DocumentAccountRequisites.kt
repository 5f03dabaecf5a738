/*
 * Holds a formatted account number and its balance joined with its currency.
 */
package ru.calrerel.dbosme.paymentdetails.presentation

data class DocumentAccountRequisites(
    val account: String? = null,
    val amount: String? = null
)
