/*
 * Tells a BaseItemAdapter-based list how to recognise, diff and inflate TariffOptionItem rows,
 * creating a TariffOptionItemViewHolder for each. TariffUiMapper produces these items for both the
 * current and the other tariff lists.
 */
package ru.calrerel.dbosme.tariff.presentation.my.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.DiffUtil
import ru.calrerel.dbosme.framework.base.adapter.BaseItemAdapter
import ru.calrerel.dbosme.framework.base.adapter.BaseViewHolder
import ru.calrerel.dbosme.framework.base.adapter.Item
import ru.calrerel.dbosme.tariff.R
import ru.calrerel.dbosme.tariff.databinding.ItemTariffOptionBinding
import ru.calrerel.dbosme.tariff.presentation.my.model.TariffOptionItem

class TariffOptionItemAdapter : BaseItemAdapter<ItemTariffOptionBinding, TariffOptionItem> {

    override fun getDiffUtil(): DiffUtil.ItemCallback<TariffOptionItem> =
        object : DiffUtil.ItemCallback<TariffOptionItem>() {
            // The option text is the row's identity, so DiffUtil treats two options with identical
            // text in one list as the same entry.
            override fun areItemsTheSame(
                oldItem: TariffOptionItem,
                newItem: TariffOptionItem
            ) = oldItem.description == newItem.description

            override fun areContentsTheSame(
                oldItem: TariffOptionItem,
                newItem: TariffOptionItem
            ) = oldItem == newItem
        }

    @LayoutRes
    override fun getLayoutId(): Int = R.layout.item_tariff_option

    override fun isInstanceOf(baseItem: Item) = baseItem is TariffOptionItem

    /**
     * The view is inflated with attachToParent false so that RecyclerView can attach it.
     */
    override fun getViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
    ): BaseViewHolder<ItemTariffOptionBinding, TariffOptionItem> {
        return TariffOptionItemViewHolder(
            binding = ItemTariffOptionBinding.inflate(layoutInflater, parent, false)
        )
    }
}
