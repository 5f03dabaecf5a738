/*
 * Function object whose invocation tells the fragment a step is done through stepDone.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.payment_create_main

private class CheckInputStepDoneCallback(private val fragment: PaymentCreateFragment) : () -> Unit {

    override fun invoke() {
        fragment.stepDone()
    }

}
