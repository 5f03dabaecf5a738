/*
 * Builds option rows for the list. The adapter claims TariffOptionItem instances, inflates
 * item_tariff_other_option and diffs the items by description. Its inner view holder writes the
 * description and tags the root view as footer or middle, asking the isItemFooter callback about
 * the holder's current adapter position.
 */
package ru.calrerel.dbosme.tariff.presentation.other.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import ru.calrerel.dbosme.framework.base.adapter.BaseItemAdapter
import ru.calrerel.dbosme.framework.base.adapter.BaseViewHolder
import ru.calrerel.dbosme.framework.base.adapter.Item
import ru.calrerel.dbosme.tariff.R
import ru.calrerel.dbosme.tariff.databinding.ItemTariffOtherOptionBinding
import ru.calrerel.dbosme.tariff.presentation.my.model.TariffOptionItem

class TariffOtherOptionItemAdapter(
    val isItemFooter: (Int) -> Boolean
) : BaseItemAdapter<ItemTariffOtherOptionBinding, TariffOptionItem> {

    companion object {
        const val TAG_FOOTER = "tag.footer"
        const val TAG_MIDDLE = "tag.middle"
    }

    override fun getLayoutId(): Int = R.layout.item_tariff_other_option

    override fun isInstanceOf(item: Item) = item is TariffOptionItem

    override fun getViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup) =
        TariffOtherOptionItemViewHolder(ItemTariffOtherOptionBinding.inflate(layoutInflater, parent, false))

    override fun getDiffUtil() = object : DiffUtil.ItemCallback<TariffOptionItem>() {

        // Options that share a description are taken as the same row, and any other difference
        // then shows up through equals in areContentsTheSame.
        override fun areItemsTheSame(oldItem: TariffOptionItem, newItem: TariffOptionItem) =
            oldItem.description == newItem.description

        override fun areContentsTheSame(oldItem: TariffOptionItem, newItem: TariffOptionItem) =
            oldItem == newItem
    }

    inner class TariffOtherOptionItemViewHolder(binding: ItemTariffOtherOptionBinding) :
        BaseViewHolder<ItemTariffOtherOptionBinding, TariffOptionItem>(binding) {

        override fun onBind(item: TariffOptionItem) {
            with(binding) {
                // The tag is recomputed on each bind, because a recycled holder that moves from
                // the footer position to a middle one must drop the footer tag.
                root.tag = if (isItemFooter(bindingAdapterPosition)) TAG_FOOTER else TAG_MIDDLE
                description.text = item.description
            }
        }
    }
}
