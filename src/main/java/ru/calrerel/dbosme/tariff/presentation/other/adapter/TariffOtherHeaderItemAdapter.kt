/*
 * Builds header rows for a RecyclerView list that uses the shared BaseItemAdapter scheme. The
 * adapter claims TariffOtherHeaderItem instances, inflates item_tariff_other_header and supplies a
 * DiffUtil callback keyed on name. Its inner view holder fills in the name and the two sums. It
 * also tags the root view with one of two constants, chosen by passing the holder's current
 * adapter position to the isItemHeaderOnly callback.
 */
package ru.calrerel.dbosme.tariff.presentation.other.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import ru.calrerel.dbosme.framework.base.adapter.BaseItemAdapter
import ru.calrerel.dbosme.framework.base.adapter.BaseViewHolder
import ru.calrerel.dbosme.framework.base.adapter.Item
import ru.calrerel.dbosme.tariff.R
import ru.calrerel.dbosme.tariff.databinding.ItemTariffOtherHeaderBinding
import ru.calrerel.dbosme.tariff.presentation.other.model.TariffOtherHeaderItem

class TariffOtherHeaderItemAdapter(
    val isItemHeaderOnly: (Int) -> Boolean
) : BaseItemAdapter<ItemTariffOtherHeaderBinding, TariffOtherHeaderItem> {

    companion object {
        const val TAG_HEADER = "tag.header"
        const val TAG_HEADER_ONLY = "tag.header.only"
    }

    override fun getLayoutId(): Int = R.layout.item_tariff_other_header

    override fun isInstanceOf(item: Item) = item is TariffOtherHeaderItem

    override fun getViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup) =
        TariffOtherHeaderViewHolder(ItemTariffOtherHeaderBinding.inflate(layoutInflater, parent, false))

    override fun getDiffUtil() = object : DiffUtil.ItemCallback<TariffOtherHeaderItem>() {

        // Two headers with the same name count as the same row, so a changed sum rebinds that row
        // in place instead of replacing it.
        override fun areItemsTheSame(oldItem: TariffOtherHeaderItem, newItem: TariffOtherHeaderItem) =
            oldItem.name == newItem.name

        override fun areContentsTheSame(oldItem: TariffOtherHeaderItem, newItem: TariffOtherHeaderItem) =
            oldItem == newItem
    }

    inner class TariffOtherHeaderViewHolder(binding: ItemTariffOtherHeaderBinding) :
        BaseViewHolder<ItemTariffOtherHeaderBinding, TariffOtherHeaderItem>(binding) {

        override fun onBind(item: TariffOtherHeaderItem) {
            with(binding) {
                // The tag is reassigned on every bind because holders are recycled, and a holder
                // reused at another position would otherwise keep its earlier tag.
                root.tag = if (isItemHeaderOnly(bindingAdapterPosition)) TAG_HEADER_ONLY else TAG_HEADER
                name.text = item.name
                sumMonth.text = item.sumMonth
                // An empty sum hides its view: for example, sumMonth "" makes that view gone,
                // while sumOneTime "100" stays visible with that text.
                sumMonth.isGone = item.sumMonth.isEmpty()
                sumOneTime.text = item.sumOneTime
                sumOneTime.isVisible = item.sumOneTime.isNotEmpty()
            }
        }
    }
}
