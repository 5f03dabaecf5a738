/*
 * Request body that switches push on or off; default Gson settings leave out a null deviceId.
 */
package ru.calrerel.dbosme.notifications.api.data.model

import com.google.gson.annotations.SerializedName

data class PushTokenEnabledRequest(
    @SerializedName("appName") val appName: String = "MTSBusiness",
    @SerializedName("enabled") val enabled: Boolean,
    @SerializedName("deviceId") val deviceId: String? = null
)
