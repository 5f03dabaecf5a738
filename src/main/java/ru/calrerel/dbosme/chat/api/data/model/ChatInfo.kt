/*
 * Gson model of the chat info object: its fields, an expires number and a hash string.
 */
package ru.calrerel.dbosme.chat.api.data.model

import com.google.gson.annotations.SerializedName

class ChatInfo(
    @SerializedName("fields")
    val fields: ChatInfoFields,
    @SerializedName("expires")
    val expires: Long,
    @SerializedName("hash")
    val hash: String
)
