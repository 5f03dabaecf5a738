/*
 * Tells a BaseItemAdapter-based list how to recognise, diff and inflate TariffDetailsItem rows.
 * Every details row it creates gets the same title and click callback passed to this adapter, so
 * rows differ only by the url in the item.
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
import ru.calrerel.dbosme.tariff.databinding.ItemTariffDetailsBinding
import ru.calrerel.dbosme.tariff.presentation.my.model.TariffDetailsItem

internal class TariffDetailsItemAdapter(
    private val title: String,
    private val openWebClick: (url: String, title: String) -> Unit,
) : BaseItemAdapter<ItemTariffDetailsBinding, TariffDetailsItem> {

    /**
     * Rows count as the same entry when their url matches. The matched pair is then compared with
     * equals, and any difference equals detects rebinds the row in place.
     */
    override fun getDiffUtil(): DiffUtil.ItemCallback<TariffDetailsItem> =
        object : DiffUtil.ItemCallback<TariffDetailsItem>() {
            override fun areItemsTheSame(
                oldItem: TariffDetailsItem,
                newItem: TariffDetailsItem
            ) = oldItem.url == newItem.url

            override fun areContentsTheSame(
                oldItem: TariffDetailsItem,
                newItem: TariffDetailsItem
            ) = oldItem == newItem
        }

    @LayoutRes
    override fun getLayoutId(): Int = R.layout.item_tariff_details

    override fun isInstanceOf(baseItem: Item) = baseItem is TariffDetailsItem

    /**
     * The view is inflated with attachToParent false because RecyclerView attaches it itself. The
     * adapter's title and callback are handed to each holder.
     */
    override fun getViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
    ): BaseViewHolder<ItemTariffDetailsBinding, TariffDetailsItem> {
        return TariffDetailsViewHolder(
            binding = ItemTariffDetailsBinding.inflate(layoutInflater, parent, false),
            title = title,
            openWebClick = openWebClick
        )
    }
}
