/*
 * Callbacks for a history item's details and refund taps.
 */
package ru.calrerel.dbosme.sbpqr.presentation.details

interface OnHistoryItemClickListener {

    fun onDetailsClick(model: SbpDetailsModel)

    fun onRefundClick(model: SbpDetailsModel)
}
