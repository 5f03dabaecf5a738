package ru.calrerel.dbosme.framework.compose.dialog

import ru.calrerel.dbosme.framework.lifecycle.CatalogViewModel

/**
 * Forwards the retry interaction from the catalog error layout.
 */
internal class CatalogErrorRetry(
    private val onInteract: (CatalogViewModel.Interaction) -> Unit,
) : () -> Unit {
    /**
     * Sends the same OnRetryLoading as the fullscreen error layout, so the two are
     * indistinguishable.
     */
    override fun invoke() {
        onInteract(CatalogViewModel.Interaction.OnRetryLoading)
    }
}
