/*
 * Turns a no-argument callback into the close-amount-limit-dialog interaction, forwarded to the
 * supplied interaction handler when invoked.
 */
package ru.calrerel.dbosme.services.presentation.registry.payment

internal class AmountLimitDialogCloseAction(
    private val onInteract: (RegistryPaymentViewModel.Interaction) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onInteract(RegistryPaymentViewModel.Interaction.OnCloseAmountLimitDialog)
    }
}
