package ru.calrerel.dbosme.accountscreate.data.model

import com.google.gson.annotations.SerializedName

/**
 * Запрос на скрытие заявки на получения счетов
 * @property orgId номер клиента
 * @property applId идентификатор заявки
 */
data class HideAccountsApplicationRequest(
    @SerializedName("orgId")
    val orgId: String,

    @SerializedName("applId")
    val applId: String
)
