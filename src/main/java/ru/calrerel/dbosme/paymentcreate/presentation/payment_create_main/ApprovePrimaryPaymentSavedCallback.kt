/*
 * Function object that forwards its call to the fragment's onPaymentSaved, with no arguments.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.payment_create_main

private class ApprovePrimaryPaymentSavedCallback(private val fragment: PaymentCreateFragment) : () -> Unit {

    override fun invoke() {
        fragment.onPaymentSaved()
    }

}
