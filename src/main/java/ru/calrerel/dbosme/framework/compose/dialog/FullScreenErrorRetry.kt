package ru.calrerel.dbosme.framework.compose.dialog

import ru.calrerel.dbosme.framework.lifecycle.CatalogViewModel

/**
 * Forwards retry interactions from the fullscreen error layout.
 */
internal class FullScreenErrorRetry(
    private val onInteract: (CatalogViewModel.Interaction) -> Unit,
) : () -> Unit {
    /**
     * Emits the same OnRetryLoading as the catalog error layout's retry.
     */
    override fun invoke() {
        onInteract(CatalogViewModel.Interaction.OnRetryLoading)
    }
}
