/*
 * Callbacks to read and toggle a boolean document-number status, plus a getNumber action.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.payment_create_main

interface OnDocNumberListener {
    fun getDocNumberStatus(): Boolean
    fun changeDocNumberStatus()
    fun getNumber()
}
