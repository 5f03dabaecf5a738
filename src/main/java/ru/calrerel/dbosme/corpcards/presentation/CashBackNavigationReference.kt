/*
 * Binds CorpCardsFragment.navigateToCashBack to one receiver as a zero-argument function value.
 */
package ru.calrerel.dbosme.corpcards.presentation

import kotlin.jvm.internal.FunctionReferenceImpl

internal class CashBackNavigationReference(receiver: Any?) : FunctionReferenceImpl(0, receiver, CorpCardsFragment::class.java,
    "navigateToCashBack", "navigateToCashBack()V",
    0), () -> Unit {
  /**
   * A receiver that is not a CorpCardsFragment makes this cast throw.
   */
  override fun invoke() = (receiver as CorpCardsFragment).navigateToCashBack()
}
