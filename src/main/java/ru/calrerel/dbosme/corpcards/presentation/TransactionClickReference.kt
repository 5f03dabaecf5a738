/*
 * Exposes CorpCardsFragment.itemClick on one receiver as a function of TransactionElement, so the
 * clicked element reaches the fragment.
 */
package ru.calrerel.dbosme.corpcards.presentation

import kotlin.jvm.internal.FunctionReferenceImpl
import ru.calrerel.dbosme.corpcards.presentation.model.TransactionElement

internal class TransactionClickReference(receiver: Any?) : FunctionReferenceImpl(1, receiver, CorpCardsFragment::class.java,
    "itemClick", "itemClick(Lru/calrerel/dbosme/corpcards/presentation/model/TransactionElement;)V",
    0), (TransactionElement) -> Unit {
  /**
   * Throws if the stored receiver is not a CorpCardsFragment.
   */
  override fun invoke(element: TransactionElement) = (receiver as CorpCardsFragment).itemClick(element)
}
