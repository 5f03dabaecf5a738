/*
 * Enumerates three bill steps, each carrying its one-based number.
 */
package ru.calrerel.dbosme.bill.presentation

internal enum class BillSteps(val number: Int) {
    ONE(1),
    TWO(2),
    THREE(3)
}
