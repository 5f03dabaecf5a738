/*
 * Each call yields the IAnalyticsSender for a component. It hands the sender class, the optional
 * qualifier and the optional parameter factory to c on the object that a(callbacks) returns.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.payment_company

import android.content.ComponentCallbacks
import org.koin.core.parameter.ParametersHolder
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender

class PaymentPayeeAnalyticsSenderProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: org.koin.core.qualifier.a?,
    private val parameters: (() -> ParametersHolder)?
) : () -> Any {

    override fun invoke(): Any {
        return org.koin.android.ext.android.a.a(callbacks).c(
            IAnalyticsSender::class,
            qualifier,
            parameters
        )
    }
}
