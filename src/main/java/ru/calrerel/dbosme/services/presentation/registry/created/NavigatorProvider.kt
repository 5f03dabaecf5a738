/*
 * Supplies an IRegistryNavigator on demand from the Koin container reached through the given
 * ComponentCallbacks, so it can serve as a lazy initializer.
 */
package ru.calrerel.dbosme.services.presentation.registry.created

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import ru.calrerel.dbosme.services.navigation.IRegistryNavigator

class NavigatorProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<IRegistryNavigator> {
    /**
     * Each call runs a new Koin lookup, passing qualifier and parameters through unchanged.
     */
    override fun invoke(): IRegistryNavigator = callbacks.getKoin().get(IRegistryNavigator::class, qualifier, parameters)
}
