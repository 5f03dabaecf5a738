package ru.calrerel.dbosme.framework.pagination

import androidx.recyclerview.widget.DiffUtil

/**
 * Коллбек для использования в PaginationAdapter,
 * вызывается при изменении списка и определяет изменения
 * для более плавного отображения
 */
class DiffPaginationCallback(
    private val oldList: List<ItemElement>,
    private val newList: List<ItemElement>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition].isItemTheSame(newList[newItemPosition])

    /**
     * Relies on equals, so data classes match field by field, while classes without equals, such
     * as ItemError, match only the same instance.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition] == newList[newItemPosition]
}
