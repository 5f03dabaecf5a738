package ru.calrerel.dbosme.framework.compose.dialog

import ru.calrerel.dbosme.framework.lifecycle.CatalogViewModel

/**
 * Forwards close interactions from the fullscreen error layout.
 */
internal class FullScreenErrorClose(
    private val onInteract: (CatalogViewModel.Interaction) -> Unit,
) : () -> Unit {
    /**
     * Emits the same OnCloseClicked as the catalog error layout's close button.
     */
    override fun invoke() {
        onInteract(CatalogViewModel.Interaction.OnCloseClicked)
    }
}
