/*
 * Compares two month lists for DiffUtil by CalendarMonth equality alone, using it for both
 * identity and contents, so an equal month counts as the same item with unchanged contents and
 * isn't rebound.
 */
package ru.telvolin.design.adapter

import androidx.recyclerview.widget.DiffUtil
import ru.telvolin.design.model.CalendarMonth

internal class MonthsDiffCallback(
    private val oldList: List<CalendarMonth>,
    private val newList: List<CalendarMonth>,
) : DiffUtil.Callback() {
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition] == newList[newItemPosition]
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition] == newList[newItemPosition]
    }

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size
}
