/*
 * Tells a BaseItemAdapter-based list how to recognise, diff and inflate TariffHeaderItem rows,
 * creating a TariffHeaderItemViewHolder for each row.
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
import ru.calrerel.dbosme.tariff.databinding.ItemTariffHeaderBinding
import ru.calrerel.dbosme.tariff.presentation.my.model.TariffHeaderItem

internal class TariffHeaderItemAdapter : BaseItemAdapter<ItemTariffHeaderBinding, TariffHeaderItem> {

    override fun getDiffUtil(): DiffUtil.ItemCallback<TariffHeaderItem> =
        object : DiffUtil.ItemCallback<TariffHeaderItem>() {
            // Headers are matched by title, so two packs with the same name count as one entry
            // when lists are diffed. equals then decides whether the matched row must be rebound.
            override fun areItemsTheSame(
                oldItem: TariffHeaderItem,
                newItem: TariffHeaderItem
            ) = oldItem.title == newItem.title

            override fun areContentsTheSame(
                oldItem: TariffHeaderItem,
                newItem: TariffHeaderItem
            ) = oldItem == newItem
        }

    @LayoutRes
    override fun getLayoutId(): Int = R.layout.item_tariff_header

    override fun isInstanceOf(baseItem: Item) = baseItem is TariffHeaderItem

    /**
     * The view is inflated with attachToParent false because RecyclerView adds it to the parent
     * itself.
     */
    override fun getViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
    ): BaseViewHolder<ItemTariffHeaderBinding, TariffHeaderItem> {
        return TariffHeaderItemViewHolder(
            binding = ItemTariffHeaderBinding.inflate(layoutInflater, parent, false),
        )
    }
}
