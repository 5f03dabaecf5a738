/*
 * Holds one pending account's display currency name, possibly null, and its status.
 */
package ru.calrerel.dbosme.mainscreen.view.model

data class PendingAccountUiModel(
    val currencyLongName: String?,
    val status: PendingAccountStatus
)
