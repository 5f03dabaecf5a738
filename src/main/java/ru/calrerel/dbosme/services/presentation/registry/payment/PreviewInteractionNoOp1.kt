/*
 * Interaction handler that discards every interaction, usable where previews need a handler
 * without a view model.
 */
package ru.calrerel.dbosme.services.presentation.registry.payment

internal object PreviewInteractionNoOp1 : (RegistryPaymentViewModel.Interaction) -> Unit {
    override fun invoke(interaction: RegistryPaymentViewModel.Interaction) = Unit
}
