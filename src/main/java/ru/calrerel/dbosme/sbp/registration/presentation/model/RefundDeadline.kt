/*
 * Refund deadline options, each carrying an integer code starting at 1.
 */
package ru.calrerel.dbosme.sbp.registration.presentation.model

enum class RefundDeadline(val value: Int) {
    EVERY_FIFTEEN_MINS(1),
    EVERYDAY_FIVE_AM(2)
}
