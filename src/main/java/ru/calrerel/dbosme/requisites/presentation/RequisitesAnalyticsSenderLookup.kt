/*
 * Supplies the IAnalyticsSender from the Koin container reachable through the given
 * ComponentCallbacks, resolving it on every call with the stored qualifier and parameters.
 */
package ru.calrerel.dbosme.requisites.presentation

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender

internal class RequisitesAnalyticsSenderLookup(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<IAnalyticsSender> {
    /**
     * A null qualifier selects the unqualified IAnalyticsSender definition.
     */
    override operator fun invoke() = callbacks.getKoin().get<IAnalyticsSender>(qualifier, parameters)
}
