/*
 * Exposes CorpCardsFragment.onPageScrollStateChanged on one receiver as an (Int) -> Unit; the
 * scroll state value is forwarded unchanged.
 */
package ru.calrerel.dbosme.corpcards.presentation

import kotlin.jvm.internal.FunctionReferenceImpl

internal class ScrollStateReference(receiver: Any?) : FunctionReferenceImpl(1, receiver, CorpCardsFragment::class.java,
    "onPageScrollStateChanged", "onPageScrollStateChanged(I)V",
    0), (Int) -> Unit {
  override fun invoke(state: Int) = (receiver as CorpCardsFragment).onPageScrollStateChanged(state)
}
