/*
 * Builds info rows for the same list scheme. The adapter claims TariffOtherInfoItem instances,
 * inflates item_tariff_other_info and returns a TariffOtherInfoViewHolder, which adds no binding
 * of its own.
 */
package ru.calrerel.dbosme.tariff.presentation.other.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import ru.calrerel.dbosme.framework.base.adapter.BaseItemAdapter
import ru.calrerel.dbosme.framework.base.adapter.BaseViewHolder
import ru.calrerel.dbosme.framework.base.adapter.Item
import ru.calrerel.dbosme.tariff.R
import ru.calrerel.dbosme.tariff.databinding.ItemTariffOtherInfoBinding
import ru.calrerel.dbosme.tariff.presentation.other.model.TariffOtherInfoItem

class TariffOtherInfoItemAdapter : BaseItemAdapter<ItemTariffOtherInfoBinding, TariffOtherInfoItem> {

    override fun getLayoutId(): Int = R.layout.item_tariff_other_info

    override fun isInstanceOf(item: Item) = item is TariffOtherInfoItem

    override fun getViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup) =
        TariffOtherInfoViewHolder(ItemTariffOtherInfoBinding.inflate(layoutInflater, parent, false))

    override fun getDiffUtil() = object : DiffUtil.ItemCallback<TariffOtherInfoItem>() {

        // Both checks return true, so DiffUtil treats any old info item as the same, unchanged row
        // as any new one and asks for no rebind of it when the list updates.
        override fun areItemsTheSame(oldItem: TariffOtherInfoItem, newItem: TariffOtherInfoItem) = true

        override fun areContentsTheSame(oldItem: TariffOtherInfoItem, newItem: TariffOtherInfoItem) = true
    }
}
