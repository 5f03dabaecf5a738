/*
 * Binds a tariff header: the name, the description and, when present, the formatted monthly sum.
 */
package ru.calrerel.dbosme.tariff.presentation.my.adapter

import androidx.core.view.isVisible
import ru.calrerel.dbosme.framework.base.adapter.BaseViewHolder
import ru.calrerel.dbosme.tariff.databinding.ItemTariffHeaderBinding
import ru.calrerel.dbosme.tariff.presentation.my.model.TariffHeaderItem

internal class TariffHeaderItemViewHolder(
    binding: ItemTariffHeaderBinding,
) : BaseViewHolder<ItemTariffHeaderBinding, TariffHeaderItem>(binding) {

    override fun onBind(item: TariffHeaderItem) {
        super.onBind(item)
        binding.apply {
            title.setText(item.title)
            description.setText(item.description)
            // The sum and its caption are shown or hidden together. Visibility is set on every
            // bind because a recycled holder keeps the state of the previous row.
            sum.isVisible = item.monthSum != null
            monthTitle.isVisible = item.monthSum != null
            // Clearing the text stops a reused view from holding a previous row's sum while it is
            // hidden.
            sum.setText(item.monthSum ?: "")
        }
    }
}
