/*
 * Gson wrapper for the response body, whose chatInfo key holds the ChatInfo.
 */
package ru.calrerel.dbosme.chat.api.data.model

import com.google.gson.annotations.SerializedName

class ChatInfoResponse(
    @SerializedName("chatInfo")
    val chatInfo: ChatInfo
)
