/*
 * Stores a component, qualifier, owner factory and parameter factory so that a CorpCardsViewModel
 * lookup can run later, when invoke is called, and not at construction.
 */
package ru.calrerel.dbosme.corpcards.presentation

import android.content.ComponentCallbacks
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import ru.calrerel.dbosme.corpcards.viewmodel.CorpCardsViewModel

/* Resolves CorpCardsViewModel from Koin for the given component */
class CorpCardsViewModelProvider(private val thisViewModel: ComponentCallbacks,
                                 private val qualifier: Qualifier?,
                                 private val owner: (() -> org.koin.androidx.viewmodel.a)?,
                                 private val parameters: (() -> ParametersHolder)?)
  : () -> CorpCardsViewModel? {
  override fun invoke(): CorpCardsViewModel? {
    // Nothing is cached here, so each invoke repeats the call with the same stored arguments.
    return org.koin.androidx.viewmodel.ext.android.a.a(thisViewModel, qualifier, CorpCardsViewModel::class, owner,
        parameters)
  }
}
