/*
 * Gson-serialized request body that pairs an organization id with a message id.
 */
package ru.calrerel.dbosme.appeal.api.data

import com.google.gson.annotations.SerializedName

data class MessageReadRequest(
    @SerializedName("orgId") val orgId: String,
    @SerializedName("messageId") val messageId: String
)
