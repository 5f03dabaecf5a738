/*
 * Renders the fragment's ResendCode composable as a lazy list item. When its callback fires, it
 * asks the fragment's view model to resend the code, passing the fragment's preSignResult.
 */
package ru.calrerel.dbosme.virtualcard.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import ru.calrerel.dbosme.virtualcard.presentation.VirtualCardSmsFragment.Companion.preSignResult

private class ResendCodeItem(private val fragment: VirtualCardSmsFragment) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        fragment.ResendCode {
            fragment.viewModel.resendCode(fragment.preSignResult)
        }
    }
}
