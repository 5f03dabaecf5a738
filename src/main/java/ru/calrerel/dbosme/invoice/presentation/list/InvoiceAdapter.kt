/*
 * Shows invoice rows and open-account placeholders in one RecyclerView. updateList replaces the
 * backing list and redraws everything. getItemViewType turns each element's type into a view type,
 * onCreateViewHolder picks the holder from it, and onBindViewHolder casts the holder using that
 * same type. Clicks reach the caller through the constructor lambdas.
 */
package ru.calrerel.dbosme.invoice.presentation.list

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import ru.calrerel.dbosme.framework.databinding.PartOpenAccountBinding
import ru.calrerel.dbosme.framework.list_header.NoOpenAccountsViewHolder
import ru.calrerel.dbosme.framework.list_header.ViewCallingPlace
import ru.calrerel.dbosme.framework.pagination.ItemElement
import ru.calrerel.dbosme.framework.pagination.ItemType
import ru.calrerel.dbosme.framework.utils.BindingAdapterProvider
import ru.calrerel.dbosme.invoice.databinding.ItemInvoiceBinding

class InvoiceAdapter(
    private val detailsClick: (Int) -> Unit,
    private val rejectedShow: () -> Unit,
    private val openAccountClick: (()->Unit)? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Only updateList changes this list, so the positions the holders use index into it.
     */
    private val list = arrayListOf<ItemElement>()

    override fun getItemCount() = list.size

    override fun getItemViewType(position: Int) = list[position].type.type

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = list[position]
        when (item.type) {
            ItemType.ITEM -> (holder as InvoiceViewHolder).bind(item as InvoiceItemViewState)
            ItemType.ITEM_NO_OPEN_ACCOUNTS -> (holder as NoOpenAccountsViewHolder)
                .bind(ViewCallingPlace.INVOICE)
            else -> {}
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // Every view type except ITEM inflates the open-account layout, but onBindViewHolder binds
        // that layout only for ITEM_NO_OPEN_ACCOUNTS.
        return if (viewType == ItemType.ITEM.type) {
            val binding =
                ItemInvoiceBinding.inflate(inflater, parent, false)
            InvoiceViewHolder(binding.root)
        } else {
            val binding =
                PartOpenAccountBinding.inflate(inflater, parent, false)
            NoOpenAccountsViewHolder(binding.root, openAccountClick)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateList(list: List<ItemElement>) {
        this.list.clear()
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    inner class InvoiceViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private var binding = ItemInvoiceBinding.bind(view)

        init {
            // The listener is set once per holder and reads bindingAdapterPosition at click time,
            // so it reports the row currently bound. During a pending update that value can be
            // RecyclerView.NO_POSITION (-1).
            binding.btnDetails.setOnClickListener { detailsClick(bindingAdapterPosition) }
            binding.btnRejected.setOnClickListener { rejectedShow() }
        }

        fun bind(invoice: InvoiceItemViewState) {
            binding.run {
                invoiceDescription.text = invoice.description
                originSum.text = invoice.originSum
                originSum.isVisible = invoice.originSumVisible
                currentSum.text = invoice.currentSum
                headerLayout.setBackgroundColor(invoice.statusColor)
                dataInvoice.text = invoice.date
                // Date and deadline show together, and the status text shows only when they are
                // hidden.
                dataInvoice.isVisible = invoice.deadlineVisible
                statusInvoice.text = invoice.statusText
                statusInvoice.isVisible = !invoice.deadlineVisible
                deadline.text = invoice.deadline
                deadline.isVisible = invoice.deadlineVisible
                btnRejected.isVisible = invoice.rejectBtnVisible
                with(BindingAdapterProvider) { icon.loadImage(invoice.iconId) }
                typeName.text = invoice.typeName
                provider.text = invoice.provider
                btnDetails.isVisible = invoice.detailsBtsVisible
            }
        }
    }
}
