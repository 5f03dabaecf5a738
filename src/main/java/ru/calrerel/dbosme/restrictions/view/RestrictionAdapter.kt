/*
 * Shows restrictions in a RecyclerView in one of two modes chosen by the RestrictionFlow. In the
 * original flow, position 0 is a header card with the typed, formatted account number and the
 * balance, and every later position shows list[position - 1]. In the special flow, each position
 * is a special card for list[position] with no header. getItemViewType picks the ItemType id,
 * onCreateViewHolder inflates the matching binding and holder, and onBindViewHolder dispatches on
 * the holder class.
 */
package ru.calrerel.dbosme.restrictions.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import ru.calrerel.dbosme.framework.utils.DigitsUtil
import ru.calrerel.dbosme.restrictions.api.model.RestrictionFlow
import ru.calrerel.dbosme.restrictions.databinding.CardHeaderRestrictionsBinding
import ru.calrerel.dbosme.restrictions.databinding.CardRestrictionsBinding
import ru.calrerel.dbosme.restrictions.databinding.CardSpecialRestrictionBinding
import ru.calrerel.dbosme.restrictions.model.ItemType
import ru.calrerel.dbosme.restrictions.model.Restriction

 class RestrictionAdapter(
    val list: List<Restriction>,
    private val restrictionFlow: RestrictionFlow
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The original flow adds one row for the header, so three restrictions give four rows, while
     * the special flow shows exactly the list size.
     */
    override fun getItemCount(): Int {
        return if (restrictionFlow is RestrictionFlow.SpecialRestriction) {
            list.size
        } else {
            list.size + 1
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (restrictionFlow) {
            is RestrictionFlow.SpecialRestriction -> ItemType.SPECIAL_ITEM.type
            is RestrictionFlow.OriginalRestriction -> if (position == 0) {
                ItemType.HEADER.type
            } else {
                ItemType.ITEM.type
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is RestrictionHeaderViewHolder -> {
                holder.bind()
            }
            is RestrictionViewHolder -> {
                // Shifts by one to skip the header row, so position 1 binds list[0].
                holder.bind(list[position - 1])
            }
            is RestrictionSpecialViewHolder -> {
                holder.bind(list[position])
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder {

        val layoutInflater = LayoutInflater.from(parent.context)

        // The binding is inflated only so its root view can be handed to a holder, which then
        // picks up that root's binding again with DataBindingUtil.bind.
        val binding: ViewDataBinding = when (type) {
            ItemType.SPECIAL_ITEM.type -> {
                CardSpecialRestrictionBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                )
            }
            ItemType.HEADER.type -> {
                CardHeaderRestrictionsBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                )
            }
            else -> {
                // Any type other than special or header, in practice ITEM, gets the plain
                // restriction card.
                CardRestrictionsBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                )
            }
        }

        return when (type) {
            ItemType.HEADER.type -> RestrictionHeaderViewHolder(binding.root)
            ItemType.SPECIAL_ITEM.type -> RestrictionSpecialViewHolder(binding.root)
            else -> RestrictionViewHolder(binding.root)
        }
    }

    inner class RestrictionHeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        /**
         * Each holder keeps the binding that DataBindingUtil.bind returns for its already inflated
         * root and updates it only through nullable calls.
         */
        private var binding: CardHeaderRestrictionsBinding? = null

        init {
            binding = DataBindingUtil.bind(view)
        }

        fun bind() {

            // The cast holds because header rows are produced only in the original flow, and after
            // it restrictionFlow is smart-cast, so accountNumber needs no second cast. The shown
            // text is the type title, a space, and the account number as formatted by DigitsUtil.
            val accountWithType = (restrictionFlow as RestrictionFlow.OriginalRestriction)
                    .typeTitle + " " +
                    DigitsUtil.formatAccountNumber(restrictionFlow.accountNumber)

            binding?.account = accountWithType
            binding?.amount = (restrictionFlow as RestrictionFlow.OriginalRestriction)
                .accountBalance
        }
    }

    inner class RestrictionViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private var binding: CardRestrictionsBinding? = null

        init {
            binding = DataBindingUtil.bind(view)
        }

        fun bind(restriction: Restriction) {
            binding?.restriction = restriction
        }
    }

    inner class RestrictionSpecialViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        /**
         * This holder takes its binding inline rather than in an init block, using the same
         * DataBindingUtil.bind lookup as the other holders.
         */
        private val binding: CardSpecialRestrictionBinding? =
            DataBindingUtil.bind(view)

        fun bind(restriction: Restriction) {
            binding?.restriction = restriction
        }
    }
}
