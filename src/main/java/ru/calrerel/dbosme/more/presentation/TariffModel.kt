/*
 * Carries a tariff's optional name and its optional list of parcelable items.
 */
package ru.calrerel.dbosme.more.presentation

import ru.calrerel.dbosme.tariff.api.ItemParcelable

class TariffModel(
    val name: String?,
    val list: List<ItemParcelable>?
)
