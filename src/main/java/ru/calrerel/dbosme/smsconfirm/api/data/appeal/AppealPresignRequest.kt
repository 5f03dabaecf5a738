package ru.calrerel.dbosme.smsconfirm.api.data.appeal

import com.google.gson.annotations.SerializedName

/**
 * Запрос на предварительную подпись отправляемого сообщения
 */
data class AppealPresignRequest(
    @SerializedName("organizationId")
    val organizationId: String,

    @SerializedName("messageHash")
    val messageHash: String
)
