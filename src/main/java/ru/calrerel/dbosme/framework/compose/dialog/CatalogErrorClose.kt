package ru.calrerel.dbosme.framework.compose.dialog

import ru.calrerel.dbosme.framework.lifecycle.CatalogViewModel

/**
 * Forwards the close-click interaction from the catalog error layout.
 */
internal class CatalogErrorClose(
    private val onInteract: (CatalogViewModel.Interaction) -> Unit,
) : () -> Unit {
    /**
     * Sends the same OnCloseClicked as the fullscreen error layout's close.
     */
    override fun invoke() {
        onInteract(CatalogViewModel.Interaction.OnCloseClicked)
    }
}
