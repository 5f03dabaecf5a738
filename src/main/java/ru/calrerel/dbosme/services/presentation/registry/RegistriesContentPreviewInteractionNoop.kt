/*
 * Ignores every RegistriesViewModel interaction it receives. Because it is private, it is
 * reachable only inside this file.
 */
package ru.calrerel.dbosme.services.presentation.registry

private object RegistriesContentPreviewInteractionNoop : (RegistriesViewModel.Interaction) -> Unit {
    override fun invoke(interaction: RegistriesViewModel.Interaction) {
        // Do nothing
    }
}
