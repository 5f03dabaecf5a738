/*
 * Gson model of the chat info fields, each read from the JSON key of the same name. Gson fills
 * them by reflection, so a missing key can still leave a non-null typed property null.
 */
package ru.calrerel.dbosme.chat.api.data.model

import com.google.gson.annotations.SerializedName

class ChatInfoFields(
    @SerializedName("id")
    val id: String,
    @SerializedName("accountName")
    val accountName: String,
    @SerializedName("domain")
    val domain: String,
    @SerializedName("location")
    val location: String,
    @SerializedName("info")
    val info: String,
    @SerializedName("comment")
    val comment: String,
    @SerializedName("phone")
    val phone: String,
    @SerializedName("displayName")
    val displayName: String
)
