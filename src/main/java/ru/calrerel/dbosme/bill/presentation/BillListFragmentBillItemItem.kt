/*
 * Renders one bill entity as a list row by delegating to the bill item view.
 */
package ru.calrerel.dbosme.bill.presentation

import androidx.compose.runtime.Composable
import ru.calrerel.dbosme.bill.api.domain.model.BillEntity

@Composable
internal fun BillListFragment.BillItemItem(item: BillEntity) {
    BillItemView(item)
}
