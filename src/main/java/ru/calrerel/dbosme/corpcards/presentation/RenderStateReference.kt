/*
 * Exposes CorpCardsFragment.renderNewState on one receiver as a function of CorpState; two
 * references built with the same receiver compare equal through the function reference base class.
 */
package ru.calrerel.dbosme.corpcards.presentation

import kotlin.jvm.internal.FunctionReferenceImpl
import ru.calrerel.dbosme.corpcards.viewmodel.CorpState

internal class RenderStateReference(receiver: Any?) : FunctionReferenceImpl(1, receiver, CorpCardsFragment::class.java,
    "renderNewState", "renderNewState(Lru/calrerel/dbosme/corpcards/viewmodel/CorpState;)V",
    0), (CorpState) -> Unit {
  override fun invoke(state: CorpState) = (this.receiver as CorpCardsFragment).renderNewState(state)
}
