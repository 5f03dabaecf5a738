/*
 * Resolves an IBillListNavigator from the Koin scope of the given component, as a function object
 * that repeats the lookup on every call.
 */
package ru.calrerel.dbosme.bill.presentation

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.qualifier.Qualifier
import org.koin.core.parameter.ParametersDefinition
import ru.calrerel.dbosme.bill.navigation.IBillListNavigator

class NavigatorInjector(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : () -> IBillListNavigator {
    override fun invoke() : IBillListNavigator {
        // The scope is taken from callbacks only when invoke runs, and the optional qualifier and
        // parameters are passed through unchanged.
        return callbacks.getKoinScope().get(IBillListNavigator::class, qualifier, parameters)
    }
}
