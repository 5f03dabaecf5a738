package ru.calrerel.dbosme.smsconfirm.api.data.appeal

import com.google.gson.annotations.SerializedName

/**
 * Результат обработки сообщения
 */
data class MessageResult(
    @SerializedName("id")
    val id: String,

    @SerializedName("processingStatus")
    val processingStatus: String

)
