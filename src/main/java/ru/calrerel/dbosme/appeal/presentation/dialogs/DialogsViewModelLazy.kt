/*
 * Builds the dialogs view model through Koin when invoked, so it can serve as a lazy initializer
 * with a supplied owner.
 */
package ru.calrerel.dbosme.appeal.presentation.dialogs

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class DialogsViewModelLazy(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?,
                           private val owner: () -> ViewModelOwner, private val parameters: (() -> ParametersHolder)?)
    : Function0<ViewModel> {
  /**
   * The declared result is ViewModel, but DialogsViewModel is requested, scoped by the store the
   * owner supplier gives.
   */
  override fun invoke() =
    callbacks.getViewModel(qualifier, DialogsViewModel::class, owner, parameters)
}
