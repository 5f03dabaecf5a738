/*
 * Renders one requisites row inside a lazy list, drawing the item at the given index as a
 * FieldCell with its localized title and its value.
 */
package ru.calrerel.dbosme.requisites.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.calrerel.dbosme.framework.compose.components.FieldCell
import ru.calrerel.dbosme.requisites.viewmodel.RequisitesItem

internal class RequisitesContentItemContent(
    private val items: List<RequisitesItem>
) {
    @Composable
    fun Content(lazyItemScope: LazyItemScope, index: Int) {
        with(lazyItemScope) {
            // The index must be within the list captured at construction, so that list has to
            // match the item count given to the lazy list.
            val item = items[index]
            FieldCell(stringResource(item.title), item.value)
        }
    }
}
