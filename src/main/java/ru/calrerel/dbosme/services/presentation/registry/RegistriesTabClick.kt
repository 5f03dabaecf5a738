/*
 * Click handler bound to one tab. Each call sends OnTabClicked with that tab to the
 * RegistriesViewModel callback, so a row of tabs needs one instance per tab.
 */
package ru.calrerel.dbosme.services.presentation.registry

internal class RegistriesTabClick(
    private val onInteract: (RegistriesViewModel.Interaction) -> Unit,
    private val tab: RegistriesViewModel.Tab
) : () -> Unit {

    override fun invoke() {
        onInteract(
            RegistriesViewModel.Interaction.OnTabClicked(
                tab = tab
            )
        )
    }
}
