/*
 * Holds the title and subtitle text of an account's queued-payments line.
 */
package ru.calrerel.dbosme.mainscreen.view.model

data class QueuedPayments(
    val title: String,
    val subtitle: String
)
