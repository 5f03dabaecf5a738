package ru.calrerel.dbosme.smsconfirm.api.data.appeal

import com.google.gson.annotations.SerializedName

import ru.calrerel.dbosme.core.model.BusinessModel

/**
 * Ответ сервера на получение статуса
 */
data class MessageResultResponse(

    @SerializedName("messageResult")
    val signResult: MessageResult
) : BusinessModel()
