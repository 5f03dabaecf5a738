package ru.calrerel.dbosme.framework.compose.dialog

import ru.calrerel.dbosme.framework.lifecycle.CatalogViewModel

/**
 * Forwards interactions from the UI into the view-model.
 */
internal class OnInteractForwarder(private val viewModel: CatalogViewModel<*, *>) : (CatalogViewModel.Interaction) -> Unit {
    /**
     * Holds the view-model so every UI callback reaches it through one onInteract entry point.
     */
    override fun invoke(interaction: CatalogViewModel.Interaction) {
        viewModel.onInteract(interaction)
    }
}
