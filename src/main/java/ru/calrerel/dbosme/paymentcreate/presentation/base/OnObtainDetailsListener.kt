/*
 * Returns the payment details as a DetailsBasePayment type, which may be nullable.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.base

interface OnObtainDetailsListener<T: DetailsBasePayment?> {
    fun getDetails(): T
}
