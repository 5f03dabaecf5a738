/*
 * Resolves a PaymentViewModel from the Koin container reached through the given
 * ComponentCallbacks, using the stored qualifier and optional parameter supplier.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.payment_create_main

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import ru.calrerel.dbosme.paymentcreate.presentation.payment_creation.PaymentViewModel

class PaymentViewModelInjection(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> PaymentViewModel {

    /**
     * Each call performs a new Koin lookup; whether the same view model comes back depends on how
     * it is defined there.
     */
    override fun invoke(): PaymentViewModel = callbacks.getKoin().get(PaymentViewModel::class, qualifier, parameters)

}
