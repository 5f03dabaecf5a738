/*
 * Contract for items with a section check, a date, and arrival and spending totals.
 */
package ru.calrerel.dbosme.framework.list_header

interface StickyHeaderModel {
    fun hasSection(): Boolean
    var date: String?
    var totalArrivalSum: String?
    var totalSpendingSum: String?
}
