/*
 * Callback receiving the account number of a newly selected payer account.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.payment_create_main

interface NewPayerAccountListener {

    fun onPayerAccountSelected(accountNumber: String)

}
