package ru.calrerel.dbosme.services.presentation.registry.created

/**
 * No-op interaction handler used in the registry info preview.
 */
internal object RegistryInfoPreviewNoOpInteraction : (RegistryCreatedInfoViewModel.Interaction) -> Unit {
    /**
     * Ignores every interaction, so previews can render without a view model.
     */
    override fun invoke(interaction: RegistryCreatedInfoViewModel.Interaction) {}
}
