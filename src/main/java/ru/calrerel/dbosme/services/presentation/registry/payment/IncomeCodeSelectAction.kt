/*
 * Binds one dictionary entry to a callback; invoking it reports that entry as the selected income
 * code through the interaction handler.
 */
package ru.calrerel.dbosme.services.presentation.registry.payment

import ru.calrerel.dbosme.select.api.domain.DictionaryModel

internal class IncomeCodeSelectAction(
    private val onInteract: (RegistryPaymentViewModel.Interaction) -> Unit,
    private val model: DictionaryModel,
) : () -> Unit {
    override fun invoke() {
        onInteract(RegistryPaymentViewModel.Interaction.OnIncomeCodeSelected(model))
    }
}
