/*
 * Holds one received notification and is Serializable so it can be passed whole; status is its
 * only mutable field.
 */
package ru.calrerel.dbosme.notifications.api.data.model

import java.io.Serializable
import java.util.Date

data class NotificationModel(
    val notificationId: String,
    val requestId: String?,
    val title: String,
    val body: String,
    val deepLink: String?,
    val imageData: ImageDataModel?,
    val date: Date,
    var status: Status
) : Serializable
