/*
 * Shows appeal types as tappable cards in a RecyclerView and hands the tapped item to the onClick
 * callback. updateItems swaps the whole backing list and redraws every row. Each holder fills in
 * the title and description from the binding made over its inflated root view. A tap reads the
 * item at the holder's current adapter position, so the callback always gets the item the row
 * shows now.
 */
package ru.calrerel.dbosme.appeal.presentation.new_list

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.calrerel.dbosme.appeal.api.data.AppealTypeResponse
import ru.calrerel.dbosme.appeal.databinding.ItemAppealCardBinding

class AppealNewAdapter(val onClick: (AppealTypeResponse) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = ArrayList<AppealTypeResponse>()

    @SuppressLint("NotifyDataSetChanged")
    fun updateItems(list: List<AppealTypeResponse>) {
        // The list is cleared before adding, so old and new items never mix. A full
        // notifyDataSetChanged is needed because no diff is computed.
        items.clear()
        items.trimToSize()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return AppealTypeViewHolder(ItemAppealCardBinding.inflate(inflater, parent, false).root)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as AppealTypeViewHolder).bind(items[position])
    }

    inner class AppealTypeViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {

        private val binding = ItemAppealCardBinding.bind(view)

        init {
            itemView.setOnClickListener {
                // A row that is being removed or rebound can report NO_POSITION. Reading items at
                // that index would fail, so such taps are dropped.
                if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    onClick(items[bindingAdapterPosition])
                }
            }
        }

        fun bind(response: AppealTypeResponse) {
            with(binding) {
                title.text = response.title
                description.text = response.description
            }
        }
    }
}
