/*
 * Contract for turning a TariffCommonModel into adapter item lists, ItemParcelable for
 * mapToMyUiModel and plain Item for mapToOtherUiModel, and for reading a name string from an item.
 */
package ru.calrerel.dbosme.tariff.api

import ru.calrerel.dbosme.framework.base.adapter.Item
import ru.calrerel.dbosme.tariff.api.domain.TariffCommonModel

interface ITariffUiMapper {

    fun mapToMyUiModel(tariffMyModel: TariffCommonModel): List<ItemParcelable>

    fun mapToOtherUiModel(tariffOtherModel: TariffCommonModel): List<Item>

    fun getNameFromHeader(item: ItemParcelable): String

}
