/*
 * Exposes CorpCardsFragment.onPageSelected on one receiver as an (Int) -> Unit, passing the page
 * index through unchanged.
 */
package ru.calrerel.dbosme.corpcards.presentation

import kotlin.jvm.internal.FunctionReferenceImpl

internal class PageSelectedReference(receiver: Any?) : FunctionReferenceImpl(1, receiver, CorpCardsFragment::class.java,
    "onPageSelected", "onPageSelected(I)V",
    0), (Int) -> Unit {
  override fun invoke(page: Int) = (this.receiver as CorpCardsFragment).onPageSelected(page)
}
