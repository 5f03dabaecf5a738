/*
 * Retry button action that sends OnRestoreConnection through onInteract to ask for a reload.
 */
package ru.calrerel.dbosme.services.presentation.registry.created

internal class RegistryInfoScreenRetryAction(private val onInteract: (RegistryCreatedInfoViewModel.Interaction) -> Unit) : () -> Unit {
    override fun invoke() {
        onInteract(RegistryCreatedInfoViewModel.Interaction.OnRestoreConnection)
    }
}
