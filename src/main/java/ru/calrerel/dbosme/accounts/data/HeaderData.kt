/*
 * Holds a date and the total arrival and spending sums, all nullable.
 */
package ru.calrerel.dbosme.accounts.data

internal class HeaderData(
    val date: String?,
    val totalArrivalSum: String?,
    val totalSpendingSum: String?
)
