/*
 * Each call supplies the IFieldSelectionNavigator for a component. It hands that class, the
 * optional qualifier and the parameter factory to c on a(callbacks), and unlike the analytics
 * provider its declared result is nullable.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.payment_company

import android.content.ComponentCallbacks
import org.koin.core.parameter.ParametersHolder
import ru.calrerel.dbosme.paymentcreate.api.navigation.IFieldSelectionNavigator

class PaymentPayeeNavigatorProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: org.koin.core.qualifier.a?,
    private val parameters: (() -> ParametersHolder)?
) : () -> Any? {

    override fun invoke(): Any? {
        return org.koin.android.ext.android.a.a(callbacks).c(
            IFieldSelectionNavigator::class,
            qualifier,
            parameters
        )
    }
}
