/*
 * Gson model of one sent message, mapped by field name onto the IMessage contract.
 */
package ru.calrerel.dbosme.appeal.api.data

import com.google.gson.annotations.SerializedName

/**
 * Only message is declared nullable here.
 */
data class AppealSentListResponse(
    @SerializedName("messageId")
    override val messageId: String,
    @SerializedName("datetime")
    override val datetime: String,
    @SerializedName("subject")
    override val subject: String,
    @SerializedName("message")
    override val message: String?,
    @SerializedName("attach")
    override val attach: Int
) : IMessage
