/*
 * Turns a click on one catalog row into a selection interaction carrying that row's position.
 */
package ru.calrerel.dbosme.framework.compose.dialog

import ru.calrerel.dbosme.framework.lifecycle.CatalogViewModel

/**
 * Dispatches a catalog-item click into the view-model.
 */
internal class CatalogItemClick(
    private val onInteract: (CatalogViewModel.Interaction) -> Unit,
    private val index: Int,
) : () -> Unit {
    override fun invoke() {
        // Sends the position fixed at construction, unchanged, at every click.
        onInteract(CatalogViewModel.Interaction.OnCatalogItemSelected(index))
    }
}
