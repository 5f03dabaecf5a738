/*
 * Handles the send button: unless the captured content state is already sending, it clears focus
 * and then emits a send-click interaction.
 */
package ru.calrerel.dbosme.services.presentation.registry.payment

import androidx.compose.ui.focus.FocusManager

internal class SendButtonAction(
    private val state: RegistryPaymentViewModel.ViewState.Content,
    private val focusManager: FocusManager,
    private val onInteract: (RegistryPaymentViewModel.Interaction) -> Unit,
) : () -> Unit {
    override fun invoke() {
        // The check uses the state captured at construction, so taps are ignored while that state
        // says sending.
        if (state.isSending.not()) {
            focusManager.clearFocus()
            onInteract(RegistryPaymentViewModel.Interaction.OnSendButtonClicked())
        }
    }
}
