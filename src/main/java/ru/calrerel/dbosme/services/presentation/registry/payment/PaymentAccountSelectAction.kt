/*
 * Holds one account from construction, so a list row can report it as the selected payment account
 * when the callback fires.
 */
package ru.calrerel.dbosme.services.presentation.registry.payment

import ru.calrerel.dbosme.core.data.database.entity.AccountEntity

internal class PaymentAccountSelectAction(
    private val onInteract: (RegistryPaymentViewModel.Interaction) -> Unit,
    private val account: AccountEntity,
) : () -> Unit {
    override fun invoke() {
        onInteract(RegistryPaymentViewModel.Interaction.OnPaymentAccountSelected(account))
    }
}
