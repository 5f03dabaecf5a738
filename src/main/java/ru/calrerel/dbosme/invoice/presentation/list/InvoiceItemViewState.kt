/*
 * The display-ready text, colour and visibility flags for one invoice row in a paged list, marked
 * with ItemType.ITEM.
 */
package ru.calrerel.dbosme.invoice.presentation.list

import ru.calrerel.dbosme.framework.pagination.ItemElement
import ru.calrerel.dbosme.framework.pagination.ItemType
import ru.calrerel.dbosme.framework.pagination.areEqual
import ru.calrerel.dbosme.framework.utils.ImageUrlBinding

data class InvoiceItemViewState(
    val iconId: ImageUrlBinding,
    val provider: String,
    val date: String,
    val typeName: String,
    val description: String,
    val deadline: String?,
    val currentSum: String,
    val originSum: String? = null,
    val originSumVisible: Boolean = true,
    val deadlineVisible: Boolean,
    val statusColor: Int,
    val statusText: String?,
    val rejectBtnVisible: Boolean,
    val detailsBtsVisible: Boolean,
    val hasBottomPadding: Boolean
) : ItemElement {
    override val type: ItemType
        get() = ItemType.ITEM

    /**
     * Decides whether two elements are the same row by delegating to the imported areEqual helper
     * rather than comparing any single field here.
     */
    override fun isItemTheSame(element: ItemElement): Boolean {
        return areEqual(element)
    }
}
