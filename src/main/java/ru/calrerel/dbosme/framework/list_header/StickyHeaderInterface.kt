package ru.calrerel.dbosme.framework.list_header

import ru.calrerel.dbosme.framework.databinding.ItemHeaderBinding

/**
 * ListItemDecorator calls these for every visible child on every draw, so keep them cheap.
 */
interface StickyHeaderInterface {
    /**
     * Returns the header layout for the header at [headerPosition].
     */
    fun getHeaderLayout(headerPosition: Int): Int

    /**
     * This method gets called by [ListItemDecorator] to setup the header.
     * @param binding Header binding to which bind the data.
     * @param headerPosition int. Adapter's position of the item the header is drawn for.
     * @param itemPosition true, if the item's top lies lower than the header height.
     */
    fun bindHeaderData(binding: ItemHeaderBinding, headerPosition: Int, itemPosition: Boolean)

    /**
     * @param position
     * @return true, if item at the specified adapter's position represents a header.
     */
    fun isHeader(position: Int): Boolean

    /**
     * Null means no header for this position. Consecutive equal titles draw once unless isHeader
     * is true.
     */
    fun getTitleHeader(position: Int): String?
}
