/*
 * Captures a component, qualifier and optional parameter factory, then on each invoke looks up an
 * IOnboardingNavigator with them, so nothing is resolved until the function is first called.
 */
package ru.calrerel.dbosme.corpcards.presentation

import android.content.ComponentCallbacks
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import ru.calrerel.dbosme.products.api.navigation.IOnboardingNavigator

/* Resolves the onboarding navigator from Koin for the given component */
class OnboardingNavigatorInjector(private val thisInject: ComponentCallbacks,
                                  private val qualifier: Qualifier?,
                                  private val parameters: (() -> ParametersHolder)?)
  : () -> IOnboardingNavigator? {
  override fun invoke(): IOnboardingNavigator? {
    return org.koin.android.ext.android.a.a(thisInject).c(IOnboardingNavigator::class, qualifier, parameters)
  }
}
