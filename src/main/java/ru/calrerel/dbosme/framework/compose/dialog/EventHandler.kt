package ru.calrerel.dbosme.framework.compose.dialog

import ru.calrerel.dbosme.framework.lifecycle.CatalogViewModel

/**
 * Handles view-model events by delegating to the sheet's [CatalogBottomSheet.handleEvent].
 */
internal class EventHandler(private val sheet: CatalogBottomSheet<*, *>) : (CatalogViewModel.Event) -> Unit {
    /**
     * The star projection lets one handler serve sheets of any domain and presentation types.
     */
    override fun invoke(event: CatalogViewModel.Event) {
        sheet.handleEvent(event)
    }
}
