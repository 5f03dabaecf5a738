/*
 * Builds the view-model owner by calling a on the shared c instance with the component. The
 * component must be a g1, or the hard cast throws; if it is not an e, null goes instead.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.payment_company

import android.content.ComponentCallbacks
import androidx.lifecycle.g1
import androidx.savedstate.e

class PaymentPayeeViewModelOwnerProvider(
    private val callbacks: ComponentCallbacks
) : () -> org.koin.androidx.viewmodel.a {

    override fun invoke(): org.koin.androidx.viewmodel.a {
        val factory = org.koin.androidx.viewmodel.a.c
        return factory.a(
            callbacks as g1,
            callbacks as? e
        )
    }
}
