/*
 * Read-only status entry with request id, status, title, colors, update date and a notifications
 * flag.
 */
package ru.calrerel.dbosme.notifications.api.domain.model

interface IStatus {
    val backgroundColor: String
    val notifications: Boolean
    val requestId: String
    val status: String
    val textColor: String
    val title: String
    val updateDate: String
}
