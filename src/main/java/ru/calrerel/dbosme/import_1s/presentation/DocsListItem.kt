/*
 * Composable body for one docs list row: it merges the caller's change flags with its own checks
 * on the scope and index, then either renders the document at that index through DocRow or skips
 * the whole group.
 */
package ru.calrerel.dbosme.import_1s.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import ru.calrerel.dbosme.import_1s.data.model.OneSDocument

/**
 * Item content of the docs list: renders one [OneSDocument] row.
 */
class DocsListItem(
    private val items: List<Any>,
    private val onInteract: (ImportOneSViewModel.Interaction) -> Unit,
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(
        itemScope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        // Fill in the change flags of the scope and the index, then skip when nothing changed
        var dirty = changed
        if ((changed and 0x0e) == 0) dirty = dirty or if (composer.changed(itemScope)) 4 else 2
        if ((changed and 0x70) == 0) dirty = dirty or if (composer.changed(index)) 32 else 16
        // Example: changed = 0x80 with scope and index unchanged gives dirty 0x80|2|16 = 0x92, so
        // the row is skipped while the composer is skipping; a changed scope or index sets 4 or 32
        // instead, the masked value no longer equals 0x92 and the row renders.
        if ((dirty and 0x2db) != 0x92 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(-632812321, dirty, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:148)")
            }
            // Every entry of items must be a OneSDocument; any other type makes this cast throw
            // ClassCastException.
            val item = items[index] as OneSDocument
            DocRow(item, onInteract, composer, 8)
            if (isTraceInProgress()) traceEventEnd()
        } else {
            composer.skipToGroupEnd()
        }
    }
}
