/*
 * View holder for info rows that only passes the inflated binding to BaseViewHolder and overrides
 * nothing.
 */
package ru.calrerel.dbosme.tariff.presentation.other.adapter

import ru.calrerel.dbosme.framework.base.adapter.BaseViewHolder
import ru.calrerel.dbosme.tariff.databinding.ItemTariffOtherInfoBinding
import ru.calrerel.dbosme.tariff.presentation.other.model.TariffOtherInfoItem

class TariffOtherInfoViewHolder(binding: ItemTariffOtherInfoBinding) :
    BaseViewHolder<ItemTariffOtherInfoBinding, TariffOtherInfoItem>(binding)
