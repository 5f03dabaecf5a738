/*
 * Pairs a notification with its optional, already decoded image bitmap.
 */
package ru.calrerel.dbosme.notifications.api.data.model

import android.graphics.Bitmap

data class PushModel(
    val notification: NotificationModel,
    val imageBitmap: Bitmap?
)
