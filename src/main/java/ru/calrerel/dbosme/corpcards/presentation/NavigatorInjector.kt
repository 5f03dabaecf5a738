/*
 * Defers an ICorpCardsNavigator lookup to invoke time: the component, qualifier and optional
 * parameter factory are captured at construction and passed on with each invoke, with nulls
 * forwarded as they are.
 */
package ru.calrerel.dbosme.corpcards.presentation

import android.content.ComponentCallbacks
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import ru.calrerel.dbosme.corpcards.ICorpCardsNavigator

/* Resolves the corp cards navigator from Koin for the given component */
class NavigatorInjector(private val thisInject: ComponentCallbacks,
                        private val qualifier: Qualifier?,
                        private val parameters: (() -> ParametersHolder)?)
  : () -> ICorpCardsNavigator? {
  override fun invoke(): ICorpCardsNavigator? {
    return org.koin.android.ext.android.a.a(thisInject).c(ICorpCardsNavigator::class, qualifier, parameters)
  }
}
