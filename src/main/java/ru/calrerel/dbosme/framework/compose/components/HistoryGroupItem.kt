/*
 * Renders one payment group by handing the group, its index and the list's scroll state straight
 * to PaymentGroupView.
 */
package ru.calrerel.dbosme.framework.compose.components

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable

@Composable
internal fun HistoryGroupItem(
    itemsGroup: PaymentsGroup,
    indexGroup: Int,
    listState: LazyListState
) {
    PaymentGroupView(
        itemsGroup,
        indexGroup,
        listState
    )
}
