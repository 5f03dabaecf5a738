/*
 * Shows selectable items in a RecyclerView, choosing each row's layout and view holder from the
 * item's type and sending clicks to one string callback. Account, INN dictionary and bank code
 * types each get their own holder. Every other type uses the priority holder, which is the only
 * one given the text format. The list is replaced as a whole through update.
 */
package ru.calrerel.dbosme.select.presentation.base_select

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.calrerel.dbosme.framework.utils.TextFormatType
import ru.calrerel.dbosme.select.api.domain.Selectable
import ru.calrerel.dbosme.select.api.domain.SelectableType
import ru.calrerel.dbosme.select.databinding.ItemAccountSelectableBinding
import ru.calrerel.dbosme.select.databinding.ItemInnSelectableBinding
import ru.calrerel.dbosme.select.databinding.ItemSelectableBinding

class SelectAdapter(
    private val selectItem: (String) -> Unit,
    private val textFormatType: TextFormatType?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var list: List<Selectable> = listOf()

    override fun getItemCount(): Int = list.size

    /**
     * The item's type code doubles as the view type, so onCreateViewHolder can pick layout and
     * holder from it alone.
     */
    override fun getItemViewType(position: Int): Int = list[position].type.type

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Account rows get the whole list and report a click as the position index in text, such
        // as "2", instead of an item-derived string.
        when (holder) {
            is SelectableAccountViewHolder      -> holder.bind(list) { selectItem(position.toString()) }
            is SelectablePriorityViewHolder     -> holder.bind(list[position], selectItem)
            is BankSelectablePriorityViewHolder -> holder.bind(list[position], selectItem)
            is InnSelectableViewHolder          -> holder.bind(list[position], selectItem)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // The layout and the holder are chosen by separate checks that must stay in step. Bank
        // codes get the generic layout but their own holder.
        val binding =
            if (viewType == SelectableType.ACCOUNT.type) ItemAccountSelectableBinding.inflate(
                layoutInflater, parent, false
            )
            else if (viewType == SelectableType.DICTIONARY_INN.type || viewType == SelectableType.DICTIONARY_INN_BILL.type) ItemInnSelectableBinding.inflate(
                layoutInflater, parent, false
            )
            else ItemSelectableBinding.inflate(
                layoutInflater, parent, false
            )
        return if (viewType == SelectableType.ACCOUNT.type) SelectableAccountViewHolder(binding.root)
        else if (viewType == SelectableType.DICTIONARY_BANK_CODE.type) BankSelectablePriorityViewHolder(binding.root)
        else if (viewType == SelectableType.DICTIONARY_INN.type || viewType == SelectableType.DICTIONARY_INN_BILL.type) InnSelectableViewHolder(binding.root)
        else SelectablePriorityViewHolder(binding.root, textFormatType)
    }

    fun update(list: List<Selectable>) {
        this.list = list
        // Rebinds every row, since no per-item change is computed.
        notifyDataSetChanged()
    }
}
