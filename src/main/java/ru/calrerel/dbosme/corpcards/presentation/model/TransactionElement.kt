/*
 * Holds one card transaction's display strings, icon binding and mutable style ids for a paginated
 * list with sticky headers. Constructor values drive the data-class equals, hashCode and copy. The
 * header flag, date fields and totals are body properties assigned after construction, so they
 * never affect equality, and copy returns them to their defaults.
 */
package ru.calrerel.dbosme.corpcards.presentation.model

import ru.calrerel.dbosme.framework.list_header.CommonMapValues
import ru.calrerel.dbosme.framework.list_header.StickyHeaderModel
import ru.calrerel.dbosme.framework.pagination.ItemElement
import ru.calrerel.dbosme.framework.pagination.ItemType
import ru.calrerel.dbosme.framework.pagination.areEqual
import ru.calrerel.dbosme.framework.utils.ImageUrlBinding

data class TransactionElement(
        val statusSheet: String,
        val isHolded: Boolean,
        val dateForSheet: String? = null,
        val placeName: String,
        val tranAddress: String? = null,
        val payerSheetName: String,
        val tranId: String,
        val mccName: String? = null,
        val mccFullName: String? = null,
        val tranTypeName: String? = null,
        val isNFC: Boolean? = null,
        val cardTranAmount: String,
        val actTranAmount: String? = null,
        val iconLink: ImageUrlBinding,
        var styleMain: Int,
        var styleSecondary: Int,
        var styleDetailsMain: Int,
        var styleDetailsSecondary: Int,
        var cardsLastNumbers: String,
        val cardSheetType: Int?
): ItemElement, StickyHeaderModel, CommonMapValues {

    /**
     * Starts false, and hasSection returns it, so an element begins a section only after this is
     * set.
     */
    override var isHeader: Boolean = false

    override var dateFull: Long = 0

    override var timeFull: Int = 0

    override var totalArrivalSum: String? = null

    override var totalSpendingSum: String? = null

    /**
     * Stays ITEM even when isHeader is true.
     */
    override val type: ItemType
        get() = ItemType.ITEM

    override fun hasSection(): Boolean = isHeader

    /**
     * Null until assigned, including on copies.
     */
    override var date: String? = null

    override fun isItemTheSame(element: ItemElement): Boolean = this.areEqual(element)

}
