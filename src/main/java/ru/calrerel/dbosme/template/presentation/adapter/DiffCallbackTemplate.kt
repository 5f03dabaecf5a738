package ru.calrerel.dbosme.template.presentation.adapter

import androidx.recyclerview.widget.DiffUtil
import ru.calrerel.dbosme.template.presentation.TemplateItem

/**
 * Rows are the same template when their ids match; their contents are the same when all fields
 * match.
 */
class DiffCallbackTemplate(
    private val oldList: List<TemplateItem>,
    private val newList: List<TemplateItem>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition].id == newList[newItemPosition].id

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition] == newList[newItemPosition]
}
