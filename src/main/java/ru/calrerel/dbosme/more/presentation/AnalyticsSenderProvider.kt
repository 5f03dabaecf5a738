/*
 * Looks up an IAnalyticsSender in the Koin container of the given component. It passes along the
 * optional qualifier and parameters. The lookup runs on every invoke, not when the provider is
 * constructed.
 */
package ru.calrerel.dbosme.more.presentation

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender

class AnalyticsSenderProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> IAnalyticsSender {
    override fun invoke(): IAnalyticsSender =
        callbacks.getKoin().get(IAnalyticsSender::class, qualifier, parameters)
}
