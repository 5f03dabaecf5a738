/*
 * Maps an exact, case-sensitive status string to one of three singleton states; getStatus throws
 * IllegalArgumentException for any other text, including different casing.
 */
package ru.calrerel.dbosme.core.utils

sealed class CardStatus(val value: String) {
    object Active : CardStatus("active")
    object Blocked : CardStatus("blocked")
    object Closed : CardStatus("closed")

    companion object {
        fun getStatus(status: String): CardStatus = when (status) {
            Active.value -> Active
            Closed.value -> Closed
            Blocked.value -> Blocked
            else -> throw IllegalArgumentException("Unknown CardStatus $status")
        }
    }
}
