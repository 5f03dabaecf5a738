/*
 * Screen state for the status list; the defaults give an empty list with zero counts.
 */
package ru.calrerel.dbosme.notifications.presentation.model

data class StatusListModel
(
    val statuses: Statuses = Statuses(emptyList(), emptyList()),
    val countNotifications: Int = 0,
    val lastPageAr: Boolean = false,
    val countAr: Int = 0
)
