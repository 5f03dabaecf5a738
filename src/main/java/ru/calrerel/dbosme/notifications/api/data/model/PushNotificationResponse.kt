/*
 * Gson shape of a push payload; the JSON keys text and link become body and deepLink in
 * NotificationModel.
 */
package ru.calrerel.dbosme.notifications.api.data.model

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.core.model.BusinessModel

data class PushNotificationResponse(
    @SerializedName("title") val title: String,
    @SerializedName("text") val text: String,
    @SerializedName("link") val link: String,
    @SerializedName("image_data") val imageData: ImageData
) : BusinessModel()
