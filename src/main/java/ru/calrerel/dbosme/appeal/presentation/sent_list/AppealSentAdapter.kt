/*
 * Shows sent appeals in a RecyclerView, one row per AppealSentItemModel. The fragment replaces the
 * whole list through updateItems, which diffs the old rows against the new ones so only changed
 * rows are redrawn. Each row's count text and attachment icon are hidden together when the model
 * says there are no documents.
 */
package ru.calrerel.dbosme.appeal.presentation.sent_list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import ru.calrerel.dbosme.appeal.databinding.ItemAppealSentBinding

class AppealSentAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = ArrayList<AppealSentItemModel>()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemAppealSentBinding.inflate(inflater, parent, false)
        return AppealSentViewHolder(binding.root)
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates AppealSentViewHolder instances.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as AppealSentViewHolder).bind(items[position])
    }

    fun updateItems(list: List<AppealSentItemModel>) {
        // The diff is calculated while items still holds the old rows; clearing first would
        // compare the new list against an empty one and redraw everything.
        val diff = DiffUtil.calculateDiff(
            DiffCallbackAppealSent(items, list)
        )
        items.clear()
        items.trimToSize()
        items.addAll(list)
        diff.dispatchUpdatesTo(this)
    }

    inner class AppealSentViewHolder(view: View) : RecyclerView
    .ViewHolder(view) {

        // onCreateViewHolder passes only binding.root, so the views are looked up again here from
        // that root.
        private var binding: ItemAppealSentBinding = ItemAppealSentBinding.bind(view)

        fun bind(model: AppealSentItemModel) {
            // Only the exact text "0" hides the count and icon; "" or "00" would still show them.
            val attachCountVisibility = if (model.documentsCount == "0") View.GONE else View.VISIBLE
            binding.apply {
                dateTime.text = model.dateLetter
                title.text = model.title
                count.text = model.documentsCount
                count.visibility = attachCountVisibility
                description.text = model.description
                iconAttach.visibility = attachCountVisibility
            }
        }
    }
}
