/*
 * Retries loading on an error state; any other state makes the cast throw.
 */
package ru.calrerel.dbosme.appeal.presentation.dialogs

class ScreenRetryAction1(private val state: DialogsViewModel.ViewState)
    : Function0<Unit> {
  override fun invoke() {
    (state as DialogsViewModel.ViewState.Error).onRetryLoading()

  }
}
