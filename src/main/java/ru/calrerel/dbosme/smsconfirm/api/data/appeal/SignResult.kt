package ru.calrerel.dbosme.smsconfirm.api.data.appeal

import com.google.gson.annotations.SerializedName

/**
 * Результат отправки сообщения с идентификатором
 */
data class SignResult(
    @SerializedName("id")
    val id: String
)
