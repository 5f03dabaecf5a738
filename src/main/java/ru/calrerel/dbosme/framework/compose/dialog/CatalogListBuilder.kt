/*
 * Fills a lazy list with a pinned header from the sheet, followed by one row per presentation
 * item, each row wired to report its own position when clicked. The list invokes this builder with
 * its LazyListScope, and both header and rows render through the sheet's extension composables.
 */
package ru.calrerel.dbosme.framework.compose.dialog

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import ru.calrerel.dbosme.framework.lifecycle.CatalogViewModel

/**
 * Defines the catalog list content: the header followed by the catalog items.
 */
internal class CatalogListBuilder<DomainDataType : Any, PresentationDataType : Any>(
    private val catalogItems: List<PresentationDataType>,
    private val sheet: CatalogBottomSheet<DomainDataType, PresentationDataType>,
    private val onInteract: (CatalogViewModel.Interaction) -> Unit,
) : (LazyListScope) -> Unit {
    /**
     * stickyHeader is marked experimental in Compose foundation, so this opt-in is required.
     */
    @OptIn(ExperimentalFoundationApi::class)
    override fun invoke(scope: LazyListScope) {
        // Sticky header
        scope.stickyHeader { sheet.CatalogStickyHeaderSlot() }

        // Catalog items
        scope.itemsIndexed(catalogItems) { index, _ ->
            sheet.CatalogItemContent(
                items = catalogItems,
                index = index,
                onInteract = onInteract
            )
        }
    }
}
