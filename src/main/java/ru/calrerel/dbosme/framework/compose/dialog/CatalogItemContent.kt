/*
 * Draws one catalog row by passing the item at the given position to the sheet's Render, on a
 * full-width modifier that reports clicks without visual feedback.
 */
package ru.calrerel.dbosme.framework.compose.dialog

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ru.calrerel.dbosme.framework.lifecycle.CatalogViewModel

/**
 * Composable function that displays a single item in the catalog list.
 */
@Composable
internal fun <DomainDataType : Any, PresentationDataType : Any> CatalogBottomSheet<DomainDataType, PresentationDataType>.CatalogItemContent(
    items: List<PresentationDataType>,
    index: Int,
    onInteract: (CatalogViewModel.Interaction) -> Unit,
) {
    // items[index] throws if index is outside the list.
    Render(items[index], Modifier.fillMaxWidth().noRippleClickableBody(onClick = CatalogItemClick(onInteract, index)))
}
