/*
 * Renders a bill group's date header by delegating to the date group view.
 */
package ru.calrerel.dbosme.bill.presentation

import androidx.compose.runtime.Composable
import ru.calrerel.dbosme.bill.api.domain.model.BillGroup

@Composable
internal fun BillListFragment.BillDateGroupItem(group: BillGroup) {
    BillDateGroupView(group)
}
