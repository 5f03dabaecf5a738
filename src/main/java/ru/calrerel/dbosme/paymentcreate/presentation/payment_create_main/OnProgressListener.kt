/*
 * Turns a progress indicator on or off according to the flag.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.payment_create_main

interface OnProgressListener {
    fun showProgress(show: Boolean)
}
