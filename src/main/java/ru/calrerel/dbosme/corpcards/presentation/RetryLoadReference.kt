/*
 * Exposes CorpCardsFragment.retryLoadPage on one receiver as a zero-argument function, with arity
 * and signature recorded for reflection.
 */
package ru.calrerel.dbosme.corpcards.presentation

import kotlin.jvm.internal.FunctionReferenceImpl

internal class RetryLoadReference(receiver: Any?) : FunctionReferenceImpl(0, receiver, CorpCardsFragment::class.java,
    "retryLoadPage", "retryLoadPage()V",
    0), () -> Unit {
  override fun invoke() = (receiver as CorpCardsFragment).retryLoadPage()
}
