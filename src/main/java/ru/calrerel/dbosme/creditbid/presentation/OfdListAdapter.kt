/*
 * Shows OfdEntity items as checkboxes in a RecyclerView and reports every check change to
 * itemClick with the position, the new state and whether the row is the last one. The list and one
 * adapter-wide enabled flag are replaced whole by updateItems and updateItemsEnabledState, and
 * each call redraws every row. The adapter never writes isSelected back to the entities. A rebound
 * row takes its state from item.isSelected, so the caller must pass updated items to keep checks.
 */
package ru.calrerel.dbosme.creditbid.presentation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.calrerel.dbosme.creditbid.databinding.ItemWithCheckboxBinding
import ru.calrerel.dbosme.creditbid.model.OfdEntity

class OfdListAdapter(
    private var list: List<OfdEntity>,
    private var areItemsEnabled: Boolean,
    private val itemClick: (index: Int, isSelected: Boolean, isFinalItem: Boolean) -> Unit
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = list.size

    /**
     * Every holder is created in onCreateViewHolder and there is one view type, so the cast holds.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as CheckboxViewHolder).bind(list[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = ItemWithCheckboxBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CheckboxViewHolder(view.root)
    }

    fun updateItems(newItems: List<OfdEntity>) {
        list = newItems
        notifyDataSetChanged()
    }

    fun updateItemsEnabledState(newItemsState: Boolean) {
        areItemsEnabled = newItemsState
        notifyDataSetChanged()
    }

    inner class CheckboxViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val binding = ItemWithCheckboxBinding.bind(view)

        init {
            // This listener also fires when isChecked is set from code. bindingAdapterPosition can
            // be NO_POSITION while the list changes; such a change is not reported.
            binding.checkBox.setOnCheckedChangeListener { _, isSelected ->
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    // isFinalItem is true only for the last position, e.g. position 4 in a 5-item
                    // list.
                    itemClick.invoke(
                        position,
                        isSelected,
                        position == list.size-1
                    )
                }
            }
        }

        /**
         * The enabled state comes from the adapter-wide flag, not from the item.
         */
        fun bind(item: OfdEntity) {
            binding.checkBox.apply {
                text = item.name
                // Assigning only on a real difference keeps a plain rebind from firing the
                // listener; a changed value still fires it and reaches itemClick.
                if(isChecked != item.isSelected) isChecked = item.isSelected
                isEnabled = areItemsEnabled
            }
        }
    }
}
