/*
 * Binds one dictionary entry to a callback; invoking it reports that entry as the chosen priority
 * code through the interaction handler.
 */
package ru.calrerel.dbosme.services.presentation.registry.payment

import ru.calrerel.dbosme.select.api.domain.DictionaryModel

internal class PriorityCodeSelectAction(
    private val onInteract: (RegistryPaymentViewModel.Interaction) -> Unit,
    private val model: DictionaryModel,
) : () -> Unit {
    override fun invoke() {
        onInteract(RegistryPaymentViewModel.Interaction.OnPriorityCodeSelected(model))
    }
}
