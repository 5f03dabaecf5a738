/*
 * Function object that forwards its call to the fragment's onPaymentSaved.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.payment_create_main

internal class SavePaymentCallback(private val fragment: PaymentCreateFragment) : () -> Unit {

    override fun invoke() {
        fragment.onPaymentSaved()
    }

}
