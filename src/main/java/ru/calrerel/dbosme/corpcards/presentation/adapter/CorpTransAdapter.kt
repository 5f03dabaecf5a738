/*
 * Shows a paginated list of transaction rows with sticky date headers, using the list inherited
 * from PaginationAdapter. Rows of type ITEM are created and bound here, and every other view type
 * goes to the base adapter. The header methods read StickyHeaderModel entries in list: isHeader
 * decides where a section starts, getTitleHeader gives its date, and bindHeaderData fills the
 * header with the date, divider visibility and totals. removeAll empties list and refreshes the
 * view.
 */
package ru.calrerel.dbosme.corpcards.presentation.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import ru.calrerel.dbosme.corpcards.databinding.ItemTransactionBinding
import ru.calrerel.dbosme.corpcards.presentation.model.TransactionElement
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.framework.databinding.ItemHeaderBinding
import ru.calrerel.dbosme.framework.list_header.StickyHeaderInterface
import ru.calrerel.dbosme.framework.list_header.StickyHeaderModel
import ru.calrerel.dbosme.framework.pagination.ItemType
import ru.calrerel.dbosme.framework.pagination.PaginationAdapter

/**
 * Adapter for Corp cards Pagination lists.
 * Implemented [StickyHeaderInterface] and fill sticky and normal sticky headers.
 */
class CorpTransAdapter(
    private val itemClick: (TransactionElement) -> Unit,
    retryPageLoad: (() -> Unit)? = null
) : PaginationAdapter<TransactionElement>(retryPageLoad),
    StickyHeaderInterface {

    /**
     * When this is true, the div2 divider is hidden in every bound header, not only the first.
     */
    var hideTopHeaderDividers = false

    override fun bindHeaderData(header: ItemHeaderBinding, headerPosition: Int, isFirst: Boolean) {
        // Verify the headerPosition
        if (headerPosition == -1) {
            return
        }

        // A position past the end of the list has no header
        if (headerPosition == list.size) {
            return
        }

        (list[headerPosition] as? StickyHeaderModel)?.let { headerItem ->
            header.date.text = headerItem.date

            // isInvisible hides div2 but keeps its space, so the header height does not change
            // between the first and later headers.
            header.div2.isInvisible = isFirst || hideTopHeaderDividers

            // Totals appear only when both sums are non-null: the arrival sum, then five spaces
            // and the spending sum. For example, "+100" and "-50" give "+100     -50".
            header.arrival.text = if (headerItem.totalSpendingSum != null && headerItem.totalArrivalSum != null) {
                 "${headerItem.totalArrivalSum}${if (headerItem.totalSpendingSum.equals("")) "" else "     "}${headerItem.totalSpendingSum}"
            } else {
                ""
            }
        }
    }

    /**
     * Every header uses the same framework layout, whatever its position.
     */
    override fun getHeaderLayout(headerPosition: Int): Int {
        return R.layout.item_header
    }

    override fun getTitleHeader(position: Int): String? {
        // Verify the position
        if (position < 0) {
            return null
        }

        // A position past the end of the list has no header
        if (position == list.size) {
            return null
        }

        (list[position] as? StickyHeaderModel)?.let { headerItem ->
            return headerItem.date
        }
        // Positions that hold something other than a StickyHeaderModel have no title.
        return null
    }

    /**
     * Position 0 is a header for any StickyHeaderModel, and other positions only where
     * hasSection() reports a new section. Entries that are not header models are never headers.
     */
    override fun isHeader(position: Int): Boolean {
        // Get the item view type. Verify if it is a section.
        (list[position] as? StickyHeaderModel)?.let { item ->
            return position == 0 || item.hasSection()
        }
        return false
    }

    /**
     * The binding is taken from the view that onCreateViewHolder inflates, so bind does nothing if
     * the view carries no binding.
     */
    inner class TransactionViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private var binding: ItemTransactionBinding? = null

        init {
            itemView.setOnClickListener {
                // The position is read at click time so the click maps to the row's current index,
                // and NO_POSITION is ignored.
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    itemClick.invoke(list[position] as TransactionElement)
                }
            }
            binding = DataBindingUtil.getBinding(view)
        }

        fun bind(item: TransactionElement) {
            binding?.transaction = item
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = list[position]
        // ITEM rows are bound here with the transaction; any other type is left to the base
        // adapter.
        when (item.type) {
            ItemType.ITEM -> {
                (holder as TransactionViewHolder).bind(item as TransactionElement)
            }
            else -> super.onBindViewHolder(holder, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Only ITEM view types get a TransactionViewHolder, which keeps the holder cast in
        // onBindViewHolder valid.
        return if (viewType == ItemType.ITEM.type) {
            val binding = ItemTransactionBinding.inflate(inflater, parent, false)
            TransactionViewHolder(binding.root)
        } else {
            super.onCreateViewHolder(parent, viewType)
        }
    }

    fun removeAll() {
        // Clearing list gives the RecyclerView no per-item change, so a full refresh is needed.
        list.clear()
        this.notifyDataSetChanged()
    }
}
