/*
 * Shows a RecyclerView list that mixes section headers and bank file cards, each with its own view
 * binding. updateItems replaces the whole backing list and triggers a full rebind. getItemViewType
 * maps each element's class to a view type, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder passes the element to that holder. Card rows report their card id through
 * onClick, and each bound row gets a view tag marking it as a header, or as the middle or footer
 * of its group.
 */
package ru.calrerel.dbosme.bankfile.list.presentation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.calrerel.dbosme.bankfile.databinding.BankfileItemCardBinding
import ru.calrerel.dbosme.bankfile.databinding.BankfileItemCardHeaderBinding
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.framework.utils.BindingAdapterProvider
import ru.calrerel.dbosme.framework.utils.ImageUrlBinding
import ru.calrerel.dbosme.framework.utils.exhaustive

class BankFileListAdapter(
    val onClick: (String) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list shared by the inner holders, which index into it by adapter position, so it
     * must match what the RecyclerView was last notified of.
     */
    private val items: ArrayList<CardListElement> = arrayListOf()

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is CardElement -> TYPE_CARD
            is CardHeader -> TYPE_HEADER
        }.exhaustive
    }

    /**
     * The casts hold only because getItemViewType gives CardElement the card holder and CardHeader
     * the header holder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is BankFileCardViewHolder -> {
                val bankFileCard: CardElement = items[position] as CardElement
                holder.bind(bankFileCard)
            }
            is BankFileCardHeaderViewHolder -> {
                val bankFileCardHeader: CardHeader = items[position] as CardHeader
                holder.bind(bankFileCardHeader)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // Any view type other than TYPE_CARD gets the header holder.
        return if (viewType == TYPE_CARD) {
            val binding = BankfileItemCardBinding.inflate(inflater, parent, false)
            BankFileCardViewHolder(binding.root)
        } else {
            val binding = BankfileItemCardHeaderBinding.inflate(inflater, parent, false)
            BankFileCardHeaderViewHolder(binding.root)
        }
    }

    fun updateItems(newItems: List<CardListElement>) {
        items.clear()
        items.trimToSize()
        items.addAll(newItems)

        // A full refresh rebinds every row, so footer tags, which depend on the following item,
        // are recomputed.
        notifyDataSetChanged()
    }

    inner class BankFileCardViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val binding = BankfileItemCardBinding.bind(view)

        init {
            binding.root.setOnClickListener {
                val position = bindingAdapterPosition

                // The position is NO_POSITION while the item is being removed or the data awaits a
                // layout pass, and such clicks are dropped.
                if (position != RecyclerView.NO_POSITION) {
                    onClick.invoke((items[position] as CardElement).bankFileCardId)
                }
            }
        }

        fun bind(bankFileCard: CardElement) {
            binding.root.tag = if (isItemFooter()) TAG_FOOTER else TAG_MIDDLE

            with(BindingAdapterProvider) {
                binding.bankIcon.loadImage(
                    ImageUrlBinding.createImageUrl(
                        binding.bankIcon.context, R.drawable.ic_placeholder_round,
                        bankFileCard.imageId, true
                    )
                )
            }
            binding.documentNumber.text = bankFileCard.documentNumber
            binding.amount.text = bankFileCard.amount

            binding.payeeName.text = bankFileCard.payeeName

            // Holders are reused, so the field is made visible again when a date exists and set to
            // GONE when it is null, taking no space.
            if (bankFileCard.acceptDate != null) {
                with(binding.acceptDate) {
                    text = bankFileCard.acceptDate
                    visibility = View.VISIBLE
                }
            } else {
                binding.acceptDate.visibility = View.GONE
            }
        }

        /**
         * A card ends its group when it is last in the list or the next element has a different
         * class. For example, with Header, Card, Card, Header, Card, the cards at 2 and 4 are
         * footers and the card at 1 is a middle.
         */
        private fun isItemFooter() = when {
            bindingAdapterPosition == -1 -> false
            bindingAdapterPosition == items.size - 1 -> true
            items[bindingAdapterPosition]::class != items[bindingAdapterPosition + 1]::class -> true
            else -> false
        }
    }

    inner class BankFileCardHeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val binding = BankfileItemCardHeaderBinding.bind(view)

        fun bind(bankFileCardHeader: CardHeader) {
            binding.cardTitle.setText(bankFileCardHeader.title)
            binding.root.tag = TAG_HEADER
        }
    }

    companion object {
        private const val TYPE_CARD = 0
        private const val TYPE_HEADER = 1

        const val TAG_FOOTER = "tag.footer"
        const val TAG_MIDDLE = "tag.middle"
        const val TAG_HEADER = "tag.header"
    }
}
