/*
 * Shows one details row and reports taps on it, passing the bound item's url and the title fixed
 * at construction to openWebClick.
 */
package ru.calrerel.dbosme.tariff.presentation.my.adapter

import androidx.recyclerview.widget.RecyclerView
import ru.calrerel.dbosme.framework.base.adapter.BaseViewHolder
import ru.calrerel.dbosme.tariff.databinding.ItemTariffDetailsBinding
import ru.calrerel.dbosme.tariff.presentation.my.model.TariffDetailsItem

internal class TariffDetailsViewHolder(
    binding: ItemTariffDetailsBinding,
    val title: String,
    val openWebClick: (url: String, title: String) -> Unit,
) : BaseViewHolder<ItemTariffDetailsBinding, TariffDetailsItem>(binding) {

    init {
        itemView.setOnClickListener {
            // Taps on a holder that is no longer bound to an adapter position, for example while
            // its row is being removed, are ignored.
            if (bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            val url = item.url
            openWebClick(url, title)
        }
    }

    override fun onBind(item: TariffDetailsItem) {
        super.onBind(item)
        binding.apply {
            // Inside apply, title refers to the binding's view, so the qualified this is needed to
            // reach the holder's title string.
            title.setText(this@TariffDetailsViewHolder.title)
        }
    }
}
