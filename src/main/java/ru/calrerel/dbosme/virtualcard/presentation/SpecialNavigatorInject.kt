/*
 * Supplies the virtual card navigator on demand by resolving it from the Koin container that is
 * reachable through the given component.
 */
package ru.calrerel.dbosme.virtualcard.presentation

import android.content.ComponentCallbacks

import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

import ru.calrerel.dbosme.virtualcard.navigation.IVirtualCardNavigator

/**
 * Being a Function0, an instance fits anywhere a () -> IVirtualCardNavigator is expected, so the
 * lookup is deferred until first invoked.
 */
class SpecialNavigatorInject(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Function0<IVirtualCardNavigator> {
    override fun invoke(): IVirtualCardNavigator {
        // Each invoke performs a new lookup with the stored qualifier and parameters; the scope of
        // the definition decides whether instances are shared.
        return callbacks.getKoin()
            .get(clazz = IVirtualCardNavigator::class, qualifier = qualifier, parameters = parameters)
    }
}
