/*
 * Callbacks for editing or deleting a goods entry, given its list index.
 */
package ru.calrerel.dbosme.bill.presentation.goods

interface IGoodsActionsListener {
    fun onEditAction(goodsIndex: Int)
    fun onDeleteAction(goodsIndex: Int)
}
