/*
 * Feeds a paginated RecyclerView list of operations, news cards and a no-open-accounts
 * placeholder, with sticky date headers drawn from the same list. onCreateViewHolder picks a
 * holder by the integer view type, and onBindViewHolder dispatches on each element's ItemType; any
 * other type goes to PaginationAdapter. The sticky-header methods read StickyHeaderModel fields
 * from the shared list by position. Click handlers look up the element by the holder's current
 * adapter position when the click happens.
 */
package ru.calrerel.dbosme.accounts.view

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import ru.calrerel.dbosme.accounts.data.NewsElement
import ru.calrerel.dbosme.accounts.data.OperationElement
import ru.calrerel.dbosme.accounts.databinding.ItemNewsBinding
import ru.calrerel.dbosme.accounts.databinding.ItemOperationBinding
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.framework.databinding.ItemHeaderBinding
import ru.calrerel.dbosme.framework.databinding.PartOpenAccountBinding
import ru.calrerel.dbosme.framework.list_header.NoOpenAccountsViewHolder
import ru.calrerel.dbosme.framework.list_header.StickyHeaderInterface
import ru.calrerel.dbosme.framework.list_header.StickyHeaderModel
import ru.calrerel.dbosme.framework.list_header.ViewCallingPlace
import ru.calrerel.dbosme.framework.pagination.ItemElement
import ru.calrerel.dbosme.framework.pagination.ItemType
import ru.calrerel.dbosme.framework.pagination.PaginationAdapter
import ru.calrerel.dbosme.framework.utils.BindingAdapterProvider

/**
 * Every callback is optional, except that newsDetailsClick must be set whenever the list can hold
 * news items, since creating a news holder asserts it non-null.
 */
open class OperationAdapter(
    private val itemClick: ((OperationElement) -> Unit)? = null,
    private val itemCheckClick: ((operationDocumentId: String) -> Unit)? = null,
    private val newsDetailsClick: ((url: String?, title: String?) -> Unit)? = null,
    retryPageLoad: (() -> Unit)? = null,
    private val openAccountClick: (() -> Unit)? = null,
    private val checkEnabled: Boolean = true
) :
    PaginationAdapter<OperationElement>(retryPageLoad), StickyHeaderInterface {
    /**
     * When true, bindHeaderData hides the header's div2 divider, as it does for right-to-left
     * layouts.
     */
    var hideTopHeaderDividers = false

    inner class OperationViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private var binding: ItemOperationBinding = ItemOperationBinding.bind(view)
        /**
         * Layout defaults are captured once per holder so that bind can restore them after the
         * holder showed a transit-income row.
         */
        private val defaultErrorColors = binding.opetionErrorMsg.textColors
        /**
         * TextView reports -1 when no line limit is set, which maps here to Int.MAX_VALUE so that
         * restoring it means no limit.
         */
        private val defaultErrorMaxLines = binding.opetionErrorMsg.maxLines.takeIf { it >= 0 } ?: Int.MAX_VALUE
        private val defaultErrorEllipsize = binding.opetionErrorMsg.ellipsize

        init {
            // Listeners are attached once per holder, and the checkable area only gets one when
            // checking is enabled.
            if (checkEnabled) {
                binding.checkableArea.setOnClickListener {
                    // A negative position means the holder is detached or being laid out, so the
                    // click is dropped.
                    if (bindingAdapterPosition < 0) {
                        return@setOnClickListener
                    }
                    // This flips the checkbox on screen only; the element's isSelected is not
                    // changed here, and the next bind syncs the box back to isSelected.
                    binding.checkItem.performClick()
                    (list[bindingAdapterPosition] as OperationElement).let {
                        itemCheckClick?.invoke(it.documentId)
                    }
                }
            }
            itemView.setOnClickListener {
                if (bindingAdapterPosition < 0) {
                    return@setOnClickListener
                }
                itemClick?.invoke(list[bindingAdapterPosition] as OperationElement)
            }
        }

        fun bind(element: OperationElement) = with(binding) {
            operationNumberOrStatus.text = element.numberOrStatus
            operationNumberOrStatus.setTextColor(
                ContextCompat.getColor(
                    root.context,
                    element.statusColor
                )
            )
            operationSubtitle.text = element.subtitle
            opetionErrorMsg.text = element.errorMsg
            opetionErrorMsg.visibility =
                if (element.errorMsg != null) VISIBLE else GONE

            // A transit-income row shows this line even when errorMsg is null, in gray, with at
            // most two lines ellipsized at the end; other rows get the captured defaults back,
            // because a recycled holder may still carry the transit styling.
            if (element.isTransitAndIncome) {
                opetionErrorMsg.visibility = VISIBLE
                opetionErrorMsg.setTextColor(
                    ContextCompat.getColor(
                        root.context,
                        R.color.color_gray6
                    )
                )
                opetionErrorMsg.maxLines = 2
                opetionErrorMsg.ellipsize = TextUtils.TruncateAt.END
            } else {
                opetionErrorMsg.setTextColor(defaultErrorColors)
                opetionErrorMsg.maxLines = defaultErrorMaxLines
                opetionErrorMsg.ellipsize = defaultErrorEllipsize
            }
            opetionTitle.text = element.title

            // Selectable rows swap the logo for the checkable area.
            logo.visibility = if (element.isSelectable) GONE else VISIBLE
            with(BindingAdapterProvider) { logo.loadImage(element.iconLink) }

            checkableArea.visibility = if (element.isSelectable) VISIBLE else GONE
            // The box is assigned only on a mismatch, so a box that already matches is left
            // untouched.
            if (checkItem.isChecked != element.isSelected) {
                checkItem.isChecked = element.isSelected
            }
            // With checking disabled, a selectable row still shows its checkbox, but the box is
            // disabled.
            checkItem.isEnabled = checkEnabled

            this.sum.setText(element.sum)
            this.sum.styleMain(element.styleMain)
            this.sum.styleSecondary(element.styleSecondary)
        }
    }

    /**
     * Returns the date of the element at this position when it is a StickyHeaderModel; a negative
     * position, the position equal to list.size, or any other element type gives null.
     */
    override fun getTitleHeader(itemPosition: Int): String? {
        if (itemPosition < 0) {
            return null
        }
        return if (itemPosition == list.size) {
            null
        } else {
            (list[itemPosition] as? StickyHeaderModel)?.date
        }
    }

    /**
     * Fills the floating header from the element at headerPosition; -1 and list.size are skipped
     * and leave the header as it was.
     */
    override fun bindHeaderData(header: ItemHeaderBinding, headerPosition: Int, isRtl: Boolean) {
        if (headerPosition == -1) {
            return
        }
        if (headerPosition == list.size) {
            return
        }
        (list[headerPosition] as? StickyHeaderModel)?.let { sticky ->
            header.date.text = sticky.date
            header.div2.visibility = if (isRtl || hideTopHeaderDividers) INVISIBLE else VISIBLE
            // If both totals are present, the arrival total comes first and the spending total
            // follows after five spaces; for example "+100" and "-50" give "+100     -50". An
            // empty spending total drops the spaces, and a null total clears the text.
            header.arrival.text = if (sticky.totalSpendingSum != null && sticky.totalArrivalSum != null) {
                sticky.totalArrivalSum + (if (!sticky.totalSpendingSum.equals("")) "     " else "") + sticky.totalSpendingSum
            } else {
                ""
            }
        }
    }

    override fun getHeaderLayout(headerPosition: Int): Int {
        return R.layout.item_header
    }

    /**
     * Only StickyHeaderModel elements can start a section; position 0 always does, so the first
     * group gets a header, and later ones do only when hasSection() is true.
     */
    override fun isHeader(itemPosition: Int): Boolean {
        return if ((list[itemPosition] as? StickyHeaderModel) == null) {
            false
        } else if (itemPosition == 0) {
            true
        } else {
            (list[itemPosition] as? StickyHeaderModel)!!.hasSection()
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when ((list[position] as ItemElement).type) {
            ItemType.ITEM -> {
                val vh = holder as OperationViewHolder
                vh.bind(list[position] as OperationElement)
            }
            ItemType.ITEM_NEWS -> {
                val vh = holder as NewsViewHolder
                vh.bind(list[position] as NewsElement)
            }
            ItemType.ITEM_NO_OPEN_ACCOUNTS -> {
                (holder as NoOpenAccountsViewHolder).bind(ViewCallingPlace.DOCUMENTS)
            }
            else -> super.onBindViewHolder(holder, position)
        }
    }

    /**
     * The ItemType .type values match what getItemViewType reports, so each view type gets its own
     * binding and holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = with(parent) {
        val inflater = LayoutInflater.from(parent.context)
        when (viewType) {
            ItemType.ITEM.type -> ItemOperationBinding.inflate(inflater, parent, false).root.run {
                OperationViewHolder(this)
            }
            ItemType.ITEM_NEWS.type -> ItemNewsBinding.inflate(inflater, parent, false).root.run {
                NewsViewHolder(this, newsDetailsClick!!)
            }
            ItemType.ITEM_NO_OPEN_ACCOUNTS.type -> PartOpenAccountBinding.inflate(
                inflater,
                parent,
                false
            ).root.run {
                // The open-account callback may be null here, unlike the news callback.
                NoOpenAccountsViewHolder(this, openAccountClick)
            }

            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    /**
     * Drops every element and redraws the whole list, since there are no per-item change events to
     * send after a full clear.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun removeAll() {
        list.clear()
        notifyDataSetChanged()
    }

}
