/*
 * Binds one tariff option row by putting its text into the description view. The rouble
 * substitution is already done in TariffUiMapper, so the text is shown as it is.
 */
package ru.calrerel.dbosme.tariff.presentation.my.adapter

import ru.calrerel.dbosme.framework.base.adapter.BaseViewHolder
import ru.calrerel.dbosme.tariff.databinding.ItemTariffOptionBinding
import ru.calrerel.dbosme.tariff.presentation.my.model.TariffOptionItem

class TariffOptionItemViewHolder(
    binding: ItemTariffOptionBinding,
) : BaseViewHolder<ItemTariffOptionBinding, TariffOptionItem>(binding) {

    override fun onBind(item: TariffOptionItem) {
        super.onBind(item)
        binding.apply {
            description.setText(item.description)
        }
    }
}
