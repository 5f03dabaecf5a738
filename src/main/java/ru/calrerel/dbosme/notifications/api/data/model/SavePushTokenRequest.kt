/*
 * Request body that registers a push token, with all of its fields nested under the pushToken key.
 */
package ru.calrerel.dbosme.notifications.api.data.model

import android.os.Build
import com.google.gson.annotations.SerializedName

class SavePushTokenRequest(
    @SerializedName("pushToken") private val content: Content
) {
    /**
     * Callers supply the token, device id, app version and carrier; the OS and hardware fields
     * default to the running device's Build values, read each time an instance is created.
     */
    class Content(
        @SerializedName("token") private val token: String,
        @SerializedName("deviceId") private val deviceId: String,
        @SerializedName("appVersion") private val appVersion: String,
        @SerializedName("carrier") private val carrier: String,
        @SerializedName("osVersion") private val osVersion: String = Build.VERSION.RELEASE,
        @SerializedName("deviceName") private val deviceName: String = Build.DEVICE,
        @SerializedName("deviceModel") private val deviceModel: String = Build.MODEL,
        @SerializedName("deviceVendor") private val deviceVendor: String = Build.MANUFACTURER,
        @SerializedName("appName") private val appName: String = "MTSMoney"
    )
}
