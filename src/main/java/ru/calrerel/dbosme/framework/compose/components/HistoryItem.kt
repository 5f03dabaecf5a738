/*
 * Renders one payment row via PaymentItemView, binding the item-taking click callback into a
 * no-argument lambda for this item.
 */
package ru.calrerel.dbosme.framework.compose.components

import androidx.compose.runtime.Composable

@Composable
internal fun HistoryItem(
    item: PaymentListItem,
    lastInGroup: Boolean,
    onItemClick: (PaymentListItem) -> Unit
) {
    PaymentItemView(
        item,
        lastInGroup,
        { onItemClick.invoke(item) }
    )
}
