/*
 * Resolves an IPaymentCreateNavigator from the Koin container reached through the given
 * ComponentCallbacks, using the stored qualifier and optional parameter supplier.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.payment_create_main

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import ru.calrerel.dbosme.paymentcreate.api.navigation.IPaymentCreateNavigator

class PaymentCreateNavigatorInjection(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> IPaymentCreateNavigator {

    /**
     * The lookup happens at each invocation rather than at construction, so the fragment's Koin
     * context must be reachable when this is called.
     */
    override fun invoke(): IPaymentCreateNavigator = callbacks.getKoin().get(IPaymentCreateNavigator::class, qualifier, parameters)

}
