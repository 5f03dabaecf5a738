/*
 * Resolves the virtual card navigator from the Koin scope of an Android component, packaged as a
 * zero-argument function. The qualifier and parameters fixed at construction go to every lookup.
 */
package ru.calrerel.dbosme.virtualcard.presentation

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import ru.calrerel.dbosme.virtualcard.navigation.IVirtualCardNavigator

class FragmentVirtualCardProcessingNavigatorInjector(
    private val componentCallbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> IVirtualCardNavigator {
    override fun invoke(): IVirtualCardNavigator {
        // Each call repeats the scope lookup rather than caching a result.
        return componentCallbacks.getKoinScope().get(IVirtualCardNavigator::class, qualifier, parameters)
    }
}
