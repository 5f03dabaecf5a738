package ru.calrerel.dbosme.framework.compose.dialog

import ru.calrerel.dbosme.framework.lifecycle.CatalogViewModel

/**
 * Forwards a click on the button that selects the manually typed text.
 */
internal class ManualTextSelect(
    private val onInteract: (CatalogViewModel.Interaction) -> Unit,
) : () -> Unit {
    /**
     * Carries no payload; the typed text is sent separately by OnSearchInputChanged on each edit.
     */
    override fun invoke() {
        onInteract(
            CatalogViewModel.Interaction.OnManuallyTypedTextSelected
        )
    }
}
