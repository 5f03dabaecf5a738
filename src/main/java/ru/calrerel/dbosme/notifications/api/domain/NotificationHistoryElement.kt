/*
 * Raw history entry; every field is non-null except deepLink.
 */
package ru.calrerel.dbosme.notifications.api.domain

interface NotificationHistoryElement {
    val title: String
    val text: String
    val requestId: String
    val status: String
    val date: String
    val deepLink: String?
}
