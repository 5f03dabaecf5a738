/*
 * Request body holding orgId and request ids, with the list written under the JSON key
 * "requestsId".
 */
package ru.calrerel.dbosme.notifications.data.model

import com.google.gson.annotations.SerializedName

data class StatusReadRequest(
    @SerializedName("orgId")
    val orgId: String,
    @SerializedName("requestsId")
    val requestIds: List<String>
)
