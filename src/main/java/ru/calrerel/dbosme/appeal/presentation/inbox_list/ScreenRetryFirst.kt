/*
 * Retry callback that runs onRetryLoading; state must be Error, or the cast throws.
 */
package ru.calrerel.dbosme.appeal.presentation.inbox_list

private class ScreenRetryFirst(private val state: AppealInboxViewModel.ViewState) : () -> Unit {
    override fun invoke() {
        (state as AppealInboxViewModel.ViewState.Error).onRetryLoading()
    }
}
