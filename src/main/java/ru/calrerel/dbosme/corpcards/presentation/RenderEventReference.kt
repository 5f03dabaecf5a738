/*
 * Exposes CorpCardsFragment.renderEvent on one receiver as a function taking a CorpEvent, so it
 * can be passed where a callback is expected.
 */
package ru.calrerel.dbosme.corpcards.presentation

import kotlin.jvm.internal.FunctionReferenceImpl
import ru.calrerel.dbosme.corpcards.viewmodel.CorpEvent

internal class RenderEventReference(receiver: Any?) : FunctionReferenceImpl(1, receiver, CorpCardsFragment::class.java,
    "renderEvent", "renderEvent(Lru/calrerel/dbosme/corpcards/viewmodel/CorpEvent;)V",
    0), (CorpEvent) -> Unit {
  override fun invoke(event: CorpEvent) = (receiver as CorpCardsFragment).renderEvent(event)
}
