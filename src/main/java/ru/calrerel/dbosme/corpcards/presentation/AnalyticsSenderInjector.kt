/*
 * Wraps an IAnalyticsSender lookup in a no-argument function: the component, qualifier and
 * optional parameter factory are kept from construction, and the lookup runs only when invoke is
 * called, once per call.
 */
package ru.calrerel.dbosme.corpcards.presentation

import android.content.ComponentCallbacks
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender

/* Resolves the analytics sender from Koin for the given component */
class AnalyticsSenderInjector(private val thisInject: ComponentCallbacks,
                              private val qualifier: Qualifier?,
                              private val parameters: (() -> ParametersHolder)?)
  : () -> IAnalyticsSender? {
  override fun invoke(): IAnalyticsSender? {
    return org.koin.android.ext.android.a.a(thisInject).c(IAnalyticsSender::class, qualifier, parameters)
  }
}
