/*
 * Fetches the IBaseNavigator from the Koin container of the given ComponentCallbacks on every
 * invocation, using the stored qualifier and parameters.
 */
package ru.calrerel.dbosme.requisites.presentation

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import ru.calrerel.dbosme.navigation.api.IBaseNavigator

internal class RequisitesNavigatorLookup(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<IBaseNavigator> {
    /**
     * Nothing is cached here, so whether calls share an instance depends on the Koin definition.
     */
    override operator fun invoke() = callbacks.getKoin().get<IBaseNavigator>(qualifier, parameters)
}
