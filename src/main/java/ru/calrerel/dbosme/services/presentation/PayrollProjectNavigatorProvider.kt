/*
 * A function object that looks up an IPayrollProjectNavigator from the given callbacks, qualifier
 * and parameters through the calls shown below.
 */
package ru.calrerel.dbosme.services.presentation

import android.content.ComponentCallbacks
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import ru.calrerel.dbosme.services.navigation.IPayrollProjectNavigator

class PayrollProjectNavigatorProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> Any {
    /**
     * There is no caching, so each invoke performs a fresh lookup; the result is typed as Any.
     */
    override fun invoke(): Any {
        return org.koin.android.ext.android.a.a(callbacks)
            .c(IPayrollProjectNavigator::class, qualifier, parameters)
    }
}
