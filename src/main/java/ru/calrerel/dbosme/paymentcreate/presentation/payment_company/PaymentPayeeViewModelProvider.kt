/*
 * Produces the PaymentPayeeViewModel for a component, typed as a1. Each call passes the component,
 * the optional qualifier, the view-model class, the owner supplier and the optional parameter
 * factory to a. The owner is passed as a function and is not evaluated here.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.payment_company

import android.content.ComponentCallbacks
import androidx.lifecycle.a1
import org.koin.core.parameter.ParametersHolder
import ru.calrerel.dbosme.paymentcreate.presentation.payment_creation.PaymentPayeeViewModel

class PaymentPayeeViewModelProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: org.koin.core.qualifier.a?,
    private val owner: () -> org.koin.androidx.viewmodel.a,
    private val parameters: (() -> ParametersHolder)?
) : () -> a1 {

    override fun invoke(): a1 {
        return org.koin.androidx.viewmodel.ext.android.a.a(
            callbacks,
            qualifier,
            PaymentPayeeViewModel::class,
            owner,
            parameters
        )
    }
}
