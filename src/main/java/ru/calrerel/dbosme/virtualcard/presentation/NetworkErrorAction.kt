/*
 * Builds a click handler for a network error screen that resends either the pre-sign code request
 * or the sign request, using the fragment's view model and stored pre-sign result.
 */
package ru.calrerel.dbosme.virtualcard.presentation

import ru.calrerel.dbosme.virtualcard.presentation.viewmodel.VirtualCardSmsViewModel

// Repeats the request that failed with the given network error.
internal fun NetworkErrorAction(
    e: VirtualCardSmsViewModel.NetworkError,
    fragment: VirtualCardSmsFragment,
): () -> Unit = {
    with(VirtualCardSmsFragment) {
        // Nothing runs until the returned lambda is invoked, so codeEntered is read at click time.
        // Any error other than these two gives a lambda that does nothing.
        if (e == VirtualCardSmsViewModel.NetworkError.PreSignError) {
            fragment.viewModel.resendCode(fragment.preSignResult)
        } else if (e == VirtualCardSmsViewModel.NetworkError.SignError) {
            fragment.viewModel.sendSign(codeEntered, fragment.preSignResult, fragment.operationType)
        }
    }
}
