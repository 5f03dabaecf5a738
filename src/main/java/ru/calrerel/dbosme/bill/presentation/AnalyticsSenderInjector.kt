/*
 * Resolves an IAnalyticsSender from the Koin scope of the given component, as a function object
 * that repeats the lookup on every call.
 */
package ru.calrerel.dbosme.bill.presentation

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.qualifier.Qualifier
import org.koin.core.parameter.ParametersDefinition
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender

class AnalyticsSenderInjector(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : () -> IAnalyticsSender {
    override fun invoke() : IAnalyticsSender {
        // The scope is taken from callbacks only when invoke runs, not at construction, and the
        // optional qualifier and parameters are passed through unchanged.
        return callbacks.getKoinScope().get(IAnalyticsSender::class, qualifier, parameters)
    }
}
