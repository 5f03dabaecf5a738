package ru.calrerel.dbosme.appeal.presentation.sent_list

import androidx.recyclerview.widget.DiffUtil

/** Rows are the same letter when their message ids match. */
class DiffCallbackAppealSent(
    private val oldList: List<AppealSentItemModel>,
    private val newList: List<AppealSentItemModel>,
) : DiffUtil.Callback() {
    override fun getOldListSize() = oldList.size
    override fun getNewListSize() = newList.size
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldList[oldItemPosition].messageId == newList[newItemPosition].messageId
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldList[oldItemPosition] == newList[newItemPosition]
}
