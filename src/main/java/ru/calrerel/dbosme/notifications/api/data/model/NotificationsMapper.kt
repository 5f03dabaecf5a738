/*
 * Converts a parsed push payload into a NotificationModel, and a null input gives null at each
 * level.
 */
package ru.calrerel.dbosme.notifications.api.data.model

import java.util.Date

fun PushNotificationResponse?.map(
    notificationId: String,
    requestId: String?
): NotificationModel? = if (this != null) NotificationModel(
    notificationId = notificationId,
    requestId = requestId,
    title = title,
    body = text,
    deepLink = link,
    imageData = imageData.map(),
    date = Date(),
    status = Status.Received
) else null

fun ImageData?.map(): ImageDataModel? = if (this != null) ImageDataModel(
    skeletonId,
    url,
    title,
    body,
    titleColor,
    bodyColor
) else null
