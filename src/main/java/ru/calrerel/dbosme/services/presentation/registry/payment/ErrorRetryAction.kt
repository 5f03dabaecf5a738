/*
 * When invoked, this callback sends the error-retry interaction to the supplied interaction
 * handler.
 */
package ru.calrerel.dbosme.services.presentation.registry.payment

internal class ErrorRetryAction(
    private val onInteract: (RegistryPaymentViewModel.Interaction) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onInteract(RegistryPaymentViewModel.Interaction.OnErrorRetryClicked)
    }
}
