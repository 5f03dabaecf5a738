/*
 * Resolves an IAnalyticsSender from the Koin container reached through the given
 * ComponentCallbacks, passing the stored qualifier and optional parameter supplier on every
 * invocation.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.payment_create_main

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender

class AnalyticsSenderInjection(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> IAnalyticsSender {

    /**
     * Nothing is cached here, so each call repeats the lookup and Koin's definition decides
     * whether the instance is shared.
     */
    override fun invoke(): IAnalyticsSender = callbacks.getKoin().get(IAnalyticsSender::class, qualifier, parameters)

}
