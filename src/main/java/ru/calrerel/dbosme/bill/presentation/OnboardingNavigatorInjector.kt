/*
 * Resolves the IOnboardingNavigator of the products API from the Koin scope of the given
 * component, as a function object that repeats the lookup on every call.
 */
package ru.calrerel.dbosme.bill.presentation

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.qualifier.Qualifier
import org.koin.core.parameter.ParametersDefinition

class OnboardingNavigatorInjector(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : () -> ru.calrerel.dbosme.products.api.navigation.IOnboardingNavigator {
    override fun invoke() : ru.calrerel.dbosme.products.api.navigation.IOnboardingNavigator {
        // The type is referenced by its fully qualified name. The scope is taken only when invoke
        // runs, and the optional qualifier and parameters are passed through unchanged.
        return callbacks.getKoinScope().get(ru.calrerel.dbosme.products.api.navigation.IOnboardingNavigator::class, qualifier, parameters)
    }
}
