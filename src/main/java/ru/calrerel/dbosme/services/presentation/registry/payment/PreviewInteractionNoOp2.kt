/*
 * A second interaction handler that ignores every interaction it receives, so previews can run
 * without a view model.
 */
package ru.calrerel.dbosme.services.presentation.registry.payment

internal object PreviewInteractionNoOp2 : (RegistryPaymentViewModel.Interaction) -> Unit {
    override fun invoke(interaction: RegistryPaymentViewModel.Interaction) = Unit
}
