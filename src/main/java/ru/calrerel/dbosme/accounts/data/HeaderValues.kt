/*
 * Mutable holder for the total arrival and spending sums, both defaulting to null.
 */
package ru.calrerel.dbosme.accounts.data

class HeaderValues(
    var totalArrivalSum: String? = null,
    var totalSpendingSum: String? = null
)
