/*
 * Function object that forwards its call to the fragment's saveCallback.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.payment_create_main

private class SaveCallbackAction(private val fragment: PaymentCreateFragment) : () -> Unit {

    override fun invoke() {
        fragment.saveCallback()
    }

}
