/*
 * Pager state: a merchant list, the selected index, and callbacks for position changes and info
 * requests on an item.
 */
package ru.calrerel.dbosme.sbpqr.presentation

import ru.calrerel.dbosme.sbpqr.api.domain.model.MerchantItem

data class PagerData(
    val list: List<MerchantItem>,
    val currentPosition: Int = 0,
    val onPositionChanged: (index: Int) -> Unit,
    val showInfo: (MerchantItem, index: Int) -> Unit
) {
    /**
     * Indexes the list directly, so an empty list or out-of-range position throws.
     */
    val merchantItem: MerchantItem
        get() = list[currentPosition]
}
