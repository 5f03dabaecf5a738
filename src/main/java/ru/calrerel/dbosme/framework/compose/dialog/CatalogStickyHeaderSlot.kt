package ru.calrerel.dbosme.framework.compose.dialog

import androidx.compose.runtime.Composable

/**
 * Composable function that displays a sticky header at the top of the catalog.
 */
@Composable
internal fun <DomainDataType : Any, PresentationDataType : Any> CatalogBottomSheet<DomainDataType, PresentationDataType>.CatalogStickyHeaderSlot() {
    // A thin wrapper so the header can be emitted from a lazy list item lambda.
    CatalogStickyHeader()
}
